package com.ixrilia.hs.dialog.listener;

/**
 * Confirm-button listener shared by the input and message dialogs.
 */
public interface OkListener {
    void ok();
}
