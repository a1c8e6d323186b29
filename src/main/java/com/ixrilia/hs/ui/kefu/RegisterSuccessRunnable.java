package com.ixrilia.hs.ui.kefu;

class RegisterSuccessRunnable implements Runnable {
    final RegisterCallback callback;

    RegisterSuccessRunnable(RegisterCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Logs in with the registered account and the same fixed password used to register.
        this.callback.activity.login(this.callback.account, "<kefu-password>");
    }
}
