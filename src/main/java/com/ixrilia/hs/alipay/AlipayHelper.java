package com.ixrilia.hs.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * The app's side of an Alipay payment: pay() hands the signed order string from the server to
 * Alipay on a background thread and reports the outcome to the PayCallback on the main thread.
 * Only resultStatus "9000" counts as paid; every other answer goes to onFailure with that status.
 * The payment itself goes through the Alipay SDK's PayTask (here a stand-in that answers "not paid").
 */
public class AlipayHelper {

    private final WeakReference<Activity> activityRef;
    private final String orderString;
    private PayCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AlipayHelper(Activity activity, String orderString, PayCallback callback) {
        this.activityRef = new WeakReference<>(activity);
        this.orderString = orderString;
        this.callback = callback;
    }

    /**
     * Test hook only: makes the following payments answer with this Alipay resultStatus
     * ("9000" = paid). null restores the default "not paid" answer.
     */
    public static void setResultForTest(String resultStatus) {
        PayTask.resultForTest = resultStatus;
    }

    public void pay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activityRef.get()).payV2(orderString, true);
                final String status = result.get("resultStatus");
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(status);
                    }
                });
            }
        }, "alipay-pay").start();
    }

    private void deliver(String status) {
        PayCallback cb = callback;
        // Released, or the screen that asked is gone: nobody is left to tell.
        if (cb == null) {
            return;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if ("9000".equals(status)) {
            cb.onSuccess();
        } else {
            cb.onFailure(status);
        }
    }

    /**
     * Drops the callback, so a result that arrives after the screen is destroyed is ignored.
     */
    public void release() {
        callback = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
