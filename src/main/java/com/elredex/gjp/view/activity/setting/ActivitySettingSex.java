/*
 * Lets the user pick 女 or 男 on a wheel and saves the choice to the stored user as a numeric code,
 * then notifies subscribers with EventModifyUser.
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

public class ActivitySettingSex extends BaseActivity
{
	private TextView tvNormalTitle;
	private TimeChooseView vSex;
	private TextView tvSubmit;
	private String chooseSex;
	
	@Override
	protected void init ()
	{
		tvNormalTitle = findViewById( R.id.tvNormalTitle );
		vSex = findViewById( R.id.vSex );
		tvSubmit = findViewById( R.id.tvSubmit );
		
		tvNormalTitle.setText( "设置性别" );
		

		
		List< String > sexList = new ArrayList<>();
		sexList.add( "女" );
		sexList.add( "男" );
		
		vSex.setStrChooseInterface( new TimeChooseView.StrChooseInterface()
		{
			@Override
			public void getStr ( String str )
			{
				// chooseSex is filled only by this callback. The save handler calls equals on it,
				// so the picker must have reported a value before save is pressed.
				chooseSex = str;
				
			}
		} );
		
		// A stored sex of 1 preselects 男 at position 1; any other stored value preselects 女 at
		// position 0.
		int index = AppConfig.getUser().getSex() == 1 ? 1 : 0;
		
		vSex.setShowType( Constant.Defination.DATE_PICK_STRING );
		vSex.setStrArray( sexList , index );
		vSex.setSpanBg( getResources().getDrawable( R.drawable.bg_corner_white_10 ) );
		
		//保存
		tvSubmit.setOnClickListener( new OnMultiClickListener()
		{
			@Override
			public void onMultiClick ( View v )
			{
				UserBean userBean = AppConfig.getUser();
				// Maps the pick back to the stored code: 男 becomes 1 and anything else becomes 2.
				// A user who started with some other value and saves 女 therefore ends up with 2.
				userBean.setSex( chooseSex.equals( "男" ) ? 1 : 2 );
				AppConfig.setUserBean( userBean );
				
				ToastUtil.showToast( ActivitySettingSex.this , getResources().getString( R.string.toast_str1 ) );
				
				EventBus.getDefault().post( new EventModifyUser() );
				
				UMUtil.getInstance(ActivitySettingSex.this).functionAction( "SZ_ShenGao_BaoCun" , "点击" );
				
				back();
			}
		} );
	}
	
	@Override
	protected int setLayout ()
	{
		return R.layout.activity_setting_sex;
	}
}
