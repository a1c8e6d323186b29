package com.ixrilia.hs.dialog;

/**
 * Dismiss callback of the message dialogs.
 */
public interface DismissCallbacks {

    interface DismissListener {
        void onDismiss();
    }
}
