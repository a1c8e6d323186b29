package com.common.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibration that goes with the shake of a wrong input: start() vibrates once, release()
 * stops a vibration still running.
 */
public class CaptchaHelper {

    private static final long DURATION_MS = 200;

    private Vibrator vibrator;

    public void start(Activity activity) {
        if (activity == null) {
            return;
        }
        vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(DURATION_MS, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(DURATION_MS);
            }
        } catch (SecurityException ignored) {
            // No VIBRATE permission: the shake alone shows the error.
        }
    }

    public void release() {
        if (vibrator != null) {
            try {
                vibrator.cancel();
            } catch (SecurityException ignored) {
            }
            vibrator = null;
        }
    }
}
