// Stand-in for NetEase Yidun captcha com.netease.nis.captcha.CaptchaListener (captcha service, not served).
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onReady();

    /** validate is the token the server checks; it is empty when the user failed the check. */
    void onValidate(String result, String validate, String msg);

    void onError(int code, String msg);

    void onClose(Captcha.CloseType closeType);
}
