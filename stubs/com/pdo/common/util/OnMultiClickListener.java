package com.pdo.common.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Stand-in for the maker's common library (not served by any registry): a click listener that
 * ignores a second tap within MIN_CLICK_DELAY_TIME of the last one it passed on.
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onMultiClick(v);
        }
    }
}
