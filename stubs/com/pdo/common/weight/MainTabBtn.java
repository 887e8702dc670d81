// Stand-in for the maker's common library (not served by any registry): a tab button; its icon and label show the selected state.
package com.pdo.common.weight;

import android.content.Context;
import android.util.AttributeSet;

public class MainTabBtn extends CustomerFrameLayout {
    public MainTabBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
