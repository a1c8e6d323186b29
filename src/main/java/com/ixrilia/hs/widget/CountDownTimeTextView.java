/*
 * Shows the time left until an end time as HH:MM:SS, ticking once per second through a
 * CountDownTimer and hiding itself when the time runs out. setCountDownTimer stores the end time
 * and startCountDown builds and starts the timer. onAttachedToWindow restarts the countdown from
 * the stored end time and onDetachedFromWindow cancels it, so the countdown follows window
 * attachment.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrilia.hs.R;

public class CountDownTimeTextView extends AppCompatTextView {

  private View labelView;
  private long remainingMillis;
  private long endTimeMillis;
  private CountDownTimer timer;

  private StringBuilder timeBuilder = new StringBuilder();

  public CountDownTimeTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  private void appendTwoDigits(long value) {
    if (value < 10) {
      timeBuilder.append("0").append(value);
    } else {
      timeBuilder.append(value);
    }
  }

  /**
   * The timer is built only when none exists, so it keeps the duration from its first build until
   * cancelTimer clears it.
   */
  private void initTimer() {
    if (timer == null) {
      timer = new CountDownTimer(remainingMillis, 1 * 1000) {

        @Override
        public void onFinish() {
          setVisibility(GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
          setSecond(millisUntilFinished);
        }
      };
    }
  }

  /**
   * For 3725000 ms: 3725 seconds gives second 5, minute 62 % 60 = 2 and hour 1, shown as 01:02:05.
   */
  private void setSecond(long millis) {
    long seconds = (millis / 1000);
    long second = (int) (seconds % 60);
    long minute = (seconds / 60) % 60;
    long hour = (seconds / 60) / 60;

    timeBuilder.delete(0, timeBuilder.length());
    appendTwoDigits(hour);
    timeBuilder.append(":");
    appendTwoDigits(minute);
    timeBuilder.append(":");
    appendTwoDigits(second);

    setText(timeBuilder);
  }

  public void cancelTimer() {
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
  }

  public void startCountDown() {
    // Less than one second left counts as already finished.
    if (remainingMillis < 1000) {
      setVisibility(GONE);
      return;
    }

    initTimer();
    if (timer != null) {
      // Beyond 100 hours the view shows a fixed day count instead of ticking, so 400 hours becomes
      // 400 / 24 = 16 days.
      long time = remainingMillis / 1000 / 60 / 60;
      if (time > 100) {
        time = time / 24;
        setText(getResources().getString(R.string.day_hour_format, time));
      } else {
        timer.start();
      }
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The countdown restarts only while the end time is still in the future, and the remaining
    // time is recomputed from the clock.
    if (timer == null && System.currentTimeMillis() < endTimeMillis) {
      remainingMillis = endTimeMillis - System.currentTimeMillis();
      startCountDown();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelTimer();
  }

  public void setCountDownTimer(long mills) {
    endTimeMillis = mills;
    remainingMillis = endTimeMillis - System.currentTimeMillis();
  }

  public void setLabelTextView(View labelView) {
    this.labelView = labelView;
  }
}
