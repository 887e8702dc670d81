/*
 * Drives the settings fragment inside MainActivity with Robolectric: open() clears the records,
 * starts the activity, taps the fourth tab and keeps the fragment's root view. Each test then sets
 * AppConfig values, clicks rows or switches and checks the row text, the dialogs and toasts, or
 * the screen started next. started() takes the next queued start intent and checks its target
 * class, and assertWeb builds that web screen to check its title and loaded URL. Changes made
 * after opening reach the fragment through EventBus posts or through a setting screen's submit.
 */
package com.elredex.gjp.view.fragment;

import static com.elredex.gjp.view.activity.setting.SettingScreensTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.ConfigBean;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.view.activity.ActivitySettingBMI;
import com.elredex.gjp.view.activity.ActivityWeb;
import com.elredex.gjp.view.activity.MainActivity;
import com.elredex.gjp.view.activity.setting.ActivitySettingHeight;
import com.elredex.gjp.view.activity.setting.ActivitySettingSex;
import com.elredex.gjp.view.activity.setting.ActivitySettingUnit;
import com.elredex.gjp.view.activity.setting.ActivitySettingWeightTarget;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment4Test {
    private MainActivity main;
    private View root;

    private void open() {
        QueryRecordHelper.getInstance().getWritableDatabase().delete("record", null, null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab click goes through click(), which drains the main looper so the fragment
        // transaction has run before it is looked up.
        click(main.findViewById(R.id.mt4));
        // The fragment is found under its class name as tag; getView() would be null if the
        // transaction had not run.
        root = main.getSupportFragmentManager().findFragmentByTag(Fragment4.class.getName()).getView();
        // 启动时的权限请求
        shadowOf(main).clearNextStartedActivities();
    }

    private View view(int id) {
        return root.findViewById(id);
    }

    private String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper runs work posted by the click, such as dialogs or fragment
        // changes, before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started(Class<?> cls) {
        // Takes and removes the next queued start; if nothing was started this is null and the
        // test fails on the next line.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Consumes the next started activity, so every call must follow exactly one click that opened
     * a web page.
     */
    private void assertWeb(String title, String url) {
        Activity web = Robolectric.buildActivity(ActivityWeb.class, started(ActivityWeb.class)).setup().get();
        assertEquals(title, text(web.findViewById(R.id.tvNormalTitle)));
        assertEquals(url, shadowOf((WebView) web.findViewById(R.id.wvWeb)).getLastLoadedUrl());
    }

    @Test
    public void profileRowsShowTheStoredValuesOpenTheirScreensAndRefresh() {
        UserBean user = AppConfig.getUser();
        user.setWeightTarget("60");
        AppConfig.setUserBean(user);
        AppConfig.setWeightUnitType(2);
        open();
        // The stored target of 60 is expected as "120.00斤" because unit type 2 doubles it and
        // shows two decimals.
        assertEquals("女 160cm 斤 120.00斤", text(view(R.id.tvSex)) + " " + text(view(R.id.tvHeight)) + " "
                + text(view(R.id.tvUnit)) + " " + text(view(R.id.tvWeight)));
        int[] rows = {R.id.rlHeight, R.id.rlUnit, R.id.rlWeight, R.id.rlSex};
        // Each row index matches the screen it must start, in the same order.
        Class<?>[] screens = {ActivitySettingHeight.class, ActivitySettingUnit.class, ActivitySettingWeightTarget.class, ActivitySettingSex.class};
        // Keeps the last intent, which is the sex screen's, for the submit below.
        Intent intent = null;
        for (int i = 0; i < rows.length; i++) {
            click(view(rows[i]));
            intent = started(screens[i]);
        }
        Activity sex = Robolectric.buildActivity(ActivitySettingSex.class, intent).setup().get();
        pick(sex.findViewById(R.id.vSex), 0, "男");
        sex.findViewById(R.id.tvSubmit).performClick();
        // The test posts no event here, so the fragment's row is expected to refresh from the
        // submit alone.
        assertEquals("男", text(view(R.id.tvSex)));
    }

    @Test
    public void bmiShowsTheNoticeWithoutWeightAndOpensItsPageWithIt() {
        open();
        click(view(R.id.rlBMI));
        // Without a weight the tap shows an alert naming height and weight and starts no screen.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("身高及体重"));
        assertNull(shadowOf(main).getNextStartedActivity());

        UserBean user = AppConfig.getUser();
        user.setWeight("64");
        AppConfig.setUserBean(user);
        EventBus.getDefault().post(new EventModifyUser());
        click(view(R.id.rlBMI));
        Activity bmi = Robolectric.buildActivity(ActivitySettingBMI.class, started(ActivitySettingBMI.class)).setup().get();
        // With 160 cm and 64: 64 / 1.6² = 25.0, which the screen is expected to label "偏胖".
        assertEquals("25.0偏胖", text(bmi.findViewById(R.id.tvBMI)) + text(bmi.findViewById(R.id.tvBMIStatus)));
    }

    @Test
    public void pinIsSetTwiceClearedWhenOffAndStaysOffWhenCancelled() {
        open();
        click(view(R.id.swPIN));
        EditText edPin = ShadowDialog.getLatestDialog().findViewById(R.id.edPin);
        edPin.setText("1234");
        // The code is entered twice, and the test expects it stored and the switch on with no
        // button press.
        edPin.setText("1234");
        assertEquals("1234", AppConfig.getPINPwd());
        assertTrue(((Checkable) view(R.id.swPIN)).isChecked());
        assertEquals("PIN 码设置成功", ShadowToast.getTextOfLatestToast());

        click(view(R.id.swPIN));
        assertFalse(AppConfig.isPINOpen());
        // Turning the switch on again and cancelling the dialog must leave both the switch and the
        // stored flag off.
        click(view(R.id.swPIN));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvPinCancel));
        assertFalse(((Checkable) view(R.id.swPIN)).isChecked());
        assertFalse(AppConfig.isPINOpen());
    }

    @Test
    public void reminderStoresThePickedTimeAndCancellingLeavesItOff() {
        open();
        click(view(R.id.swNotice));
        // Cancelling the first dialog is expected to leave the reminder off.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel));
        assertFalse(((Checkable) view(R.id.swNotice)).isChecked());
        assertFalse(AppConfig.isNoticeOpen());

        click(view(R.id.swNotice));
        Dialog dialog = ShadowDialog.getLatestDialog();
        pick(dialog.findViewById(R.id.vTime), 0, "08");
        // Column 0 of the picker is the hour and column 1 the minute, which together give "08:30".
        pick(dialog.findViewById(R.id.vTime), 1, "30");
        click(dialog.findViewById(R.id.tvConfirm));
        assertEquals("08:30", AppConfig.getNoticeTime());
        assertEquals("每日提醒时间 08:30", text(view(R.id.tvNotice)));
    }

    @Test
    public void menuRowsOpenTheStoreTheWebPagesOrSayTheyAreComing() {
        open();
        for (int id : new int[]{R.id.mtRate, R.id.mtRecommend}) {
            click(view(id));
            Intent market = shadowOf(main).getNextStartedActivity();
            // Both rows are expected to open the app's store page with a view intent.
            assertEquals(Intent.ACTION_VIEW + " market://details?id=com.elredex.gjp", market.getAction() + " " + market.getDataString());
        }
        click(view(R.id.mtAbout));
        assertWeb("关于我们", Constant.SETTING_ABOUT);
        click(view(R.id.mtSuggest));
        assertWeb("意见反馈", Constant.SETTING_SUGGEST);
        Spanned agreement = (Spanned) ((TextView) view(R.id.tvAgreement)).getText();
        ClickableSpan[] links = agreement.getSpans(0, agreement.length(), ClickableSpan.class);
        // The spans are called directly; the first is expected to open the user agreement and the
        // second the privacy notice.
        links[0].onClick(root);
        assertWeb("《用户协议》", Constant.AGREEMENT_SERVICE);
        links[1].onClick(root);
        assertWeb("《隐私声明》", Constant.AGREEMENT_PRIVATE);

        for (int id : new int[]{R.id.rlStyle, R.id.rlBackUp}) {
            // Resetting first makes sure the latest toast comes from this row's click and not from
            // the previous one.
            ShadowToast.reset();
            click(view(id));
            assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void moreAppsShowsOnlyWhenStatusAndFlagAreOne() {
        setPush(1, 1);
        open();
        assertEquals(View.VISIBLE, view(R.id.rlPush).getVisibility());
        assertEquals("好应用", text(view(R.id.tvPush)));
        click(view(R.id.rlPush));
        assertWeb("更多应用", "http://push.example/apps");
        // Each pair has exactly one of status and flag not equal to 1, and both are expected to
        // hide the row after the refresh.
        for (int[] statusFlag : new int[][]{{0, 1}, {1, 0}}) {
            setPush(statusFlag[0], statusFlag[1]);
            EventBus.getDefault().post(new EventModifyUser());
            assertEquals(View.GONE, view(R.id.rlPush).getVisibility());
        }
    }

    private static void setPush(int status, int flag) {
        // Gson reads this JSON leniently, with unquoted keys and single-quoted strings, into the
        // push config.
        AppConfig.setPushConfig(new Gson().fromJson("{status:" + status + ",data:{flag:" + flag
                + ",url:'http://push.example/apps',r_title:'好应用'}}", ConfigBean.PushConfigBean.class));
    }
}
