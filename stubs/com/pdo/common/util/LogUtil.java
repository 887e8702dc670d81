package com.pdo.common.util;

import android.util.Log;

/**
 * Stand-in for the maker's common library (not served by any registry): logging.
 */
public class LogUtil {
    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
