/*
 * Runs a countdown that can be paused and resumed. start sets a stop time on the elapsed-realtime
 * clock and posts a tick message. The handler then calls onTick and reposts itself until the stop
 * time has passed, and then calls onFinish. pause stores the remaining time and removes pending
 * ticks, and resume starts again from that remainder. The public methods and the handler share the
 * state under the instance lock.
 */
package com.ixrilia.hs.widget;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

/**
 *
 * 带暂停功能的倒计时器。
 *
 */
public abstract class CountdownTimer {

    private static final int MSG_TICK = 1;

    private long stopTimeMillis;
    private boolean cancelled = false;

    private boolean paused = false;
    private long millisRemaining;
    private long totalMillis;
    private long countDownInterval;

    /**
     * The handler is created with the no-argument constructor, so it uses the Looper of the thread
     * that builds the timer, and onTick and onFinish run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            synchronized (CountdownTimer.this) {
                if (cancelled || paused) {
                    return;
                }
                final long millisLeft = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeft <= 0) {
                    onFinish();
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeft);

                    // Aims the next tick at one interval after this tick began. If onTick overran,
                    // whole intervals are added: an interval of 1000 and an onTick of 2300 ms give
                    // -1300, then -300, then 700.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();
                    while (delay < 0) {
                        delay += countDownInterval;
                    }

                    sendMessageDelayed(obtainMessage(MSG_TICK), delay);
                }
            }
        }
    };

    /**
     * 构造
     * @param millisInFuture    距离过期的时间
     * @param countDownInterval 间隔
     */
    public CountdownTimer(long millisInFuture, long countDownInterval) {
        if (countDownInterval > 1000) {
            // 间隔超过一秒时多加15毫秒
            millisInFuture = millisInFuture + 15;
        }
        this.totalMillis = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    private synchronized CountdownTimer startTimer(long millisInFuture) {
        cancelled = false;
        // Zero or negative time calls onFinish at once, still holding the lock, and posts no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;

        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    /**
     * 暂停
     */
    public final synchronized void pause() {
        if (cancelled || paused) {
            return;
        }
        paused = true;
        millisRemaining = stopTimeMillis - SystemClock.elapsedRealtime();
        handler.removeMessages(MSG_TICK);
    }

    public final synchronized void resume() {
        if (cancelled || !paused) {
            return;
        }
        paused = false;
        startTimer(millisRemaining);
    }

    /**
     * 开始
     */
    public final synchronized void start() {
        startTimer(totalMillis);
    }

    /**
     * 停止
     */
    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

}
