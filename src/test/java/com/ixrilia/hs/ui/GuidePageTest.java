/*
 * Runs the first-run guide with a stub backend and no stored user, lets simulated time pass so the
 * guide can page on its own timers, and then checks the hand-off: the guide's next started
 * activity must be LoginActivity, and the guide must be finishing.
 */
package com.ixrilia.hs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The first-run guide pages through its images by itself and, at its end, leads a signed-out user
 * to the sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidePageTest {

    @Test
    public void guideEndsOnLoginForASignedOutUser() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), GuidePageActivity.class);
        // The "data" extra is present but holds a null Bundle.
        start.putExtra("data", (android.os.Bundle) null);
        GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class, start).setup().get();
        // Twelve one-second idles move the paused main looper's clock twelve seconds in all, and
        // the guide has to start the sign-in screen within that span.
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
