/*
 * Drives the settings tab. It looks up its views, fills the profile rows (BMI, sex, target weight,
 * height, unit) from AppConfig and UserBean, and wires each row to a settings activity, a web
 * page, a dialog or a toast. Two switches, PIN and daily notice, save or clear their values in
 * AppConfig through dialogs. A promotion row is shown or hidden from the stored push config. init
 * binds the views and then calls initUser, and each @Subscribe handler calls initUser again so the
 * rows reread the stored values. onResume and onPause record page analytics.
 */
package com.elredex.gjp.view.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.ConfigBean;
import com.elredex.gjp.db.bean.UserBean;
import com.elredex.gjp.event.EventModifyUser;
import com.elredex.gjp.event.EventOperateDiary;
import com.elredex.gjp.event.EventUnitChange;
import com.elredex.gjp.mvp.VFragment4;
import com.elredex.gjp.mvp.presenter.PFragment4;
import com.elredex.gjp.util.DialogUtil;
import com.elredex.gjp.util.StringUtil;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.util.WebUtil;
import com.elredex.gjp.view.activity.ActivitySettingBMI;
import com.elredex.gjp.view.activity.MainActivity;
import com.elredex.gjp.view.activity.setting.ActivitySettingHeight;
import com.elredex.gjp.view.activity.setting.ActivitySettingSex;
import com.elredex.gjp.view.activity.setting.ActivitySettingUnit;
import com.elredex.gjp.view.activity.setting.ActivitySettingWeightTarget;
import com.elredex.gjp.view.dialog.DialogPin;
import com.elredex.gjp.view.dialog.IDialogDatePick;
import com.elredex.gjp.view.dialog.IDialogPin;
import com.elredex.gjp.view.fragment.base.BaseMvpFragment;
import com.pdo.common.util.BasicStringUtil;
import com.pdo.common.util.OnMultiClickListener;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.util.sys.StatusBarUtil;
import com.pdo.common.view.base.mvp.BasePresenter;
import com.pdo.common.view.base.mvp.BaseView;
import com.pdo.common.weight.MainTabBtn;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;

public class Fragment4 extends BaseMvpFragment implements VFragment4 {

    private RelativeLayout rlTitle;
    private Switch swPIN, swNotice;
    private RelativeLayout rlBMI;
    private TextView tvBMI;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private RelativeLayout rlWeight;
    private TextView tvWeight;
    private RelativeLayout rlHeight;
    private TextView tvHeight;
    private RelativeLayout rlUnit;
    private TextView tvUnit;
    private RelativeLayout rlStyle;
    private RelativeLayout rlBackUp;
    private MainTabBtn mtRecommend;
    private MainTabBtn mtRate;
    private MainTabBtn mtAbout;
    private MainTabBtn mtSuggest;
    private TextView tvAgreement;
    private TextView tvNotice;
    private RelativeLayout rlPush;
    private TextView tvPush;

    /**
     * Typed reference to the same presenter instance that createPresenter hands to the MVP base
     * class.
     */
    private PFragment4 mPresenter;

    @Override
    protected BasePresenter createPresenter() {
        // The assignment expression both stores the presenter in mPresenter and returns it, so the
        // field and the base class share one instance.
        return mPresenter = new PFragment4();
    }

    @Override
    protected BaseView createView() {
        // The fragment itself implements VFragment4 and serves as the view half of the MVP pair.
        return Fragment4.this;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_4;
    }

