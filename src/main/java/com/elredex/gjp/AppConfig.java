/*
 * Reads and writes the app's user settings in one private SharedPreferences file named app_config,
 * fetched through the application context on every call, so MyApplication.onCreate must have run
 * first. Objects such as the user and the push config are stored as Gson JSON strings, and plain
 * values are stored under typed keys. Every setter uses apply(), so the disk write happens in the
 * background while later reads in the same process already see the new value.
 */
package com.elredex.gjp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dtbus.ggs.KGSManager;
import com.elredex.gjp.db.bean.ConfigBean;
import com.elredex.gjp.db.bean.UserBean;
import com.google.gson.Gson;

/**
 * 用户设置及配置，保存在同一个 SharedPreferences 文件中
 */
public class AppConfig {
    public static String APP_TAG = "GJP_";

    /**
     * Preference keys. Renaming one leaves values already saved under the old key unread.
     */
    private static final String USER = "user";
    private static final String WEIGHT_UNIT_TYPE = "weight_unit_type";
    private static final String PIN = "pin";
    private static final String NOTICE_TIME = "notice_time";
    private static final String PUSH_CONFIG = "push_config";
    private static final String HIDE_DURATION = "hide_duration";
    private static final String APP_RATE = "app_rate";
    private static final String AGREE = "agree";

    private static SharedPreferences getSp() {
        return MyApplication.getContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过用户时返回默认的用户
     */
    public static UserBean getUser() {
        String json = getSp().getString(USER, null);
        // Gson builds the object through UserBean's no-arg constructor, so fields missing from the
        // stored JSON keep their defaults, such as height 160 and sex 2.
        return json == null ? new UserBean() : new Gson().fromJson(json, UserBean.class);
    }

    public static void setUserBean(UserBean userBean) {
        getSp().edit().putString(USER, new Gson().toJson(userBean)).apply();
    }

    /**
     * 1 公斤，2 斤
     */
    public static int getWeightUnitType() {
        return getSp().getInt(WEIGHT_UNIT_TYPE, 1);
    }

    public static void setWeightUnitType(int type) {
        getSp().edit().putInt(WEIGHT_UNIT_TYPE, type).apply();
    }

    public static String getWeightUnitStr() {
        // Only type 1 gives 公斤. Every other value, not just 2, shows 斤.
        return getWeightUnitType() == 1 ? "公斤" : "斤";
    }

    /**
     * 毫秒
     */
    public static int getHideDuration() {
        // The default of 30 000 ms is the gap MyApplication compares with the time spent in the
        // background.
        return getSp().getInt(HIDE_DURATION, 30 * 1000);
    }

    public static void setHideDuration(int duration) {
        getSp().edit().putInt(HIDE_DURATION, duration).apply();
    }

    public static ConfigBean.PushConfigBean getPushConfig() {
        String json = getSp().getString(PUSH_CONFIG, null);
        // This is null until a push config has been saved, so callers must check for it.
        return json == null ? null : new Gson().fromJson(json, ConfigBean.PushConfigBean.class);
    }

    public static void setPushConfig(ConfigBean.PushConfigBean pushConfig) {
        getSp().edit().putString(PUSH_CONFIG, new Gson().toJson(pushConfig)).apply();
    }

    /**
     * 互推开关
     */
    public static boolean isPushOpen(Context context) {
        return KGSManager.isOpen(context);
    }

    /**
     * 提醒时间 HH:mm，未开启时为 null
     */
    public static String getNoticeTime() {
        String time = getSp().getString(NOTICE_TIME, "");
        // A missing key and an empty string both mean the reminder is off, so calling
        // setNoticeTime with "" or null turns it off.
        return TextUtils.isEmpty(time) ? null : time;
    }

    public static void setNoticeTime(String time) {
        getSp().edit().putString(NOTICE_TIME, time).apply();
    }

    public static boolean isNoticeOpen() {
        return getNoticeTime() != null;
    }

    public static String getPINPwd() {
        // An empty PIN means the lock is off, and isPINOpen relies on this.
        return getSp().getString(PIN, "");
    }

    public static void setPINPwd(String pin) {
        getSp().edit().putString(PIN, pin).apply();
    }

    public static boolean isPINOpen() {
        return !TextUtils.isEmpty(getPINPwd());
    }

    public static void setAppRate(boolean rate) {
        getSp().edit().putBoolean(APP_RATE, rate).apply();
    }

    /**
     * 是否已同意用户协议及隐私声明
     */
    public static boolean isAgree() {
        // The default is false, so a fresh install counts as not yet agreed.
        return getSp().getBoolean(AGREE, false);
    }

    public static void setAgree(boolean agree) {
        getSp().edit().putBoolean(AGREE, agree).apply();
    }
}
