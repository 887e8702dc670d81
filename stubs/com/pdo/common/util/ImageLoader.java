package com.pdo.common.util;

import android.widget.ImageView;

/**
 * Stand-in for the maker's common library (not served by any registry): loads an image resource.
 */
public class ImageLoader {

    public static void load(int resId, ImageView imageView) {
        imageView.setImageResource(resId);
    }
}
