/*
 * Shows a bottom sheet with five add buttons. Four of them report a UMUtil page action, open an
 * add screen through the host BaseActivity and dismiss the sheet. When a date has been set, it
 * goes to that screen in a Bundle under Constant.IntentKeys.DATE, replaced first by
 * TimeUtil.getDay() if TimeUtil.isDateOneBigger ranks it above that day. The drink button instead
 * hands the date to the IDialogAdd listener and leaves the sheet open. The constructor's context
 * must be a BaseActivity, because every navigation click casts it.
 */
package com.elredex.gjp.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.util.UMUtil;
import com.elredex.gjp.view.activity.add.ActivityAddFood;
import com.elredex.gjp.view.activity.add.ActivityAddSport;
import com.elredex.gjp.view.activity.add.ActivityAddWaist;
import com.elredex.gjp.view.activity.add.ActivityAddWeight;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.pdo.common.util.TimeUtil;
import com.pdo.common.weight.MainTabBtn;

public class DialogAdd extends Dialog {
    private Context context;
    /**
     * Optional day to add entries for; null makes the add screens open without a Bundle. Clamping
     * overwrites this field, so later taps reuse the clamped value until setDate runs again.
     */
    private String date;

    public void setDate(String date) {
        this.date = date;
    }

    private IDialogAdd iDialogAdd;

    /**
     * Lets the owner handle drinks itself; with no listener set, the drink button does nothing.
     */
    public interface IDialogAdd {
        void addDrink(String date);
    }

    public void setIDialogAdd(IDialogAdd iDialogAdd) {
        this.iDialogAdd = iDialogAdd;
    }

    public DialogAdd(@NonNull Context context) {
        this(context, R.style.FullScreenDialog);
    }

    /**
     * The context is stored before init() because init inflates the layout with it.
     */
    public DialogAdd(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_add, null);
        this.setContentView(view);

        Window window = getWindow();
        // Full width, only as tall as its content, anchored to the bottom, with the window
        // animation from R.style.DialogAddAnimation2.
        window.setLayout(MATCH_PARENT, WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogAddAnimation2);
        window.setGravity(Gravity.BOTTOM);

        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);

        MainTabBtn btnFood = view.findViewById(R.id.w1);
        MainTabBtn btnDrink = view.findViewById(R.id.w2);
        MainTabBtn btnWeight = view.findViewById(R.id.w3);
        MainTabBtn btnWaist = view.findViewById(R.id.w4);
        MainTabBtn btnSport = view.findViewById(R.id.w5);
        View vSpan = view.findViewById(R.id.vSpan);

        btnFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMUtil.getInstance(context).pageAction("TJYS_Page", "进入");
                if (date != null) {
                    // If isDateOneBigger(date, today) is true, the Bundle carries today's value;
                    // otherwise date is sent unchanged.
                    if (TimeUtil.isDateOneBigger(date, TimeUtil.getDay())) {
                        date = TimeUtil.getDay();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.IntentKeys.DATE, date);
                    ((BaseActivity) context).redirectTo(ActivityAddFood.class, false, bundle);
                } else {
                    ((BaseActivity) context).redirectTo(ActivityAddFood.class);
                }
                // Called after redirectTo in both branches, so the sheet closes whether or not a
                // date was sent.
                dismiss();
            }
        });

        btnDrink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no dismiss here, so the sheet stays open for the listener or the user
                // to close. The date is passed without the clamp to today, and it may be null.
                if (iDialogAdd != null) {
                    iDialogAdd.addDrink(date);
                }
            }
        });

        btnWeight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as the food button, opening ActivityAddWeight.
                UMUtil.getInstance(context).pageAction("TJTZ_Page", "进入");
                if (date != null) {
                    if (TimeUtil.isDateOneBigger(date, TimeUtil.getDay())) {
                        date = TimeUtil.getDay();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.IntentKeys.DATE, date);
                    ((BaseActivity) context).redirectTo(ActivityAddWeight.class, false, bundle);
                } else {
                    ((BaseActivity) context).redirectTo(ActivityAddWeight.class);
                }
                dismiss();
            }
        });

        btnWaist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, opening ActivityAddWaist.
                UMUtil.getInstance(context).pageAction("TJTW_Page", "进入");
                if (date != null) {
                    if (TimeUtil.isDateOneBigger(date, TimeUtil.getDay())) {
                        date = TimeUtil.getDay();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.IntentKeys.DATE, date);
                    ((BaseActivity) context).redirectTo(ActivityAddWaist.class, false, bundle);
                } else {
                    ((BaseActivity) context).redirectTo(ActivityAddWaist.class);
                }
                dismiss();
            }
        });

        btnSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow, opening ActivityAddSport.
                UMUtil.getInstance(context).pageAction("TJYD_Page", "进入");
                if (date != null) {
                    if (TimeUtil.isDateOneBigger(date, TimeUtil.getDay())) {
                        date = TimeUtil.getDay();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString(Constant.IntentKeys.DATE, date);
                    ((BaseActivity) context).redirectTo(ActivityAddSport.class, false, bundle);
                } else {
                    ((BaseActivity) context).redirectTo(ActivityAddSport.class);
                }
                dismiss();
            }
        });

        // vSpan only closes the sheet, with no callback or page action.
        vSpan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }
}
