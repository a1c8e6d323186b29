/*
 * Sets up a signed-in user with a stored phone, then drives the last account-closing screen. One
 * click requests the code; the typed code plus the commit click sends the delete request. The
 * reasons arrive as reason_1 and reason_2 extras and must reach the delete call as its type and
 * subtype fields. Both answers are registered before the screen is built so each step gets a
 * success reply.
 */
package com.ixrilia.hs.ui.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Closing the account, last step as the reason screen opens it: the SMS code goes to the bound
 * phone, and the typed code deletes the account with both reasons and signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutPhoneActivityTest {

    @Test
    public void theCodeClosesTheAccountWithItsReasonsAndSignsOut() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // No number is typed on this screen, and the code request is expected to carry this stored
        // one.
        PreferenceHelper.setTelphone("13800000000");
        backend.answer("appv4/sendVerificationDun", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        backend.answer("appv6_8/deleteUser", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), LogoutPhoneActivity.class);
        intent.putExtra("reason_1", "Too many messages and notices");
        intent.putExtra("reason_2", "Too many push notifications");
        LogoutPhoneActivity activity = Robolectric.buildActivity(LogoutPhoneActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_send_code).performClick();
        TestApp.waitFor(() -> !backend.calls("appv4/sendVerificationDun").isEmpty());
        assertEquals("13800000000", backend.calls("appv4/sendVerificationDun").get(0).form.get("phone"));
        // Area code 86 is asserted although no extra or preference here sets it, so the screen
        // supplies it itself.
        assertEquals("86", backend.calls("appv4/sendVerificationDun").get(0).form.get("area_code"));

        ((EditText) activity.findViewById(R.id.et_code)).setText("1234");
        // The commit click sends the code; the wait covers the asynchronous delete until the
        // screen finishes.
        activity.findViewById(R.id.tv_commit).performClick();
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call delete = backend.calls("appv6_8/deleteUser").get(0);
        assertEquals("Too many messages and notices", delete.form.get("type"));
        assertEquals("Too many push notifications", delete.form.get("subtype"));
        assertEquals("1234", delete.form.get("code"));
        // Deleting the account must also clear the signed-in state.
        assertFalse(IntentLauncher.isLogin());
    }
}
