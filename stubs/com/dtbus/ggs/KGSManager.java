package com.dtbus.ggs;

import android.content.Context;

/**
 * Stand-in for the ad switch SDK (not served by any registry). No switch server is reached here:
 * every switch reports as on.
 */
public class KGSManager {

    public KGSManager(Context context, String packageName, String channel, int versionCode) {
    }

    public void initSwitchState() {
    }

    public static boolean isOpen(Context context) {
        return true;
    }
}
