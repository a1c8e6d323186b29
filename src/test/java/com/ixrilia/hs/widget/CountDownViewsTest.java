/*
 * Checks two countdown views. The card timer is given an end time in milliseconds and started, and
 * its text is checked as the main looper is advanced. The flash-sale timer takes its time in four
 * parts and ticks on its own, so the test polls its digit views. A finished flash-sale timer must
 * be able to start again with a new time.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The product countdowns: the guess-like card's timer counts down as hh:mm:ss, shows days for
 * more than 100 hours and hides itself under a second; the flash-sale timer rolls a last day over
 * to 23:59:59 with the day digits hidden, and shows "finished" when the time runs out.
 */
@RunWith(RobolectricTestRunner.class)
public class CountDownViewsTest {

    @Test
    public void guessLikeTimerTicksAndSwitchesToDays() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CountDownTimeTextView timer = new CountDownTimeTextView(activity, null);
        // 3,725,900 ms is 1 h 2 min 5.9 s, shown as 01:02:05 because the fraction of a second is
        // dropped.
        timer.setCountDownTimer(System.currentTimeMillis() + 3_725_900);
        timer.startCountDown();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("01:02:05", timer.getText().toString());
        // Two seconds of looper time bring the display down by two, to 01:02:03.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("01:02:03", timer.getText().toString());

        CountDownTimeTextView days = new CountDownTimeTextView(activity, null);
        // 150 hours plus a minute is 6 days and 6 hours, so the day format filled with 6 must
        // match.
        days.setCountDownTimer(System.currentTimeMillis() + 150L * 3600 * 1000 + 60_000);
        days.startCountDown();
        assertEquals(activity.getString(R.string.day_hour_format, 6L), days.getText().toString());

        CountDownTimeTextView over = new CountDownTimeTextView(activity, null);
        // Half a second is under one second, so the view hides itself when started.
        over.setCountDownTimer(System.currentTimeMillis() + 500);
        over.startCountDown();
        assertEquals(View.GONE, over.getVisibility());
    }

    @Test
    public void flashSaleTimerRollsOverAndFinishes() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RushBuyCountDownTimerView lastDay = new RushBuyCountDownTimerView(activity, null);
        lastDay.setTime(1, 0, 0, 1);
        lastDay.start();
        // Waits for the seconds unit to read 9, the tick after which every digit is checked.
        TestApp.waitFor(() -> "9".equals(text(lastDay, R.id.tv_sec_unit)));
        assertEquals("23:59:59", text(lastDay, R.id.tv_hour_decade) + text(lastDay, R.id.tv_hour_unit) + ":"
                + text(lastDay, R.id.tv_min_decade) + text(lastDay, R.id.tv_min_unit) + ":"
                + text(lastDay, R.id.tv_sec_decade) + text(lastDay, R.id.tv_sec_unit));
        assertEquals(View.GONE, lastDay.findViewById(R.id.tv_data_unit).getVisibility());
        // Cancelled so that its ticks don't keep running into the rest of the test.
        lastDay.cancelTimer();

        RushBuyCountDownTimerView ending = new RushBuyCountDownTimerView(activity, null);
        ending.setTime(0, 0, 0, 1);
        ending.start();
        TestApp.waitFor(() -> ending.findViewById(R.id.tv_isfinish).getVisibility() == View.VISIBLE);
        // Once finished, the digit container is hidden and the finished text is shown in its
        // place.
        assertEquals(View.GONE, ending.findViewById(R.id.root).getVisibility());
    }

    @Test
    public void flashSaleTimerStartsAgainAfterFinishing() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RushBuyCountDownTimerView timer = new RushBuyCountDownTimerView(activity, null);
        timer.setTime(0, 0, 0, 1);
        timer.start();
        TestApp.waitFor(() -> timer.findViewById(R.id.tv_isfinish).getVisibility() == View.VISIBLE);
        // A new time after finishing; the tick down to 4 and the visible container show that the
        // timer runs again.
        timer.setTime(0, 0, 0, 5);
        timer.start();
        TestApp.waitFor(() -> "4".equals(text(timer, R.id.tv_sec_unit)));
        assertEquals(View.VISIBLE, timer.findViewById(R.id.root).getVisibility());
    }

    /**
     * Reads the text of one digit view by its id.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
