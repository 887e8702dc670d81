/*
 * Entry screen. Once the user has agreed, it goes straight to MainActivity. Otherwise it shows
 * WelcomeDialog, where refusing closes this screen and agreeing saves the flag and moves on, so
 * the dialog appears only until the first agreement.
 */
package com.elredex.gjp.view.activity;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.elredex.gjp.widght.dialog.WelcomeDialog;

/**
 * 启动页：首次启动先同意用户协议及隐私声明，之后直接进入主界面
 */
public class ActivitySplash extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        if (AppConfig.isAgree()) {
            redirectTo(MainActivity.class, true, null);
            // Returns so that the welcome dialog is not also shown.
            return;
        }
        WelcomeDialog.newInstance(new WelcomeDialog.ButtonClickListener() {
            @Override
            public void onClickNegative(WelcomeDialog wd) {
                wd.dismiss();
                finish();
            }

            @Override
            public void onClickPositive(WelcomeDialog wd) {
                // Saved before moving on so that the next launch skips the dialog.
                AppConfig.setAgree(true);
                wd.dismiss();
                redirectTo(MainActivity.class, true, null);
            }
        }).show(getSupportFragmentManager(), "welcome");
    }
}
