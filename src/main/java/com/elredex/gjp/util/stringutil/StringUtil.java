/*
 * Holds a ClickableSpan that, when tapped, packs its text as the page title and its URL into a
 * Bundle and opens them in ActivityWeb through WebUtil. The span keeps the default link look
 * except that the underline is removed.
 */
package com.elredex.gjp.util.stringutil;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elredex.gjp.Constant;
import com.elredex.gjp.util.WebUtil;

/**
 * 文字工具
 */
public class StringUtil {

    /**
     * 没有下划线的链接，点击后在网页中打开地址
     */
    public static class NoUnderLineSpan extends ClickableSpan {
        private Activity activity;
        private String url;
        private String text;

        public NoUnderLineSpan(Activity activity, String url, String text) {
            this.activity = activity;
            this.url = url;
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            // The visible link text also becomes the title of the opened page.
            Bundle bundle = new Bundle();
            bundle.putString(Constant.IntentKeys.TITLE, text);
            bundle.putString(Constant.IntentKeys.WEB_URL, url);
            WebUtil.redirect2WebX5(activity, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the link color and turns the underline on, so the underline is cleared
            // afterwards.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
