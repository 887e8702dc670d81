/*
 * Callback for a date picker: the chosen date parts on confirm, plus cancel and dismiss notices.
 */
package com.elredex.gjp.view.dialog;

/**
 * 日期选择器的回调：确认时依次为 dateStr、年、月、日、时间
 */
public interface IDialogDatePick {
    void onConfirm(String dateStr, String year, String month, String monthDay, String time);

    void cancel();

    void onDismiss();
}
