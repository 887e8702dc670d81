/*
 * Callback from DialogPin: the confirmed new PIN, or a cancellation.
 */
package com.elredex.gjp.view.dialog;

/**
 * PIN 码对话框的回调
 */
public interface IDialogPin {
    void onComplete(String pin);

    void onCancel();
}
