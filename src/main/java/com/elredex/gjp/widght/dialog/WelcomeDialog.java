/*
 * Shows a non-cancelable welcome dialog with agreement text and links, a checkbox, and refuse and
 * agree buttons. newInstance attaches the ButtonClickListener before the fragment is shown.
 * onCreateView then inflates the layout, finds the views and fills the text, and onResume sizes
 * the window. Button taps are forwarded to the listener along with the dialog itself, and nothing
 * in this class dismisses the dialog.
 */
package com.elredex.gjp.widght.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elredex.gjp.Constant;
import com.elredex.gjp.R;
import com.elredex.gjp.util.stringutil.StringUtil;

/**
 *
 *         欢迎对话框
 */
public class WelcomeDialog extends BaseDialogFragment {
    private static final String TAG = "WelcomeDialog";
    private View mRoot;
    private RelativeLayout mRlContainer;
    private TextView mTvContent;
    private TextView mTvNotice;
    private CheckBox mCheckBox;
    private Button mBtnRefuse;
    private Button mBtnAgree;

    private ButtonClickListener mBtnListener;


    /**
     * The listener is set only here through the private setter, so creating the dialog another way
     * leaves mBtnListener null and both buttons do nothing.
     */
    public static WelcomeDialog newInstance(ButtonClickListener listener) {
        WelcomeDialog dialog = new WelcomeDialog();
        dialog.setButtonClickListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.dialog_welcome, container, false);
        initViews(mRoot);
        initData();
        return mRoot;
    }

    @Override
    public void onResume() {
        super.onResume();
        // setCancelable(false) blocks dismissal by the back key or an outside touch, so the user
        // must pick one of the two buttons.
        setCancelable(false);
        // The window is fixed at 278x440 dp. A transparent window background lets only the
        // inflated layout's own background show.
        getDialog().getWindow().setLayout(SizeUtils.dp2px(278), SizeUtils.dp2px(440));
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void initViews(View view) {
        mRlContainer = view.findViewById(R.id.rl_rv_container);
        mTvContent = view.findViewById(R.id.tv_dw_content);
        mTvNotice = view.findViewById(R.id.tv_dw_notice);
        mCheckBox = view.findViewById(R.id.cb_dw);
        mBtnRefuse = view.findViewById(R.id.btn_dw_refuse);
        mBtnAgree = view.findViewById(R.id.btn_dw_agree);

        // applySingleDebouncing drops rapid repeat taps, so a double tap cannot call the listener
        // twice. A null listener makes the tap a no-op.
        ClickUtils.applySingleDebouncing(mBtnRefuse, v -> {
            if (mBtnListener != null) {
                mBtnListener.onClickNegative(WelcomeDialog.this);
            }
        });

        ClickUtils.applySingleDebouncing(mBtnAgree, v -> {
            // Agreeing is gated on the checkbox. If it is unchecked, a short toast asks the user
            // to confirm they have read the agreements, and onClickPositive is not called.
            if (!mCheckBox.isChecked()) {
                ToastUtils.showShort("请勾选已经阅读相关协议");
                return;
            }
            if (mBtnListener != null) {
                mBtnListener.onClickPositive(WelcomeDialog.this);
            }
        });

        // The checked-state listener is empty. The checkbox state is read only when agree is
        // tapped.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });

    }

    private void initData() {
        mTvContent.setText(getContext().getString(R.string.welcome_dialog_notice));

        // LinkMovementMethod is what lets clickable spans in a TextView receive taps. It is set on
        // both text views.
        mTvContent.setMovementMethod(LinkMovementMethod.getInstance());

        SpannableStringBuilder builder =  new SpannableStringBuilder();

        // The notice is assembled as: the prefix string, then the linked user-agreement title,
        // then "及" ("and"), then the linked privacy-statement title.
        builder.append(getResources().getString(R.string.welcome_dialog_notice1));

        SpannableStringBuilder serviceText = new SpannableStringBuilder("《用户协议》");
        // The range 0 to 6 covers all six characters of "《用户协议》", brackets included.
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended after it.
        serviceText.setSpan(new StringUtil.NoUnderLineSpan(getActivity(), Constant.AGREEMENT_SERVICE, "《用户协议》"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(serviceText);
        builder.append("及");

        SpannableStringBuilder privateText = new SpannableStringBuilder("《隐私声明》");
        // This span covers the whole six-character "《隐私声明》" title the same way, and it is linked
        // to Constant.AGREEMENT_PRIVATE.
        privateText.setSpan(new StringUtil.NoUnderLineSpan(getActivity(), Constant.AGREEMENT_PRIVATE, "《隐私声明》"), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(privateText);

        mTvNotice.setText(builder);
        mTvNotice.setMovementMethod(LinkMovementMethod.getInstance());

    }

    private void setButtonClickListener(ButtonClickListener listener) {
        this.mBtnListener = listener;
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * onClickNegative fires on refuse. onClickPositive fires on agree, but only once the checkbox
     * is ticked.
     */
    public interface ButtonClickListener {
        void onClickNegative(WelcomeDialog wd);

        void onClickPositive(WelcomeDialog wd);
    }

}
