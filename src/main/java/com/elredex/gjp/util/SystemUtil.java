/*
 * Reads the UMENG_CHANNEL string from the app's manifest meta-data, returning null when the
 * package lookup fails or there is no meta-data.
 */
package com.elredex.gjp.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 系统信息
 */
public class SystemUtil {

    /**
     * 清单中 UMENG_CHANNEL 的渠道名，没有时为 null
     */
    public static String getUMChannelName(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all.
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
