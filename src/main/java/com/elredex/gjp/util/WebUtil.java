package com.elredex.gjp.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.elredex.gjp.Constant;
import com.elredex.gjp.view.activity.ActivityWeb;
import com.pdo.common.util.ToastUtil;

/**
 * 应用市场及网页跳转
 */
public class WebUtil {

    /*打开应用市场中本应用的页面*/
    public static void jumpMarketRate(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(activity, "未找到应用市场");
        }
    }

    /*打开网页，bundle 中为标题 TITLE 及地址 WEB_URL*/
    public static void redirect2WebX5(Activity activity, Bundle bundle) {
        Intent intent = new Intent(activity, ActivityWeb.class);
        // The bundle is put in whole rather than unpacked, because ActivityWeb reads it back with
        // getBundleExtra under the same key.
        intent.putExtra(Constant.IntentKeys.BUNDLE, bundle);
        activity.startActivity(intent);
    }
}
