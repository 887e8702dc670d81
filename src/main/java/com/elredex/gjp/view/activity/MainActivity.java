/*
 * The app's main screen. It hosts four fragment tabs and a central add button that saves a drink
 * record and broadcasts the change. It also runs a once-a-minute reminder check and requires a
 * double back press to quit. currentTab is shared by the tab buttons, the add dialog and the
 * EventBus handler. Each tab switch passes currentTab to changeTabs as the old tab and stores the
 * returned tab back. A system time-tick receiver, registered on each resume and released at
 * destroy, drives checkDateNotice(), which compares the current minute with the stored reminder
 * time. A lock dialog is shown on first window focus and again whenever a background event of type
 * 1 arrives.
 */
package com.elredex.gjp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dtbus.ggs.KGSManager;
import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.QueryRecordHelper;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.db.bean.TagDrinkBean;
import com.elredex.gjp.event.EventBackGround;
import com.elredex.gjp.event.EventNoticeTime;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.service.SystemTimeReceiver;
import com.elredex.gjp.util.DialogUtil;
import com.elredex.gjp.util.NotificationManagerUtils;
import com.elredex.gjp.util.SystemUtil;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.elredex.gjp.view.activity.base.BaseTabActivity;
import com.elredex.gjp.view.dialog.DialogAdd;
import com.elredex.gjp.view.fragment.Fragment1;
import com.elredex.gjp.view.fragment.Fragment2;
import com.elredex.gjp.view.fragment.Fragment3;
import com.elredex.gjp.view.fragment.Fragment4;
import com.elredex.gjp.widght.ViewCalender;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.util.sys.BasicSystemUtil;
import com.pdo.common.view.ActivityManager;
import com.pdo.common.weight.MainTabBtn;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseTabActivity {

    /**
     * Window in milliseconds within which a second back press quits.
     */
    private static final int QUIT_TIME_LENGTH = 2000;

    private MainTabBtn mt1;
    private MainTabBtn mt2;
    private MainTabBtn mt3;
    private MainTabBtn mt4;
    private ImageView ivAdd;

    /**
     * Time of the last back press that only showed the toast; starting at 0 makes the first press
     * always fall outside the window.
     */
    private long backTime = 0;

    /**
     * Null until the first changeTabs call in init(); afterwards always one of mt1 to mt4.
     */
    private MainTabBtn currentTab;

    private RelativeLayout rlAll;

    //每分钟系统时间广播，用于检测提醒时间。
    private SystemTimeReceiver systemTimeReceiver;

    //判断是否在检测记录提醒
    private boolean isCheckingNoticeRecord;

    @Override
    protected void init() {
        mt1 = findViewById(R.id.mt1);
        mt2 = findViewById(R.id.mt2);
        mt3 = findViewById(R.id.mt3);
        mt4 = findViewById(R.id.mt4);
        ivAdd = findViewById(R.id.ivAdd);

        rlAll = findViewById(R.id.rlAll);

        mt1.setmClass(Fragment1.class);
        mt2.setmClass(Fragment2.class);
        mt3.setmClass(Fragment3.class);
        mt4.setmClass(Fragment4.class);

        // The tab states are reset before mt1 is selected as the starting tab.
        clearTabs();

        currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);

        ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogAdd dialog = new DialogAdd(MainActivity.this);
                // On the calendar tab, the dialog starts at the date chosen in ViewCalender; every
                // other tab starts at today.
                if(currentTab == mt2){
                    dialog.setDate(ViewCalender.chooseDate);
                }else {
                    dialog.setDate(TimeUtil.getDay());
                }
                dialog.setIDialogAdd(new DialogAdd.IDialogAdd() {
                    @Override
                    public void addDrink(String date) {
                        UMUtil.getInstance(MainActivity.this).functionAction("TJYS_HeShui", "点击");
                        TagDrinkBean bean = new TagDrinkBean();
                        bean.setCreateTime(System.currentTimeMillis());
                        String recordId = null;
                        // A non-null date means the add came from the diary view. A date later
                        // than today is clamped to today, so no record lands in the future. With
                        // no date, the drink is attached to the first record returned by
                        // getRecordListCurrent, or a new record is used when that list is null or
                        // empty.
                        if(date != null) { //日志界面的添加
                            if(TimeUtil.isDateOneBigger(date,TimeUtil.getDay())){
                               date = TimeUtil.getDay();
                            }
                            bean.setDate(date);
                        } else {
                            List<RecordBean> datas = QueryRecordHelper.getInstance().getRecordListCurrent(2);
                            recordId = datas != null && datas.size() > 0 ? datas.get(0).getId() : null;
                        }
                        // A null result means the save failed, which selects the failure toast
                        // instead of the success one.
                        RecordBean recordBean = QueryRecordHelper.getInstance().saveRecordDrink(recordId,bean);
                        if(recordBean != null){
                            ToastUtil.showToast(MainActivity.this,getResources().getString(R.string.toast_str1));
                        }else {
                            ToastUtil.showToast(MainActivity.this,getResources().getString(R.string.toast_str9));
                        }
                        // The event still carries the date the dialog used: now when none was
                        // given, otherwise the date parsed as yyyy-MM-dd. It is posted even when
                        // recordBean is null.
                        EventOperateDiary event = new EventOperateDiary(date == null?new Date(): TimeUtil.getDay(date,"yyyy-MM-dd"),Constant.Defination.RECORD_ADD,recordBean);
                        event.setForceToMain(true);
                        EventBus.getDefault().post(event);
                        dialog.dismiss();
                    }
                });
                // Showing a dialog on a finishing activity can fail for lack of a valid window, so
                // it is shown only while the activity is alive.
                if (!isFinishing()) {
                    dialog.show();
                }
            }
        });

        mt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
            }
        });
        mt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt2, R.id.mainContent);
            }
        });
        mt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt3, R.id.mainContent);
            }
        });
        mt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentTab = (MainTabBtn) changeTabs(currentTab, mt4, R.id.mainContent);
            }
        });

        //获取配置
        getAdConfig();

        //获取是否开启推送等配置
        getPushConfig();

        initKGS();
    }

    private void initKGS() {
        String channel = SystemUtil.getUMChannelName(this);
        // requireNonNull throws at once if the package name is null. A null UM channel falls back
        // to "111".
        KGSManager kgsManager = new KGSManager(this, Objects.requireNonNull(
                BasicSystemUtil.getPackageName(this)),
                channel == null ? "111" : channel,
                BasicSystemUtil.getVersionCode(this));
        kgsManager.initSwitchState();
    }

    @Override
    protected Context getContext() {
        return this;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }

    public View getRootView() {
        return rlAll;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ACTION_TIME_TICK is delivered once per minute and can only be received by a receiver
        // registered in code, hence the registration here rather than in the manifest.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        // The receiver stays registered while paused so the reminder also fires in the
        // background; the one from an earlier resume is replaced, and released at destroy.
        if (systemTimeReceiver != null) unregisterReceiver(systemTimeReceiver);
        systemTimeReceiver = new SystemTimeReceiver();
        systemTimeReceiver.setiSystemTimeReceive(new SystemTimeReceiver.ISystemTimeReceive() {
            @Override
            public void onMinute(int minute) {
                // A tick that arrives while a check is still marked as running is skipped.
                if(isCheckingNoticeRecord) return;
                checkDateNotice(true);
            }

            @Override
            public void onHour(int hour) {
            }

        });
        registerReceiver(systemTimeReceiver,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver registered in the last onResume is released here; without this the activity
        // would leak it.
        if (systemTimeReceiver != null) unregisterReceiver(systemTimeReceiver);
    }

    /**
     * Compares the current time with the stored reminder time at minute precision. Both sides go
     * through the same "HH:mm" parse, so "08:30" now and "08:30" stored give equal longs, and the
     * notice fires. Because the check runs once per tick, it matches during a single minute of the
     * day. A null stored time means no reminder is set.
     */
    private void checkDateNotice(boolean needOrderEvent) {
        isCheckingNoticeRecord = true;
        //获取现在时间:时间戳
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        // Formatting to "HH:mm" and parsing back drops the date and seconds, so only the hour and
        // minute are compared.
        long timePresent = TimeUtil.stringToLong(simpleDateFormat.format(new Date()),"HH:mm");
        String timeSet = AppConfig.getNoticeTime();
        if (timeSet != null) {
            long timeSetUpLong = TimeUtil.stringToLong(timeSet,"HH:mm");
            if (timePresent == timeSetUpLong) {
                String message = "您设定的每日提醒时间：" + timeSet + "\n已经到了";
                // The in-app event is optional, but the system notification is shown on every
                // match.
                if(needOrderEvent)EventBus.getDefault().post(new EventNoticeTime(message));
                NotificationManagerUtils.startNotificationManager(message, R.mipmap.ic_launcher);
            }
        }
        isCheckingNoticeRecord = false;
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: presses at 1000 and 2500 ms differ by 1500, which is not more than 2000, so the
        // app quits. Presses at 1000 and 3500 differ by 2500, so the toast shows again and
        // backTime moves to 3500.
        if(time - backTime > QUIT_TIME_LENGTH){
            backTime = time;
            ToastUtil.showToast(this,"再次点击退出程序");
        }else {
            UMUtil.getInstance(this).functionAction("ZY_TuiChu", "点击");
            finish();
        }
    }

    @Subscribe
    public void onEvent(EventOperateDiary event){
        // A record added while any tab other than the calendar tab is showing switches the screen
        // to the first tab; on the calendar tab the view is left in place.
        if(currentTab != mt2 && event.getType() == Constant.Defination.RECORD_ADD){
            currentTab = (MainTabBtn) changeTabs(currentTab, mt1, R.id.mainContent);
        }
    }

    @Subscribe
    public void onEvent(EventBackGround event){
        if(event.getType() == 1){
            // The dialog is shown on whichever activity ActivityManager reports as current, cast
            // to BaseActivity, not necessarily on this one.
            DialogUtil.showLockDialog((BaseActivity) ActivityManager.currentActivity());
        }
    }

    /**
     * Stays true until the first focus change of this activity instance, so the lock dialog below
     * is shown once per instance, whatever the value of hasFocus.
     */
    private boolean isFirstResume = true;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //首次获得焦点时弹出锁屏
        if(isFirstResume){
            isFirstResume = false;
            DialogUtil.showLockDialog(this);
        }
    }
}
