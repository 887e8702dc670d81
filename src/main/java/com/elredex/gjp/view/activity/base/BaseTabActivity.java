/*
 * Switches between tab fragments inside one container. changeTabs detaches the old tab's fragment
 * and attaches the new tab's fragment, creating it on first use. clearTabs removes every fragment
 * the manager holds.
 */
package com.elredex.gjp.view.activity.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.pdo.common.weight.CustomerFrameLayout;

import java.util.List;

public abstract class BaseTabActivity<T extends CustomerFrameLayout> extends BaseActivity
{
	protected abstract Context getContext();
	
	/**
	 * Returns the tab that is now selected so the caller can keep it for the next call; selecting
	 * the current tab again does nothing. A tab's fragment is created once, by class name, with
	 * the class name as its tag. It is later detached rather than removed, so it is reused. The
	 * commit allows state loss so that a switch after state saving does not throw.
	 */
	protected T changeTabs ( T oldTab , T newTab , int id )
	{
		if( oldTab == newTab )
		{
			return newTab;
		}
		
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		
		// 隐藏旧的Fragment
		if( oldTab != null )
		{
			transaction.detach( oldTab.getmFragment() );
			oldTab.setSelected( false );
		}
		
		// 显示新的Fragment
		if( newTab != null )
		{
			if( newTab.getmFragment() == null )
			{
				Fragment newFragment =
					Fragment.instantiate( getContext() , newTab.getmClass().getName() , null );
				newTab.setmFragment( newFragment );
				transaction.add( id , newFragment , newTab.getmClass().getName() );
			}
			else
			{
				transaction.attach( newTab.getmFragment() );
			}
			newTab.setSelected( true );
		}
		
		transaction.commitAllowingStateLoss();
		
		return newTab;
	}
	
	protected void clearTabs ( )
	{
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		List< Fragment > list = getSupportFragmentManager().getFragments();
		if( null != list && list.size() > 0 )
		{
			for( Fragment fragment : list )
			{
				fragmentTransaction.remove( fragment );
			}
			
			// commitNow runs the removal synchronously. Nothing is committed when the manager
			// holds no fragments.
			fragmentTransaction.commitNow();
		}
		
	}
}
