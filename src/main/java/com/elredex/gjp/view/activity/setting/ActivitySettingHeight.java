/*
 * Lets the user pick a height from a wheel list and saves it to the stored user. The list runs
 * from MIN_HEIGHT_VALUE to MAX_HEIGHT_VALUE, in steps of 5 up to MID_HEIGHT_VALUE and steps of 1
 * above it. The picker's callback keeps the latest choice in chooseHeight until save.
 */
package com.elredex.gjp.view.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.elredex.gjp.widght.TimeChooseView;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ActivitySettingHeight extends BaseActivity
{
	private TextView tvNormalTitle;
	private TextView tvSubmit;
	private TimeChooseView vHeight;
	private String chooseHeight;
	
	@Override
	protected void init ()
	{
		tvNormalTitle = findViewById( R.id.tvNormalTitle );
		vHeight = findViewById( R.id.vHeight );
		tvSubmit = findViewById( R.id.tvSubmit );
		
		tvNormalTitle.setText( "设置身高" );
		String height = AppConfig.getUser().getHeight();
		List< String > heightList = new ArrayList<>();
		int h = Constant.MIN_HEIGHT_VALUE;
		// index counts the entries already added, so after each add it equals the zero-based
		// position of the next entry.
		int index = 0;
		int chooseIndex = 0;
		while( h <= Constant.MAX_HEIGHT_VALUE )
		{
			index++;
			if( h <= Constant.MID_HEIGHT_VALUE )
			{
				heightList.add( h + "" );
				
				h = h + 5;
			}
			else
			{
				heightList.add( h + "" );
				
				h = h + 1;
				// The check uses h after the increment, which is the value the next pass adds at
				// position index. For example, with 3 entries added and h moved from 170 to 171, a
				// stored "171" sets chooseIndex to 3. Values in the 5-step range are never
				// compared, and with no match chooseIndex stays 0.
				if( height.equals( h + "" ) )
				{
					chooseIndex = index;
				}
			}
			
		}
		
		
		vHeight.setStrChooseInterface( new TimeChooseView.StrChooseInterface()
		{
			@Override
			public void getStr ( String str )
			{
				chooseHeight = str;
			}
		} );
		vHeight.setSpanBg( getResources().getDrawable( R.drawable.bg_corner_white_10 ) );
		vHeight.setShowType( Constant.Defination.DATE_PICK_STRING );
		vHeight.setStrArray( heightList , chooseIndex );
		
		//保存
		tvSubmit.setOnClickListener( new OnMultiClickListener()
		{
			@Override
			public void onMultiClick ( View v )
			{
				// Saves whatever string the picker last reported, then posts EventModifyUser for
				// its subscribers before closing the screen.
				UserBean userBean = AppConfig.getUser();
				userBean.setHeight( chooseHeight );
				AppConfig.setUserBean( userBean );
				
				ToastUtil.showToast( ActivitySettingHeight.this , getResources().getString( R.string.toast_str1 ) );
				
				EventBus.getDefault().post( new EventModifyUser() );
				
				UMUtil.getInstance(ActivitySettingHeight.this).functionAction( "SZ_ShenGao_BaoCun" , "点击" );
				
				back();
			}
		} );
	}
	
	@Override
	protected int setLayout ()
	{
		return R.layout.activity_setting_height;
	}
}
