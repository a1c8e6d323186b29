// Stand-in for NetEase Yidun captcha com.netease.nis.captcha.CaptchaConfiguration (captcha service, not served).
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {

    public enum ModeType {
        MODE_CAPTCHA, MODE_INTELLIGENT_NO_SENSE
    }

    final Context context;
    final String captchaId;
    final boolean debug;
    final float backgroundDimAmount;
    final ModeType mode;
    final CaptchaListener listener;

    private CaptchaConfiguration(Builder builder, Context context) {
        this.context = context;
        captchaId = builder.captchaId;
        debug = builder.debug;
        backgroundDimAmount = builder.backgroundDimAmount;
        mode = builder.mode;
        listener = builder.listener;
    }

    public static class Builder {
        private String captchaId;
        private boolean debug;
        private float backgroundDimAmount = 0.5f;
        private ModeType mode = ModeType.MODE_CAPTCHA;
        private CaptchaListener listener;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder backgroundDimAmount(float amount) {
            this.backgroundDimAmount = amount;
            return this;
        }

        public Builder mode(ModeType mode) {
            this.mode = mode;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
