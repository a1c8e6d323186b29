/*
 * Walks the bind path across three screens: the partner screen, phone entry and the code screen.
 * Each is built by hand from the Intent the previous one started. Preferences set a signed-in user
 * with phone_verified 0, the state in which the partner application leads to binding. Answers for
 * partner status, the code request and the verify call are registered up front so each step gets a
 * success reply.
 */
package com.ixrilia.hs.ui.login.bind;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.partner.add_partner.AddPartnerActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-in user without a verified phone who applies as a partner is sent to bind one: the SMS
 * code verifies the number with the backend, marks the phone bound and returns.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneBindTest {

    @Test
    public void theCodeVerifiesTheNumberAndMarksThePhoneBound() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setPhoneVerified(0);
        backend.answer("appv6_3/getUserPartnerStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"partner_status\":1,\"is_partner\":0}}");
        backend.answer("appv4/sendVerificationDun", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        backend.answer("appv1/userverifymobile", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        AddPartnerActivity partner = Robolectric.buildActivity(AddPartnerActivity.class).setup().get();
        partner.findViewById(R.id.bt_add_partner).performClick();
        // The partner click starts the bind screen only after an asynchronous status check, hence
        // the wait; peek leaves the Intent queued for the get below.
        TestApp.waitFor(() -> shadowOf(partner).peekNextStartedActivity() != null);
        Intent bind = shadowOf(partner).getNextStartedActivity();
        // The default here is false, so the assertion proves the extra was set to true.
        assertTrue(bind.getBooleanExtra("is_bind_phone", false));

        VerificationPhoneActivity phoneScreen = Robolectric.buildActivity(VerificationPhoneActivity.class, bind).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText("13800000009");
        phoneScreen.findViewById(R.id.tv_next).performClick();
        TestApp.waitFor(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class,
                shadowOf(phoneScreen).getNextStartedActivity()).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_phone)).setText("5678");
        TestApp.waitFor(codeScreen::isFinishing);

        BackendStub.Call verify = backend.calls("appv1/userverifymobile").get(0);
        assertEquals("13800000009", verify.form.get("mobile"));
        assertEquals("5678", verify.form.get("verify_code"));
        // Verification must both store phone_verified as 1 and finish with RESULT_OK for the
        // caller.
        assertEquals(1, PreferenceHelper.getPhoneVerified());
        assertEquals(Activity.RESULT_OK, shadowOf(codeScreen).getResultCode());
    }
}
