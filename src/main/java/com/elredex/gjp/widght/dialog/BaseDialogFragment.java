/*
 * DialogFragment base whose dialogs use STYLE_NO_TITLE with the default theme.
 */
package com.elredex.gjp.widght.dialog;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框 Fragment 的基类：没有标题栏，只显示布局
 */
public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, hence onCreate.
        setStyle(STYLE_NO_TITLE, 0);
    }
}
