/*
 * Contract a view implements to show loading, dismiss dialogs and report coded errors.
 */
package com.ixrilia.hs.base;

public interface BaseView {
    void showLoading();

    void dismissDialog();

    void showErrorMessage(int cmd_code, int err_code, String err_msg);
}
