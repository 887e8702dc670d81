package com.pdo.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Stand-in for the maker's common library (not served by any registry): text helpers.
 */
public class BasicStringUtil {

    /**
     * A clickable link drawn in the given colour without underline; a tap calls the ILinkSpan.
     */
    public static class NoUnderLineSpan extends ClickableSpan {
        private final int color;
        private final boolean bold;
        private ILinkSpan iLinkSpan;

        public NoUnderLineSpan(Context context, String url, String text, int color, boolean bold) {
            this.color = color;
            this.bold = bold;
        }

        public void setiLinkSpan(ILinkSpan iLinkSpan) {
            this.iLinkSpan = iLinkSpan;
        }

        @Override
        public void onClick(View widget) {
            if (iLinkSpan != null) {
                iLinkSpan.clickLink();
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.setFakeBoldText(bold);
            ds.setUnderlineText(false);
        }

        public interface ILinkSpan {
            void clickLink();
        }
    }
}
