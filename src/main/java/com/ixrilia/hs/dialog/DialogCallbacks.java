package com.ixrilia.hs.dialog;

/**
 * Button callbacks of the confirm dialogs.
 */
public interface DialogCallbacks {

    interface OkCallback {
        void ok();
    }

    interface CancelCallback {
        void cancel();
    }
}
