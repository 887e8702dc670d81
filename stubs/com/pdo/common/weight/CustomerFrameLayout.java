// Stand-in for the maker's common library (not served by any registry): a frame holding one tab's fragment.
package com.pdo.common.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class CustomerFrameLayout extends FrameLayout {
    private Class<?> mClass;
    // Kept after the fragment is detached, so the tab can attach it again.
    private Fragment mFragment;

    public CustomerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Class<?> getmClass() {
        return mClass;
    }

    public void setmClass(Class<?> mClass) {
        this.mClass = mClass;
    }

    public Fragment getmFragment() {
        return mFragment;
    }

    public void setmFragment(Fragment mFragment) {
        this.mFragment = mFragment;
    }
}
