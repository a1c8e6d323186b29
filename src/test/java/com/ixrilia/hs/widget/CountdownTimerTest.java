/*
 * Checks the pausable countdown with 3 s in 1 s steps, recording each tick and whether it
 * finished. The main looper is advanced by hand, so the ticks and the pause fall at exact times.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pausable countdown ticks once a second, stays silent while paused, resumes with the time
 * that was left at the pause, and finishes when that time has run out.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    /**
     * The remaining milliseconds at each tick, in order.
     */
    private final List<Long> ticks = new ArrayList<>();
    private boolean finished;

    @Test
    public void pauseKeepsTheRemainingTime() {
        CountdownTimer timer = new CountdownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished = true;
            }
        };
        timer.start();
        // idle runs the tick due at start, 3000, and the next 1000 ms gives 2000.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(List.of(3000L, 2000L), ticks);

        timer.pause();
        // Five seconds of pause, longer than the whole 3 s, bring no tick and no finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(2, ticks.size());
        assertFalse(finished);

        timer.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Resume ticks at once with the 2000 ms that were left at the pause.
        assertEquals(Long.valueOf(2000L), ticks.get(2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(finished);
        // Two more seconds give one tick at 1000 and then the finish, with no tick at 0.
        assertEquals(List.of(3000L, 2000L, 2000L, 1000L), ticks);
    }
}
