// Stand-in for NetEase Yidun captcha com.netease.nis.captcha.Captcha (captcha service, not served).
// There is no captcha service here: validate() passes the check at once with a locally made token
// (the app's server must accept it), reporting through the listener on the main thread in the
// order the real SDK does: onReady, onValidate, onClose(VERIFY_SUCCESS_CLOSE).
package com.netease.nis.captcha;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class Captcha {

    public enum CloseType {
        USER_CLOSE, VERIFY_SUCCESS_CLOSE, TIP_CLOSE
    }

    private static Captcha instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CaptchaConfiguration configuration;

    public static synchronized Captcha getInstance() {
        if (instance == null) instance = new Captcha();
        return instance;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        final CaptchaConfiguration config = configuration;
        if (config == null || config.listener == null) {
            return;
        }
        handler.post(() -> {
            if (configuration != config) {
                return;
            }
            config.listener.onReady();
            String validate = "local-" + UUID.randomUUID();
            config.listener.onValidate("true", validate, "");
            config.listener.onClose(CloseType.VERIFY_SUCCESS_CLOSE);
        });
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        configuration = null;
    }
}
