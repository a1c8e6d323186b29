/*
 * Fills in the registration form under Robolectric and taps register twice, against stubbed
 * register and IM token replies. The first tap has a mismatched confirmation and must send
 * nothing. The second tap has matching passwords and must send the account and password as form
 * fields, then request the IM token for the returned user id 77. It must finish with RESULT_OK,
 * leaving the token, id and name in PreferenceHelper.
 */
package com.ixrilia.hs.ui.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Registering: passwords that differ are refused on the spot; a valid form registers the account,
 * fetches its IM token and stores the session.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void registersAndStoresTheSession() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv2_2/register", "{\"status\":1,\"info\":\"\",\"data\":{\"token\":\"tok-7\","
                + "\"user\":{\"id\":77,\"user_nicename\":\"lilei\"}}}");
        backend.answer("appv2/userimtoken", "{\"status\":1,\"info\":\"\",\"data\":{\"im_token\":\"im-7\"}}");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_name)).setText("lilei");
        ((EditText) activity.findViewById(R.id.et_password)).setText("secret1");
        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText("secret2");
        activity.findViewById(R.id.tv_register).performClick();
        // Runs the main looper until it is idle, so any work the tap posted has run before the
        // backend's call log is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // With mismatched passwords, not a single register request may have gone out.
        assertTrue(backend.calls("appv2_2/register").isEmpty());

        ((EditText) activity.findViewById(R.id.et_password_confirm)).setText("secret1");
        activity.findViewById(R.id.tv_register).performClick();
        // Finishing is the last step of the flow, so every call and stored value below is read
        // only after it.
        TestApp.waitFor(activity::isFinishing);

        assertEquals("lilei", backend.calls("appv2_2/register").get(0).form.get("account"));
        assertEquals("secret1", backend.calls("appv2_2/register").get(0).form.get("password"));
        // The IM token request uses the id 77 from the register reply, so it can only be sent
        // after register succeeds.
        assertEquals("77", backend.calls("appv2/userimtoken").get(0).query.get("user_id"));
        // The activity returns RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("tok-7", PreferenceHelper.getAuthorization());
        assertEquals(77, PreferenceHelper.getUserId());
        assertEquals("lilei", PreferenceHelper.getUserName());
    }
}
