/*
 * Receives which ConfirmDialogBuilder button was pressed, before the dialog is dismissed.
 */
package com.ixrilia.hs.util;

public interface ConfirmDialogCallback {
    public void onConfirm();

    public void onCancel();
}
