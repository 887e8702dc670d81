/*
 * Static helpers that build and show the app's dialogs: three date pickers that differ only in the
 * extra setting applied before show(), two AlertDialog notices that pass button and cancel events
 * to an ICommonDialog, a two-item record menu that maps the tapped position to edit or delete, and
 * a PIN lock screen. Each call builds a new dialog. The lock dialog is the exception: it is kept
 * in a static field and replaced only when none is showing.
 */
package com.elredex.gjp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.elredex.gjp.AppConfig;
import com.elredex.gjp.R;
import com.elredex.gjp.db.bean.RecordBean;
import com.elredex.gjp.view.activity.base.BaseActivity;
import com.elredex.gjp.view.dialog.DialogDatePick;
import com.elredex.gjp.view.dialog.DialogMenu;
import com.elredex.gjp.view.dialog.DialogPin;
import com.elredex.gjp.view.dialog.IDialogDatePick;
import com.pdo.common.view.dialog.ICommonDialog;

import java.util.Arrays;
import java.util.List;

/**
 * 对话框
 */
public class DialogUtil {
    /**
     * Kept static so that showLockDialog can tell whether the previous lock screen is still on
     * top.
     */
    private static DialogPin lockDialog;

    /*日期选择*/
    public static void showDateDialog(Activity activity, int showType, IDialogDatePick iDialogDatePick) {
        DialogDatePick dialog = new DialogDatePick(activity);
        dialog.setShowType(showType);
        dialog.setiDialogDatePick(iDialogDatePick);
        dialog.show();
    }

    /*日期选择，showAfter 为 false 时不能选今天之后的日期*/
    public static void showDateDialog(Activity activity, int showType, boolean showAfter, IDialogDatePick iDialogDatePick) {
        DialogDatePick dialog = new DialogDatePick(activity);
        dialog.setShowAfter(showAfter);
        dialog.setShowType(showType);
        dialog.setiDialogDatePick(iDialogDatePick);
        dialog.show();
    }

    /*从给定的年份中选择*/
    public static void showDateDialog(Activity activity, int showType, List<String> yearList, IDialogDatePick iDialogDatePick) {
        DialogDatePick dialog = new DialogDatePick(activity);
        dialog.setYearList(yearList);
        dialog.setShowType(showType);
        dialog.setiDialogDatePick(iDialogDatePick);
        dialog.show();
    }

    /*确认、取消及关闭（返回键或点击外部）的提示*/
    public static void showCommonNotice(Context context, String msg, final ICommonDialog iCommonDialog) {
        // iCommonDialog is used without a null check here, so callers must pass one.
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iCommonDialog.onSurePressed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iCommonDialog.onCancelPressed();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        iCommonDialog.onClosePressed();
                    }
                })
                .show();
    }

    /*只有一个按钮的提示*/
    public static void showCommonNoticeSingle(Activity activity, String msg, final ICommonDialog iCommonDialog) {
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike showCommonNotice, the callback is optional here; with null the
                        // button only closes the dialog.
                        if (iCommonDialog != null) {
                            iCommonDialog.onSurePressed();
                        }
                    }
                })
                .show();
    }

    /*记录的菜单：编辑、删除*/
    public static void showRecordMenu(Activity activity, final RecordBean bean, final DialogMenu.IRecordMenu iRecordMenu) {
        DialogMenu dialog = new DialogMenu(activity);
        // Position 0 is edit and position 1 is delete; the color array uses the same order, so
        // edit is black and delete is orange.
        dialog.setMenuList(Arrays.asList("编辑", "删除"));
        dialog.setTextColors(new int[]{activity.getResources().getColor(R.color.black), activity.getResources().getColor(R.color.orange)});
        dialog.setiDialogMenu(new DialogMenu.IDialogMenu() {
            @Override
            public void onClickMenu(int position) {
                // Any position other than 0 counts as delete, which matches because the list holds
                // only two entries.
                if (position == 0) {
                    iRecordMenu.onModify(bean);
                } else {
                    iRecordMenu.onDelete(bean);
                }
            }

            // Closing the menu without a choice leaves the record untouched.
            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    /*开启了 PIN 码时显示锁屏，输入正确的 PIN 码才能关闭*/
    public static void showLockDialog(BaseActivity activity) {
        // Returns early when PIN is off, when there is no activity, or when a lock screen is
        // already visible, so calling again while locked does not open a second one.
        if (!AppConfig.isPINOpen() || activity == null || (lockDialog != null && lockDialog.isShowing())) {
            return;
        }
        // The lock dialog gets both the activity and its window's decor view, and its type is set
        // to unlock before it is shown.
        lockDialog = new DialogPin(activity, activity.getWindow().getDecorView());
        lockDialog.setType(DialogPin.TYPE_UNLOCK);
        lockDialog.show();
    }

    public static void dismissLoadingSmall() {
    }
}
