/*
 * Requests READ_PHONE_STATE only when it is not yet granted; the user's answer comes back to the
 * activity's permission-result callback with request code 1.
 */
package com.elredex.gjp.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 权限申请
 */
public class PermissionUtil {
    /**
     * Request code that comes back with the permission result.
     */
    private static final int REQUEST_PHONE_STATE = 1;

    /*未授权时申请读取手机状态的权限*/
    public static void showPhoneStatePermission(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_PHONE_STATE);
        }
    }
}
