/*
 * Shows a web page inside a WebView, with the title and URL taken from the Bundle extra that
 * WebUtil.redirect2WebX5 attaches.
 */
package com.elredex.gjp.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.view.activity.base.BaseActivity;

/**
 * 网页：标题及地址来自 Bundle 中的 TITLE 及 WEB_URL
 */
public class ActivityWeb extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected void init() {
        TextView tvNormalTitle = findViewById(R.id.tvNormalTitle);
        WebView wvWeb = findViewById(R.id.wvWeb);
        Bundle bundle = getIntent().getBundleExtra(Constant.IntentKeys.BUNDLE);
        // The bundle extra must be present; it is read without a null check.
        tvNormalTitle.setText(bundle.getString(Constant.IntentKeys.TITLE));
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to another app.
        wvWeb.setWebViewClient(new WebViewClient());
        wvWeb.loadUrl(bundle.getString(Constant.IntentKeys.WEB_URL));
    }
}
