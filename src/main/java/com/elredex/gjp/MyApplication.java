/*
 * Stores the application context and the screen size in statics at startup. It counts started
 * activities to detect when the app moves between foreground and background. When the count drops
 * to zero it records the time. When the first activity starts again after that, it posts an
 * EventBus event and, if the absence was longer than AppConfig's hide duration, launches
 * FetchADActivity. The static getters return null or zero before onCreate runs.
 */
package com.elredex.gjp;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import com.blankj.utilcode.util.Utils;
import com.elredex.gjp.event.EventBackGround;
import com.elredex.gjp.view.activity.FetchADActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 应用：保存全局的 context 及屏幕尺寸；从后台回到前台时显示锁屏，离开超过隐藏时间时显示广告
 */
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static Context context;
    private static int screenWidth;
    private static int screenHeight;
    //已启动的页面数
    private int startedCount;
    //进入后台的时间，0 表示没有进入过后台
    private long backgroundTime;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first because AppConfig and QueryRecordHelper read it from here on.
        context = getApplicationContext();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        Utils.init(this);
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment tests the old count, so only the change from 0 to 1 counts, and
        // backgroundTime > 0 skips the very first launch. Example: hide duration 30000, stopped at
        // 100000 ms, started again at 135000 ms; 35000 > 30000, so the ad page opens.
        if (startedCount++ == 0 && backgroundTime > 0) {
            EventBus.getDefault().post(new EventBackGround(1));
            if (SystemClock.elapsedRealtime() - backgroundTime > AppConfig.getHideDuration()) {
                FetchADActivity.actionStart(this);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement means only the stop that leaves no started activity records the time.
        // elapsedRealtime is used so that changes to the wall clock do not alter the measured gap.
        if (--startedCount == 0) {
            backgroundTime = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    public static Context getContext() {
        return context;
    }

    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int getScreenHeight() {
        return screenHeight;
    }
}
