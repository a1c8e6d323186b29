package com.ixrilia.hs.ui.kefu;

import android.util.Log;

import com.hyphenate.helpdesk.callback.Callback;

/**
 * Carries the activity and account into the registration result. Both outcomes are handed to the
 * UI thread through the runnables.
 */
class RegisterCallback implements Callback {
    final LoginKeFuActivity activity;
    final String account;

    RegisterCallback(LoginKeFuActivity activity, String account) {
        this.activity = activity;
        this.account = account;
    }

    @Override
    public void onSuccess() {
        Log.d("LoginActivity", "demo register success");
        activity.runOnUiThread(new RegisterSuccessRunnable(this));
    }

    @Override
    public void onError(int error, final String errorMsg) {
        activity.runOnUiThread(new RegisterErrorRunnable(this, error));
    }

    @Override
    public void onProgress(int progress, String status) {

    }
}
