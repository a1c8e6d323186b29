/*
 * Drives LoginActivity under Robolectric and checks what the screen starts and how it ends. The
 * first test opens it with the sign-out extras and drains the main looper. It then checks that the
 * phone button does nothing until the terms box is ticked. The second test closes a plain launch
 * and reads the result code. Each test calls TestApp.backend before any screen is built.
 */
package com.ixrilia.hs.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.login.bind.VerificationPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Sign-in as the server's sign-out opens it (quick sign-in offered at once): with no carrier the
 * quick sign-in stand-in fails, the screen stays, and phone sign-in opens once the terms are ticked.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void failedQuickSignInFallsBackToPhoneSignIn() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), LoginActivity.class);
        start.putExtra("type", 1);
        start.putExtra("data", "Signed in elsewhere");
        start.putExtra("show_phone_number", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
        // Draining the main looper lets posted work from the sign-out extras run, so any start or
        // finish it caused shows up in the two assertions below.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        View phone = login.findViewById(R.id.tv_phone_faster_login);
        // The terms box is not ticked yet, so this click must start nothing.
        phone.performClick();
        assertNull(shadowOf(login).getNextStartedActivity());
        // Ticking the terms is the precondition that lets the same phone button start the next
        // screen.
        login.findViewById(R.id.tv_checkbox).performClick();
        phone.performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so the assertion passes only when the extra was put explicitly
        // as false.
        assertFalse(next.getBooleanExtra("is_bind_phone", true));
    }

    @Test
    public void closingSignInTellsTheCallerItWasCancelled() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Closing must finish the screen with RESULT_CANCELED, the code a caller sees when sign-in
        // is abandoned.
        login.findViewById(R.id.iv_close).performClick();
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).getResultCode());
    }
}
