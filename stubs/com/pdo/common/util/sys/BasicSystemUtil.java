package com.pdo.common.util.sys;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the maker's common library (not served by any registry): device and package facts.
 */
public class BasicSystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The id of the app's drawable with this name, 0 when there is none.
     */
    public static int getDrawableResourceIdByName(String name) {
        Context context = Utils.getApp();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
