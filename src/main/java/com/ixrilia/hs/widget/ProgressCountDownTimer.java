package com.ixrilia.hs.widget;

import android.os.CountDownTimer;

import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * 有进度条的定时器
 */
public class ProgressCountDownTimer extends CountDownTimer {
    private long millisInFuture;
    private CircleProgressView progressView;
    private float passPercent;

    private boolean zeroProgress;
    /**
     * Set when the owner cancels the timer, so a tick or finish already queued does not touch the
     * view or the stored times afterwards.
     */
    private boolean cancelled;

    /**
     * @param millisInFuture    需要计时的长度
     * @param countDownInterval 间隔
     * @param passPercent       已经过去了的百分比
     */
    public ProgressCountDownTimer(long millisInFuture, long countDownInterval, float passPercent, CircleProgressView progressView) {
        super(millisInFuture, countDownInterval);
        this.passPercent = passPercent;
        this.millisInFuture = millisInFuture;
        this.progressView = progressView;
    }

    /**
     * 设置为true时，每次计时进度都显示为0
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setZeroProgress(boolean bl) {
        zeroProgress = bl;
    }

    @Override
    public void onFinish() {
        // With no view, the stored total and end times are not cleared either.
        if (progressView == null || cancelled)
            return;
        // The stored total and end times are reset to 0 before the bar is shown full.
        PreferenceHelper.setTotalTime(0L);
        PreferenceHelper.setEndTime(0L);
        progressView.setProgress(100);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (progressView == null || cancelled)
            return;
        long second = (millisUntilFinished / 1000) % 60;
        long minute = (millisUntilFinished / (1000 * 60)) % 60;
        long hour = (millisUntilFinished / (1000 * 60)) / 60;
        // Maps this run onto the part of the bar not yet passed. Example: passPercent 0.4 at
        // halfway gives 0.4 + 0.5 × 0.6 = 0.7, shown as 70.
        float percent = 1.0f * (1.0f - millisUntilFinished * 1.0f / millisInFuture);
        percent = passPercent + percent * (1.0f - passPercent);
        LogUtil.debug("jiao", " percent=" + percent + " passPercent=" + passPercent + "minute=" + minute + " second=" + second);
        if (zeroProgress)
            progressView.setProgress(0);
        else {
            // All three fields are zero in the final second, so the bar shows full before onFinish.
            if (hour == 0 && minute == 0 && second == 0)
                progressView.setProgress(100);
            else
                progressView.setProgress((int) (percent * 100f));
        }
    }

}
