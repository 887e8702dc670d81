package com.pdo.common.util.sys;

import android.content.Context;

/**
 * Stand-in for the maker's common library (not served by any registry): the status bar's height.
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
