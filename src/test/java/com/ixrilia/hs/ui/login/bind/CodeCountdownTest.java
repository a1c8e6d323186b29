/*
 * Runs VerificationCodeActivity on Robolectric's paused main looper and advances fake time with
 * idleFor, so the countdown moves without real waiting. The number and area go in as extras. The
 * answer for the code request is registered before the screen is built, so the resend click gets a
 * success reply.
 */
package com.ixrilia.hs.ui.login.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The code screen counts 60 s down before a new code may be asked for; then "resend" asks the
 * backend for a new code for the same number and area and counts down again.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeCountdownTest {

    @Test
    public void resendIsOfferedOnlyAfterTheCountdown() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv4/sendVerificationDun", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), VerificationCodeActivity.class);
        start.putExtra("PHONE", "13800000000");
        start.putExtra("area_code", "86");
        VerificationCodeActivity screen = Robolectric.buildActivity(VerificationCodeActivity.class, start).setup().get();
        TextView countdown = screen.findViewById(R.id.tv_countdown);
        // After 15 of the 60 seconds, 45 remain, so the label reads 00:45 and the button is off.
        // Any 00:4x matches, which allows for a tick landing either side.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertFalse(countdown.isEnabled());
        assertTrue(countdown.getText().toString().matches("00:4\\d"));

        // 15 + 46 = 61 seconds, past the 60-second countdown, so the label switches to the resend
        // text and the button turns on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));
        assertTrue(countdown.isEnabled());
        assertEquals(screen.getString(R.string.reset_send_verification_code), countdown.getText().toString());
        countdown.performClick();
        // The request goes out asynchronously, so the test waits for the recorded call before
        // checking its form.
        TestApp.waitFor(() -> !backend.calls("appv4/sendVerificationDun").isEmpty());
        assertEquals("13800000000", backend.calls("appv4/sendVerificationDun").get(0).form.get("phone"));
        // After the resend click the button is off again, which shows the countdown restarted.
        assertFalse(countdown.isEnabled());
    }
}
