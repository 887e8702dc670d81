package com.pdo.common.view.dialog;

/**
 * Stand-in for the maker's common library (not served by any registry): the buttons of a common
 * notice dialog.
 */
public interface ICommonDialog {
    void onSurePressed();

    void onCancelPressed();

    void onClosePressed();
}
