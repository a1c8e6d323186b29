package com.ixrilia.hs.ui.kefu;

import com.hyphenate.helpdesk.easeui.widget.ToastHelper;
import com.ixrilia.hs.R;

class RegisterErrorRunnable implements Runnable {
    final RegisterCallback callback;
    final int code;

    RegisterErrorRunnable(RegisterCallback callback, int code) {
        this.callback = callback;
        this.code = code;

    }

    @Override
    public void run() {
        // The dialog may be missing or already closed, so it is dismissed only when showing.
        if ((this.callback.activity.progressDialog != null) && (this.callback.activity.progressDialog.isShowing())) {
            this.callback.activity.progressDialog.dismiss();
        }
        // Codes 2, 203, 202 and 205 get specific messages, and any other code gets a generic
        // failure message. The activity finishes in every case.
        if (this.code == 2) {
            ToastHelper.show(this.callback.activity.getBaseContext(), R.string.network_unavailable);
        } else if (this.code == 203) {
            ToastHelper.show(this.callback.activity.getBaseContext(), R.string.user_already_exists);
        } else if (this.code == 202) {
            ToastHelper.show(this.callback.activity.getBaseContext(), R.string.no_register_authority);
        } else if (this.code == 205) {
            ToastHelper.show(this.callback.activity.getBaseContext(), R.string.illegal_user_name);
        } else {
            ToastHelper.show(this.callback.activity.getBaseContext(), R.string.register_user_fail);
        }
        this.callback.activity.finish();
    }
}
