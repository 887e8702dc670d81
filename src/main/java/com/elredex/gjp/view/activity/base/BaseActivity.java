/*
 * Common base for the app's activities. On creation it wires an optional back button, pads an
 * optional title bar below the status bar, and registers the activity with the default EventBus;
 * onDestroy unregisters it. Entering and leaving use fade transitions. Two helpers let subclasses
 * fetch remote settings: getAdConfig stores a hide duration in AppConfig and getPushConfig stores
 * the parsed push settings there. Both run asynchronously through NetCommonFunction and only log
 * on failure.
 */
package com.elredex.gjp.view.activity.base;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.ConfigBean;
import com.elredex.gjp.event.EventEmpty;
import com.elredex.gjp.net.NetAddress;
import com.elredex.gjp.net.NetCommonFunction;
import com.pdo.common.util.sys.BasicSystemUtil;
import com.pdo.common.util.sys.StatusBarUtil;
import com.pdo.common.view.base.BasicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends BasicActivity
{
	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		
		// Both views are looked up after super.onCreate and are optional. A layout without either
		// id simply skips that part of the setup.
		ImageView ivBack = findViewById( R.id.ivBack );
		RelativeLayout rlTitleAll = findViewById( R.id.rlTitleAll );
		
		if( null != ivBack )
		{
			ivBack.setOnClickListener( new View.OnClickListener()
			{
				@Override
				public void onClick ( View v )
				{
					back();
				}
			} );
		}
		
		if( null != rlTitleAll )
		{
			// Top padding equal to the status bar height keeps the title bar content from sitting
			// under the status bar.
			rlTitleAll.setPadding( 0, StatusBarUtil.getStatusBarHeight( this ), 0, 0 );
		}
		
		// Registration here is paired with unregister in onDestroy. A subclass that overrides
		// either method must call super to keep the pair intact.
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected void onResume ()
	{
		super.onResume();
	}
	
	@Override
	protected void onPause ()
	{
		super.onPause();
	}
	
	@Override
	protected void onDestroy ()
	{
		super.onDestroy();
		
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe
	public void onEvent ( EventEmpty eventEmpty )
	{
	
	
	}
	
	@Override
	protected void setAnimationIn ()
	{
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
	
	@Override
	protected void setAnimationOut ()
	{
		overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
	}
	
	/**
	 * 获取隐藏广告时间
	 */
	protected void getAdConfig()
	{
		Log.i( AppConfig.APP_TAG + "getAdConfig" ,
		       "=========================获取配置开始==========================" );
		
		// The callbacks run later, so this method returns right away. The hide duration changes
		// only if the response parses.
		NetCommonFunction.getConfig( NetAddress.AD_CONFIG , new NetCommonFunction.onResult()
		{
			@Override
			public void onSuccess ( int id , String result )
			{
				try
				{
					ConfigBean.AdConfigBean adConfigBean = new Gson().fromJson( result , ConfigBean.AdConfigBean.class );
					// Only code 200 with a data block updates the duration; any other response
					// leaves the previous value in AppConfig. A parse error goes to the catch
					// below and is only logged.
					if( adConfigBean.getCode() == 200 && null != adConfigBean.getData() )
					{
						int time = adConfigBean.getData().getWeight();
						// The weight is multiplied by 1000 before it is stored, so a weight of 30
						// becomes 30000.
						AppConfig.setHideDuration( time * 1000 );
						
						Log.i( AppConfig.APP_TAG + "getAdConfig" ,
						       "=========================time:" + time + "==========================" );
						Log.i( AppConfig.APP_TAG + "getAdConfig" ,
						       "=========================获取配置结束==========================" );
					}
				}
				catch( Exception e )
				{
					Log.i( AppConfig.APP_TAG + "getAdConfig" ,
					       "=========================获取配置失败！==========================" );
					Log.i( AppConfig.APP_TAG + "getAdConfig" , "=========================" + e.toString() );
					Log.i( AppConfig.APP_TAG + "getAdConfig" ,
					       "=========================获取配置结束==========================" );
				}
				
			}
			
			@Override
			public void onFail ( String msg )
			{
				
				Log.i( AppConfig.APP_TAG + "getAdConfig" , "=========================error:" + msg + "==========================" );
				Log.i( AppConfig.APP_TAG + "getAdConfig" , "=========================获取配置结束==========================" );
				Log.i( AppConfig.APP_TAG + "getAdConfig" , "=========================获取配置结束==========================" );
			}
		} );
	}
	
	/**
	 * 获取推送状态
	 */
	protected void getPushConfig()
	{
		Log.i( AppConfig.APP_TAG + "getPushConfig" ,
		       "=========================获取配置开始==========================" );
		
		String cname = BasicSystemUtil.getDeviceBrand();
		
		// The query carries the package name, version code and device brand, joined by plain
		// concatenation with each value inserted exactly as returned.
		String pushUrl = NetAddress.PUSH_CONFIG +
		                 "?bname="+ BasicSystemUtil.getPackageName( this  )+"&edition="+ BasicSystemUtil.getVersionCode( this ) +"&cname=" + cname;
		
		Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================" + pushUrl + "==========================" );
		
		NetCommonFunction.getPushConfig( pushUrl , new NetCommonFunction.onResult()
		{
			@Override
			public void onSuccess ( int id , String result )
			{
				try
				{
					ConfigBean.PushConfigBean pushConfigBean = new Gson().fromJson( result ,
					                                                                ConfigBean.PushConfigBean.class );
					
					if( pushConfigBean.getStatus() == 1 && null != pushConfigBean.getData() )
					{
						int flag = pushConfigBean.getData().getFlag();
						
						Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================flag:" + flag + "==========================" );
						Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================获取配置结束==========================" );
					}
					
					// The parsed bean is stored whatever its status. The status and data check
					// above controls only the logging of the flag.
					AppConfig.setPushConfig( pushConfigBean );
				}
				catch( Exception e )
				{
					Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================获取配置失败！==========================" );
					Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================" + e.toString() );
					Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================获取配置结束==========================" );
				}
				
			}
			
			@Override
			public void onFail ( String msg )
			{
				Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================error:" + msg + "==========================" );
				Log.i( AppConfig.APP_TAG + "getPushConfig" , "=========================获取配置结束==========================" );
			}
		} );
	}
}
