/*
 * Lazily created singleton that passes event ids and labels to MobclickAgent.onEvent with the
 * application context; functionAction and pageAction send the same kind of event.
 */
package com.elredex.gjp.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：事件及页面
 */
public class UMUtil {
    private static UMUtil instance;
    private Context context;

    private UMUtil(Context context) {
        // The application context is stored so the singleton does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public static UMUtil getInstance(Context context) {
        // Not synchronized, and only the first caller's context is ever used.
        if (instance == null) {
            instance = new UMUtil(context);
        }
        return instance;
    }

    public void functionAction(String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    public void pageAction(String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }
}
