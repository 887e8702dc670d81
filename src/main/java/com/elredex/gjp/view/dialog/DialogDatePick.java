/*
 * Bottom sheet wrapping a TimeChooseView that picks either date parts or one string from a list.
 * setShowType chooses the mode and registers the matching callback, which caches the latest pick
 * in the dateStr, year, month, monthDay and time fields. Tapping confirm passes those cached
 * values to IDialogDatePick.onConfirm, and until a callback fires every cached field is null. Each
 * dismissal that goes through dismiss() reports onDismiss to the listener.
 */
package com.elredex.gjp.view.dialog;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.elredex.gjp.Constant;
import com.elredex.gjp.MyApplication;
import com.elredex.gjp.R;
import com.elredex.gjp.widght.TimeChooseView;

import java.util.List;

/***
 * 日期选择器
 */
public class DialogDatePick extends Dialog {
    private TextView tvCancel, tvConfirm;
    private TimeChooseView vTime;

    //确认之后的回调接口
    private IDialogDatePick iDialogDatePick;

    public void setiDialogDatePick(IDialogDatePick iDialogDatePick) {
        this.iDialogDatePick = iDialogDatePick;
    }

    /**
     * context must be stored before init(), which inflates with it. The field being declared
     * further down changes nothing, because declaration order does not affect assignment in the
     * constructor body.
     */
    public DialogDatePick(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        init();
    }

    private Context context;

    public DialogDatePick(@NonNull Context context) {
        this(context, R.style.DarkFullScreenDialog);
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_date_pick, null);
        this.setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogBottomAnimation);
        // Width is the full screen width as returned by MyApplication.getScreenWidth().
        window.setLayout(MyApplication.getScreenWidth(), WRAP_CONTENT);

        tvCancel = view.findViewById(R.id.tvCancel);
        tvConfirm = view.findViewById(R.id.tvConfirm);
        vTime = view.findViewById(R.id.vTime);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports cancel() first, and the dismiss() after it then also reports
                // onDismiss().
                if (iDialogDatePick != null) {
                    iDialogDatePick.cancel();
                }
                dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iDialogDatePick != null) {
                    // Values come from the last callback, not from vTime at this moment, so if no
                    // pick was reported they are still null.
                    iDialogDatePick.onConfirm(dateStr, year, month, monthDay, time);
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // Overridden so the listener hears about every close; Dialog.cancel(), used for back
        // presses and outside taps, also ends in dismiss().
        super.dismiss();
        if (iDialogDatePick != null) {
            iDialogDatePick.onDismiss();
        }
    }

    //日期选择器,默认展示到日
    private int showType = Constant.Defination.DATE_PICK_YEAR_DATE;
    /**
     * Cached pick results, written by the TimeChooseView callbacks and read on confirm.
     */
    private String dateStr;
    private String year;
    private String month;
    private String monthDay;
    private String time;

    public void setYearList(List<String> yearList) {
        vTime.setYearArray(yearList);
    }

    public void setStrArray(List<String> strArray, int index) {
        vTime.setStrArray(strArray, index);
    }

    /**
     * Must be called before any result can be cached, because only this method registers a
     * callback on vTime. The showType default above is stored but is never passed to vTime by
     * itself.
     */
    public void setShowType(int showType) {
        this.showType = showType;
        vTime.setShowType(showType);
        if (this.showType != Constant.Defination.DATE_PICK_STRING) {
            vTime.setDateChooseInterface(new TimeChooseView.DateChooseInterface() {
                @Override
                public void getDateTime(String pickedYear, String pickedMonth, String pickedMonthDay, String pickedTime) {
                    year = pickedYear;
                    month = pickedMonth;
                    monthDay = pickedMonthDay;
                    time = pickedTime;
                    // month is not part of dateStr, which joins only year, monthDay and time.
                    dateStr = year + monthDay + time;
                }
            });
        } else {
            vTime.setStrChooseInterface(new TimeChooseView.StrChooseInterface() {
                @Override
                public void getStr(String str) {
                    // In string mode only dateStr changes; year, month, monthDay and time keep their
                    // earlier values.
                    dateStr = str;
                }
            });
        }
    }

    public void setShowAfter(boolean show) {
        vTime.showAfter(show);
    }
}
