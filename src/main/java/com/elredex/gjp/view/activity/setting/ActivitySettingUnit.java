/*
 * Lets the user choose between Kg and 斤. The choice is stored as the weight unit type in
 * AppConfig, not on the user bean, and two events announce the change.
 */
package com.elredex.gjp.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.event.EventUnitChange;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.elredex.gjp.widght.TimeChooseView;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivitySettingUnit extends BaseActivity
{
	private TextView tvNormalTitle;
	private TextView tvSubmit;
	private TimeChooseView vUnit;
	private String chooseUnit;
	
	@Override
	protected void init ()
	{
		tvNormalTitle = findViewById( R.id.tvNormalTitle );
		vUnit = findViewById( R.id.vUnit );
		tvSubmit = findViewById( R.id.tvSubmit );
		
		tvNormalTitle.setText( "设置单位" );
		
		List< String > unitList = new ArrayList<>();
		unitList.add( "Kg" );
		unitList.add( "斤" );
		
		vUnit.setStrChooseInterface( new TimeChooseView.StrChooseInterface()
		{
			@Override
			public void getStr ( String str )
			{
				// chooseUnit is set only here. The save handler calls equals on it, so the picker
				// must have reported a value first.
				chooseUnit = str;
			}
		} );
		
		vUnit.setSpanBg( getResources().getDrawable( R.drawable.bg_corner_white_10 ) );
		
		// Unit type 1 preselects Kg at position 0; any other value preselects 斤 at position 1.
		int index = AppConfig.getWeightUnitType() == 1 ? 0 : 1;
		
		vUnit.setShowType( Constant.Defination.DATE_PICK_STRING );
		vUnit.setStrArray( unitList , index );
		
		
		//保存
		tvSubmit.setOnClickListener( new OnMultiClickListener()
		{
			@Override
			public void onMultiClick ( View v )
			{
				// Kg saves type 1 and 斤 saves type 2, the same codes read when the screen opens.
				AppConfig.setWeightUnitType( chooseUnit.equals( "Kg" ) ? 1 : 2 );
				
				ToastUtil.showToast( ActivitySettingUnit.this , getResources().getString( R.string.toast_str1 ) );
				
				// EventModifyUser goes out as on the other setting screens, followed by
				// EventUnitChange for subscribers that depend on the unit.
				EventBus.getDefault().post( new EventModifyUser() );
				
				EventBus.getDefault().post( new EventUnitChange() );
				
				UMUtil.getInstance(ActivitySettingUnit.this).functionAction( "SZ_DanWei" , "点击_保存" );
				
				back();
			}
		} );
	}
	
	@Override
	protected int setLayout ()
	{
		return R.layout.activity_setting_unit;
	}
}