    @Override
    protected void init() {
        // init runs once the root view exists; every field must be bound here before the init*
        // methods below read them.
        rlTitle = getRootView().findViewById(R.id.rlTitle);
        swPIN = getRootView().findViewById(R.id.swPIN);
        tvNotice = getRootView().findViewById(R.id.tvNotice);
        swNotice = getRootView().findViewById(R.id.swNotice);
        rlBMI = getRootView().findViewById(R.id.rlBMI);
        tvBMI = getRootView().findViewById(R.id.tvBMI);
        rlSex = getRootView().findViewById(R.id.rlSex);
        tvSex = getRootView().findViewById(R.id.tvSex);
        rlWeight = getRootView().findViewById(R.id.rlWeight);
        tvWeight = getRootView().findViewById(R.id.tvWeight);
        rlHeight = getRootView().findViewById(R.id.rlHeight);
        tvHeight = getRootView().findViewById(R.id.tvHeight);
        rlUnit = getRootView().findViewById(R.id.rlUnit);
        tvUnit = getRootView().findViewById(R.id.tvUnit);
        rlStyle = getRootView().findViewById(R.id.rlStyle);
        rlBackUp = getRootView().findViewById(R.id.rlBackUp);

        mtRecommend = getRootView().findViewById(R.id.mtRecommend);
        mtRate = getRootView().findViewById(R.id.mtRate);
        mtAbout = getRootView().findViewById(R.id.mtAbout);
        mtSuggest = getRootView().findViewById(R.id.mtSuggest);
        tvAgreement = getRootView().findViewById(R.id.tvAgreement);

        rlPush = getRootView().findViewById(R.id.rlPush);
        tvPush = getRootView().findViewById(R.id.tvPush);

        // Top padding equal to the status bar height pushes the title content below the status
        // bar.
        rlTitle.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        // Built once here and not in initUser, so the user events below do not rebuild the
        // agreement text.
        setServiceText();

        initUser();

    }


    /**
     * Rereads all stored values each time it runs: once from init and again from each event
     * handler. Each call sets the listeners again, and every setter replaces the listener set
     * before it.
     */
    private void initUser() {
        // initPin must run before initNotice. That way, on the first call, the stored notice state
        // is restored before swNotice has a listener, and the restore cannot open the time picker.
        initPin();
        initNotice();
        initBMI();
        initSex();
        initWeight();
        initHeight();
        initUnit();
        initStyle();
        initBackUp();
        initMenu();
        initPush();
    }

