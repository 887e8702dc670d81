/*
 * Centered dialog for editing a nickname. setNickName prefills the ClearEditText. Confirm rejects
 * empty input with a toast and keeps the dialog open; otherwise it passes the text to
 * IDialogEdit.clickConfirm and closes. The close icon and the cancel button only dismiss, with no
 * callback.
 */
package com.elredex.gjp.view.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elredex.gjp.MyApplication;
import com.elredex.gjp.R;
import com.pdo.common.util.ToastUtil;
import com.pdo.common.weight.ClearEditText;

public class DialogEdit extends Dialog {
    private Context context;
    /**
     * Kept as a field because the confirm listener and setNickName both reach it after init
     * returns.
     */
    private ClearEditText edName;

    private IDialogEdit iDialogEdit;

    public interface IDialogEdit {
        void clickConfirm(String nickName);
    }

    public void setIDialogEdit(IDialogEdit iDialogEdit) {
        this.iDialogEdit = iDialogEdit;
    }

    public DialogEdit(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    public DialogEdit(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit, null);
        setContentView(view);

        Window window = getWindow();
        // The width is 90% of the screen, truncated by the cast: a 1080-pixel screen gives 972.0,
        // which becomes 972.
        window.setLayout((int) (MyApplication.getScreenWidth() * 0.9), WRAP_CONTENT);
        window.setWindowAnimations(R.style.DialogAddAnimation);
        window.setGravity(Gravity.CENTER);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        ImageView ivClose = view.findViewById(R.id.ivClose);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        edName = view.findViewById(R.id.edName);
        TextView tvCancel = view.findViewById(R.id.tvCancel);
        TextView tvConfirm = view.findViewById(R.id.tvConfirm);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty is true only for null or zero length, so a name made of spaces
                // still passes.
                if (TextUtils.isEmpty(edName.getText())) {
                    ToastUtil.showToast(context, "请输入昵称");
                    return;
                }

                if (iDialogEdit != null) {
                    iDialogEdit.clickConfirm(edName.getText().toString());
                }
                // Dismisses even when no listener is set, in which case the entered text goes
                // nowhere.
                dismiss();
            }
        });


        tvTitle.setText("编辑昵称");
    }

    /**
     * edName is bound in init() during construction, so this can be called before show().
     */
    public void setNickName(String name) {
        edName.setText(name);
    }
}
