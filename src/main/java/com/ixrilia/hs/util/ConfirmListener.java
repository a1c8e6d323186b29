package com.ixrilia.hs.util;

/**
 * The two answers of a ConfirmDialog.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();
}
