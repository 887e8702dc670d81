/*
 * Sets the target weight with a seek bar whose integer progress counts hundredths of a unit above
 * a floor. The floor and range depend on the unit type, which is read once at init. The listener
 * turns progress into two-decimal text in tvWeight, and save stores that text as the user's target
 * weight.
 */
package com.elredex.gjp.view.activity.setting;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.elredex.gjp.widght.WeightSeekBar;
import com.pdo.common.util.LogUtil;
import com.pdo.common.util.OnMultiClickListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ActivitySettingWeightTarget extends BaseActivity
{
	private TextView tvUnit;
	private TextView tvNormalTitle;
	private WeightSeekBar weightBar;
	private TextView tvWeight;
	private TextView tvSubmit;
	/**
	 * Both fields are in hundredths: weightUnit is the scale and weightOffset is the floor, which
	 * init replaces before use.
	 */
	private int weightOffset = 20;
	private int weightUnit = 100;
	
	@Override
	protected void init ()
	{
		tvUnit = findViewById( R.id.tvUnit );
		weightBar = findViewById( R.id.weightBar );
		tvNormalTitle = findViewById( R.id.tvNormalTitle );
		tvWeight = findViewById( R.id.tvWeight );
		tvSubmit = findViewById( R.id.tvSubmit );
		
		tvNormalTitle.setText( "目标体重" );
		weightBar.setPadding( 0 , 0 , 0 , 0 );
		weightBar.setThumbOffset( 0 );
		
		// Kg gives a max of 8000 over a floor of 2000, so 20.00 to 100.00. 斤 gives a max of 16000
		// over 4000, so 40.00 to 200.00.
		if( AppConfig.getWeightUnitType() == 1 )
		{
			weightBar.setMax( weightUnit * 80 );
			weightOffset = 20 * weightUnit;
		}
		else
		{
			weightBar.setMax( weightUnit * 160 );
			weightOffset = 40 * weightUnit;
		}
		
		tvUnit.setText( AppConfig.getWeightUnitType() == 1 ? "目标体重 kg" : "目标体重 斤" );
		
		weightBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged ( SeekBar seekBar , int progress , boolean fromUser )
			{
				double value = ( weightOffset + progress );
				// Locale.US keeps the decimal separator a dot whatever the device locale, so the
				// saved text parses again with Float.parseFloat.
				DecimalFormat decimalFormat = new DecimalFormat( "0.00" , DecimalFormatSymbols.getInstance( Locale.US ) );
				String weightStr = decimalFormat.format( value / weightUnit );
				
				tvWeight.setText( weightStr );
				
				LogUtil.e( AppConfig.APP_TAG + "setOnSeekBarChangeListener" , weightStr + "," + progress );
			}
			
			@Override
			public void onStartTrackingTouch ( SeekBar seekBar )
			{
				
			}
			
			@Override
			public void onStopTrackingTouch ( SeekBar seekBar )
			{
				
			}
		} );
		
		String targetWeight = AppConfig.getUser().getWeightTarget();
		if( null != targetWeight )
		{
			float f = Float.parseFloat( targetWeight );
			// Reverses the listener's mapping: in Kg, "65.5" gives round(6550) - 2000 = 4550. The
			// raw stored string then replaces the text the listener wrote.
			weightBar.setProgress( Math.round( f * weightUnit ) - weightOffset );
			tvWeight.setText( targetWeight );
		}
		else
		{
			//设置初始值
			if( AppConfig.getUser().getSex() == 1 )
			{
				// With no stored target, the default depends on sex: 65.00 for sex 1, otherwise
				// 45.00. In 斤 mode, 45 gives progress 4500 - 4000 = 500.
				weightBar.setProgress( 65 * weightUnit - weightOffset );
				
				tvWeight.setText( "65.00" );
			}
			else
			{
				weightBar.setProgress( 45 * weightUnit - weightOffset );
				
				
				tvWeight.setText( "45.00" );
			}
		}
		
		//保存
		tvSubmit.setOnClickListener( new OnMultiClickListener()
		{
			@Override
			public void onMultiClick ( View v )
			{
				UserBean userBean = AppConfig.getUser();
				// The saved target is the displayed text, not a value recomputed from progress, so
				// it keeps exactly the format shown.
				userBean.setWeightTarget( tvWeight.getText().toString() );
				AppConfig.setUserBean( userBean );
				
				
				EventBus.getDefault().post( new EventModifyUser() );
				
				UMUtil.getInstance(ActivitySettingWeightTarget.this).functionAction( "SZ_MuBiaoTiZhong" , "点击_保存" );
				
				back();
			}
		} );
	}
	
	@Override
	protected int setLayout ()
	{
		return R.layout.activity_setting_weight;
	}
}