    private void initMenu() {
        mtRecommend.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //推荐
                UMUtil.getInstance(getContext()).functionAction("SZ_TuiJian", "点击");
                // The recommend and rate entries do the same thing: open the market rating page
                // and mark the app as rated in AppConfig.
                WebUtil.jumpMarketRate(getActivity());
                AppConfig.setAppRate(true);
            }
        });

        mtRate.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //好评
                UMUtil.getInstance(getContext()).functionAction("SZ_HaoPing", "点击");
                WebUtil.jumpMarketRate(getActivity());
                AppConfig.setAppRate(true);
            }
        });

        mtAbout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //关于
                redirect2Web(getResources().getString(R.string.more_menu10), Constant.SETTING_ABOUT);
                UMUtil.getInstance(getContext()).functionAction("SZ_GuanYuWoMen", "点击");
            }
        });

        mtSuggest.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //建议
                redirect2Web(getResources().getString(R.string.more_menu11), Constant.SETTING_SUGGEST);
                UMUtil.getInstance(getActivity()).functionAction("SZ_YiJianFanKui", "点击");
            }
        });
    }

    private void initBackUp() {
        rlBackUp.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UMUtil.getInstance(getContext()).functionAction("SZ_BeiFen", "点击");
                // Backup only logs the click and shows a "coming soon" toast; the style row below
                // works the same way.
                ToastUtil.showToast(getActivity(), "敬请期待");
            }
        });
    }

    private void initStyle() {
        rlStyle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UMUtil.getInstance(getContext()).functionAction("SZ_FengGe", "点击");
                ToastUtil.showToast(getActivity(), "敬请期待");
            }
        });
    }

    private void initUnit() {
        // The label shows the unit string stored in AppConfig. ActivitySettingUnit changes it, and
        // an EventUnitChange then refreshes this label.
        tvUnit.setText(AppConfig.getWeightUnitStr());

        rlUnit.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                //更改单位
                UMUtil.getInstance(getActivity()).functionAction("SZ_DanWei", "点击");

                redirectTo(ActivitySettingUnit.class);

            }
        });
    }

    private void initHeight() {
        // Height is always shown with a "cm" suffix, whatever weight unit is selected.
        tvHeight.setText(AppConfig.getUser().getHeight() + "cm");
        rlHeight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                //身高
                UMUtil.getInstance(getContext()).functionAction("SZ_ShenGao", "点击");
                redirectTo(ActivitySettingHeight.class);

            }
        });

    }

    private void initWeight() {
        // The target weight is stored as a string. When it is null, the label keeps its earlier
        // text.
        String goalWeight = AppConfig.getUser().getWeightTarget();
        if (goalWeight != null) {
            // The string must parse as a float. It is converted by StringUtil.getUnitWeight with
            // the "0.00" pattern, and the current unit string is appended.
            tvWeight.setText(StringUtil.getUnitWeight(Float.parseFloat(goalWeight), "0.00") + AppConfig.getWeightUnitStr());
        }
        rlWeight.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //目标体重
                UMUtil.getInstance(getContext()).functionAction("SZ_MuBiaoTiZhong", "点击");
                redirectTo(ActivitySettingWeightTarget.class);

            }
        });
    }

    private void initSex() {
        // A stored sex of 1 shows 男, and any other value shows 女.
        tvSex.setText(AppConfig.getUser().getSex() == 1 ? "男" : "女");
        rlSex.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //性别
                UMUtil.getInstance(getContext()).functionAction("SZ_XingBie", "点击");
                redirectTo(ActivitySettingSex.class);

            }
        });
    }


    private void initBMI() {
        // Final, so the click listener tests the BMI value read when initUser last ran.
        final String bmi = UserBean.getBMI();

        tvBMI.setText(bmi);
        rlBMI.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {

                //bmi
                UMUtil.getInstance(getActivity()).functionAction("SZ_BMI", "点击");
                // An empty value or "-" means BMI cannot be computed. In that case a notice asks
                // for height and weight instead of opening the BMI screen.
                if (!TextUtils.isEmpty(bmi) && !"-".equals(bmi)) {
                    redirectTo(ActivitySettingBMI.class);
                } else {
                    DialogUtil.showCommonNoticeSingle(getActivity(), "未获取到有效BMI值，请补充身高及体重数据后查看", null);
                }

            }
        });
    }


    private void initNotice() {
        swNotice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //每日提醒
                    UMUtil.getInstance(getContext()).functionAction("SZ_TiXing", "点击_开启");

                    // Turning the switch on opens a time picker. The switch stays on only if a
                    // time is confirmed.
                    DialogUtil.showDateDialog(getActivity(), Constant.Defination.DATE_PICK_TIME, new IDialogDatePick() {
                        @Override
                        public void onConfirm(String dateStr, String year, String month, String monthDay, String time) {
                            // The label reads the more_str1 text, a space, then the picked time,
                            // underlined through Html.fromHtml.
                            tvNotice.setText(Html.fromHtml("<u>" + getResources().getString(R.string.more_str1) + " " + time + "</u>"));
                            // Only the time argument is shown and stored as the notice time; the
                            // other picked fields are ignored.
                            AppConfig.setNoticeTime(time);
                            UMUtil.getInstance(getContext()).functionAction("SZ_TiXing", "点击_设置成功");
                        }

                        @Override
                        public void cancel() {
                            // Unchecking here fires this same listener with false, which clears
                            // the label and the stored time and logs the close event.
                            swNotice.setChecked(false);
                        }

                        @Override
                        public void onDismiss() {
                            // Covers a dismiss with neither confirm nor cancel: with no time
                            // label, the switch is turned back off. After a confirm the label is
                            // filled, so the switch stays on.
                            if (TextUtils.isEmpty(tvNotice.getText()) || "".equals(tvNotice.getText().toString())) {
                                swNotice.setChecked(false);
                            }
                        }
                    });

                } else {
                    // Turning the switch off clears both the label and the stored notice time,
                    // using an empty string.
                    tvNotice.setText("");
                    AppConfig.setNoticeTime("");
                    UMUtil.getInstance(getContext()).functionAction("SZ_TiXing", "点击_关闭");
                }
            }
        });
    }

    /**
     * 跳转web
     *
     * @param title
     * @param webUrl
     */
    public void redirect2Web(String title, String webUrl) {
        // WebUtil.redirect2WebX5 reads the title and the URL under the Constant.IntentKeys keys.
        Bundle bundle = new Bundle();
        bundle.putString(Constant.IntentKeys.TITLE, title);
        bundle.putString(Constant.IntentKeys.WEB_URL, webUrl);
        WebUtil.redirect2WebX5(getActivity(), bundle);
    }

    private void initPin() {
        // Restores both switches from AppConfig. On the first call neither switch has a listener
        // yet, so restoring fires no dialog. On later calls, setting an already checked switch to
        // checked fires nothing.
        if (AppConfig.isPINOpen()) {
            swPIN.setChecked(true);
        }

        if (AppConfig.isNoticeOpen()) {
            swNotice.setChecked(true);
            // Same underlined label format as a confirmed pick, built from the stored notice time.
            tvNotice.setText(Html.fromHtml("<u>" + getResources().getString(R.string.more_str1) + " " + AppConfig.getNoticeTime() + "</u>"));
        }

        swPIN.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //开启pin
                    UMUtil.getInstance(getContext()).functionAction("SZ_PIN", "点击_开启");
                    // The host activity must be a MainActivity; its root view is passed to the PIN
                    // dialog.
                    DialogPin dialogPin = new DialogPin(getActivity(), ((MainActivity) getActivity()).getRootView());
                    // TYPE_SET opens the dialog for entering a new PIN.
                    dialogPin.setType(DialogPin.TYPE_SET);
                    dialogPin.setiDialogPin(new IDialogPin() {
                        @Override
                        public void onComplete(String pin) {
                            // Stores the entered PIN. The switch is already checked at this point,
                            // so setChecked(true) fires no change event.
                            AppConfig.setPINPwd(pin);
                            swPIN.setChecked(true);
                            ToastUtil.showToast(getResources().getString(R.string.pin_str5));
                            UMUtil.getInstance(getContext()).functionAction("SZ_PIN", "点击_设置成功");
                        }

                        @Override
                        public void onCancel() {
                            // Unchecking fires the listener's false branch, which stores an empty
                            // PIN and logs the close event.
                            swPIN.setChecked(false);
                        }
                    });
                    // The dialog is shown only while the host activity exists and is not
                    // finishing.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    dialogPin.show();
                } else {
                    UMUtil.getInstance(getContext()).functionAction("SZ_PIN", "点击_关闭");
                    // Turning PIN off stores an empty string as the PIN.
                    AppConfig.setPINPwd("");
                }
            }
        });
    }


    /**
     * 互推
     */
    private void initPush() {
        // The row is visible only when all of these hold: isPushOpen is true, the config is
        // non-null, status is 1, and data is non-null with flag 1. For example, status 1 with flag
        // 0 hides it.
        if (!AppConfig.isPushOpen(getActivity())) {
            rlPush.setVisibility(View.GONE);
            return;
        }

        ConfigBean.PushConfigBean configBean = AppConfig.getPushConfig();
        if (configBean != null) {
            if (configBean.getStatus() == 1) {
                if (configBean.getData() != null && configBean.getData().getFlag() == 1) {
                    // The URL and title are captured when initUser runs, so a click opens the
                    // config values read at that time.
                    final String pushUrl = configBean.getData().getUrl();
                    rlPush.setVisibility(View.VISIBLE);
                    final String pushTitle = configBean.getData().getR_title();
                    tvPush.setText(pushTitle);
                    rlPush.setOnClickListener(new OnMultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            Bundle bundle = new Bundle();
                            // The title "更多应用" is fixed, and the URL comes from the push config.
                            bundle.putString(Constant.IntentKeys.TITLE, "更多应用");
                            bundle.putString(Constant.IntentKeys.WEB_URL, pushUrl);
                            WebUtil.redirect2WebX5(getActivity(), bundle);
                            UMUtil.getInstance(getActivity()).functionAction("SZ_HuTui", "点击互推链接");
                        }
                    });
                } else {
                    rlPush.setVisibility(View.GONE);
                }
            } else {
                rlPush.setVisibility(View.GONE);
            }
        } else {
            rlPush.setVisibility(View.GONE);
        }
    }

    /**
     * 设置服务协议文字
     */
    private void setServiceText() {
        // The final text is agreement_str1, then the service link, then agreement_str2 padded with
        // spaces, then the privacy link, then a space and agreement_str3.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(getResources().getString(R.string.agreement_str1));

        final String serviceTitle = getResources().getString(R.string.agreement_service);
        SpannableStringBuilder serviceText = new SpannableStringBuilder(serviceTitle);
        // The span holds the URL, title and gray_dark color. Its click is handled through the
        // setiLinkSpan callback below, which logs the click and opens the page.
        BasicStringUtil.NoUnderLineSpan serviceSpan = new BasicStringUtil.NoUnderLineSpan(getActivity(), Constant.AGREEMENT_SERVICE, serviceTitle, getResources().getColor(R.color.gray_dark), true);

        serviceSpan.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                UMUtil.getInstance(getContext()).functionAction("SZ_FuWuXieYi", "点击");
                redirect2Web(serviceTitle, Constant.AGREEMENT_SERVICE);
            }
        });

        // The span covers the whole title. SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later from
        // joining the link.
        serviceText.setSpan(serviceSpan, 0, serviceTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableStringBuilder.append(serviceText);

        spannableStringBuilder.append(" " + getResources().getString(R.string.agreement_str2) + " ");

        final String privateTitle = getResources().getString(R.string.agreement_private);
        SpannableStringBuilder privateText = new SpannableStringBuilder(privateTitle);
        // Built the same way as the service link, but points to the privacy-policy constant.
        BasicStringUtil.NoUnderLineSpan privateSpan = new BasicStringUtil.NoUnderLineSpan(getActivity(), Constant.AGREEMENT_PRIVATE, privateTitle, getResources().getColor(R.color.gray_dark), true);

        privateSpan.setiLinkSpan(new BasicStringUtil.NoUnderLineSpan.ILinkSpan() {
            @Override
            public void clickLink() {
                UMUtil.getInstance(getContext()).functionAction("SZ_YinSiZhengCe", "点击");
                redirect2Web(privateTitle, Constant.AGREEMENT_PRIVATE);
            }
        });

        privateText.setSpan(privateSpan, 0, privateTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(privateText);

        spannableStringBuilder.append(" " + getResources().getString(R.string.agreement_str3));

        tvAgreement.setText(spannableStringBuilder);
        // Without LinkMovementMethod, the TextView would not pass taps to the clickable spans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * A profile change reruns initUser so every row shows the new stored values.
     */
    @Subscribe
    public void onEvent(EventModifyUser event) {
        initUser();
    }

    /**
     * A unit change reruns initUser, which reformats the unit label and the target weight.
     */
    @Subscribe
    public void onEvent(EventUnitChange event) {
        initUser();
    }

    /**
     * A diary operation reruns initUser, which recomputes the BMI label among the other rows.
     */
    @Subscribe
    public void onEvent(EventOperateDiary eventData) {
        initUser();
    }

    /**
     * UMeng页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        // Ends the "设置" page timing that onResume starts; the two names must match.
        MobclickAgent.onPageEnd("设置");
    }

    /**
     * UMeng页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts page timing under "设置" and also logs an entry event for SZ_Page through UMUtil.
        MobclickAgent.onPageStart("设置");
        UMUtil.getInstance(getActivity()).pageAction("SZ_Page", "进入");
    }
}
