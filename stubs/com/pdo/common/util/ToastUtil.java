package com.pdo.common.util;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Stand-in for the maker's common library (not served by any registry): short toasts; the form
 * without a context uses the application that utilcode's Utils.init was given.
 */
public class ToastUtil {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String msg) {
        showToast(Utils.getApp(), msg);
    }
}
