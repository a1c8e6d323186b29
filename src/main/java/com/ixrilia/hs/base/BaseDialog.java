package com.ixrilia.hs.base;

/**
 * Dialog base for the dialogs that register with an event bus or a receiver: unregister() runs
 * when the view is destroyed.
 */
public class BaseDialog extends BaseDialogFragment {

    @Override
    public void onDestroyView() {
        unregister();
        super.onDestroyView();
    }

    public void unregister() {
    }
}
