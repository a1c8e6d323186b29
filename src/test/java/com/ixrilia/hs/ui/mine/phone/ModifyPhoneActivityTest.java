/*
 * Covers ModifyPhoneActivity for a signed-in user 42. The first test commits a typed phone without
 * a code and expects the input_verification_code toast and no bindings call. After a code is
 * added, the commit must post phone and code as form fields, store the phone in PreferenceHelper,
 * and finish with RESULT_OK and the phone under "PHONE". The second test taps the voice-code entry
 * and checks that the codes request carries the typed phone in its query.
 */
package com.ixrilia.hs.ui.mine.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the phone: without a code nothing is sent; with one the new phone and code go to the
 * backend, and the new phone is stored and handed back to the account screen. The voice code is
 * asked for the typed phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyPhoneActivityTest {

    @Test
    public void missingCodeIsRefusedAndTheNewPhoneIsSavedAndReturned() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // Only the bindings path is stubbed in this test, because it is the only request expected.
        backend.answer("appv4/signings/bindings", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent(app, ModifyPhoneActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000000");
        activity.findViewById(R.id.tv_commit_modify).performClick();
        assertEquals(app.getString(R.string.input_verification_code),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // The missing code is caught before any request, so the bindings call list is still empty.
        assertTrue(backend.calls("appv4/signings/bindings").isEmpty());

        ((EditText) activity.findViewById(R.id.et_verification_code)).setText("1234");
        activity.findViewById(R.id.tv_commit_modify).performClick();
        // The activity finishes only after the bindings reply. Waiting for that lets the form, the
        // stored phone and the result all be read.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv4/signings/bindings").get(0);
        assertEquals("13800000000", call.form.get("phone"));
        assertEquals("1234", call.form.get("code"));
        assertEquals("13800000000", PreferenceHelper.getTelphone());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result extra key is "PHONE" in upper case, unlike the "phone" form field sent to the
        // backend.
        assertEquals("13800000000", shadowOf(activity).getResultIntent().getStringExtra("PHONE"));
    }

    @Test
    public void theVoiceCodeIsAskedForTheTypedPhone() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv4/signings/codes", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ModifyPhoneActivity activity = Robolectric.buildActivity(ModifyPhoneActivity.class,
                new Intent(app, ModifyPhoneActivity.class)).setup().get();

        ((EditText) activity.findViewById(R.id.et_phone)).setText("13800000001");
        // No code is typed here; the voice-code request takes its phone from et_phone.
        activity.findViewById(R.id.tv_send_voice_code).performClick();
        TestApp.waitFor(() -> !backend.calls("appv4/signings/codes").isEmpty());
        // For the codes request the phone travels in the query, not the form.
        assertEquals("13800000001", backend.calls("appv4/signings/codes").get(0).query.get("phone"));
    }
}
