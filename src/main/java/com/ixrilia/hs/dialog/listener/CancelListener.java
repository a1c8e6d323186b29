package com.ixrilia.hs.dialog.listener;

/**
 * Cancel-button listener shared by the input and message dialogs.
 */
public interface CancelListener {
    void cancel();
}
