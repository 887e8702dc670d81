/*
 * Posts one auto-cancelling notification titled with the app name and carrying the given text,
 * creating the channel on every call. The notification id is fixed, so each call replaces the
 * previous notification instead of adding another.
 */
package com.elredex.gjp.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.elredex.gjp.MyApplication;
import com.elredex.gjp.R;

/**
 * 通知栏提醒
 */
public class NotificationManagerUtils {
    private static final String CHANNEL_ID = "notice";
    private static final int NOTICE_ID = 1;

    public static void startNotificationManager(String message, int smallIconRes) {
        Context context = MyApplication.getContext();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists does not fail, so repeating this on every
        // call is allowed.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "每日提醒", NotificationManager.IMPORTANCE_DEFAULT));
        manager.notify(NOTICE_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIconRes)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setAutoCancel(true)
                .build());
    }
}
