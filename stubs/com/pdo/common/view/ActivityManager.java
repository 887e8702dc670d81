package com.pdo.common.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in for the maker's common library (not served by any registry): the activity the user
 * last brought to the front.
 */
public class ActivityManager {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }

    public static Activity currentActivity() {
        return current.get();
    }
}
