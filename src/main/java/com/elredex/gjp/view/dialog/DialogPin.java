/*
 * A full-screen PIN dialog with two modes. In unlock mode, a 4-character entry must match the
 * stored PIN before the dialog dismisses. In set mode, the same PIN is typed twice and then handed
 * to the callback. A text watcher calls onInput whenever the field holds exactly PIN_LENGTH
 * characters, and onInput clears the field and moves a small state machine driven by type and
 * firstPin. The constructor starts in unlock mode, so setType must be called before showing to
 * switch. Cancelling, which set mode alone allows, is reported through IDialogPin.onCancel.
 */
package com.elredex.gjp.view.dialog;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.pdo.common.util.ToastUtil;

/**
 * PIN 码：类型 1 设置新的 PIN 码（输入两次），类型 2 解锁（输入正确的 PIN 码才能关闭）
 */
public class DialogPin extends Dialog {
    public static final int TYPE_SET = 1;
    public static final int TYPE_UNLOCK = 2;
    /**
     * Input is checked only when the text length equals this value; text that jumps past it, for
     * example a paste, is never checked.
     */
    private static final int PIN_LENGTH = 4;

    private Activity activity;
    private TextView tvPinTitle, tvPinCancel;
    private EditText edPin;
    private int type = TYPE_UNLOCK;
    //设置时第一次输入的 PIN 码
    private String firstPin;
    private IDialogPin iDialogPin;

    public DialogPin(Activity activity, View rootView) {
        super(activity, R.style.FullScreenDialog);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pin, null);
        setContentView(view);
        // Makes the window fill the screen in both directions after the content view is set.
        getWindow().setLayout(MATCH_PARENT, MATCH_PARENT);
        tvPinTitle = view.findViewById(R.id.tvPinTitle);
        tvPinCancel = view.findViewById(R.id.tvPinCancel);
        edPin = view.findViewById(R.id.edPin);
        edPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // onInput clears the field, which runs this watcher again with length 0, so there
                // is no second check and no loop.
                if (s.length() == PIN_LENGTH) {
                    onInput(s.toString());
                }
            }
        });
        tvPinCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() fires the OnCancelListener below, so this button reaches the callback
                // the same way a back-press does.
                cancel();
            }
        });
        // Runs for every cancel, but setType lets the dialog be cancelled only in set mode; a
        // successful dismiss() does not come through here.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (iDialogPin != null) {
                    iDialogPin.onCancel();
                }
            }
        });
        // Defaults to unlock mode, which hides the cancel button and blocks cancelling.
        setType(TYPE_UNLOCK);
    }

    /**
     * Mode, cancellability, cancel button visibility and title are switched together so they
     * cannot disagree.
     */
    public void setType(int type) {
        this.type = type;
        // 解锁时不能取消
        setCancelable(type == TYPE_SET);
        tvPinCancel.setVisibility(type == TYPE_SET ? View.VISIBLE : View.GONE);
        tvPinTitle.setText(type == TYPE_SET ? "请设置 PIN 码" : "请输入 PIN 码");
    }

    public void setiDialogPin(IDialogPin iDialogPin) {
        this.iDialogPin = iDialogPin;
    }

    private void onInput(String pin) {
        // Cleared first so every outcome, including a wrong PIN, leaves an empty field ready for
        // the next try.
        edPin.setText("");
        if (type == TYPE_UNLOCK) {
            if (pin.equals(AppConfig.getPINPwd())) {
                // Dismissing does not notify IDialogPin, so in unlock mode a caller learns of
                // success only from the dialog closing.
                dismiss();
            } else {
                ToastUtil.showToast(activity, "PIN 码错误");
            }
        } else if (firstPin == null) {
            // The first entry is held and the user is asked to type it again.
            firstPin = pin;
            tvPinTitle.setText("请再次输入 PIN 码");
        } else if (firstPin.equals(pin)) {
            if (iDialogPin != null) {
                // Reported before dismissing, and only when the second entry equals the first.
                iDialogPin.onComplete(pin);
            }
            dismiss();
        } else {
            // A mismatch starts over: after 1234 then 1243, the next entry counts as a new first
            // entry.
            firstPin = null;
            tvPinTitle.setText("两次输入不一致，请重新设置 PIN 码");
        }
    }
}
