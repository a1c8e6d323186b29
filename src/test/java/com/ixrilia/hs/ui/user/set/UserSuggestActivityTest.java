/*
 * Fills the suggestion form with a padded contact and a text, and submits it against a stub that
 * accepts the feedback. It waits for the screen to finish before reading the recorded request. The
 * checks show the contact trimmed, the text unchanged and a fixed device_type, all sent as query
 * parameters.
 */
package com.ixrilia.hs.ui.user.set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The settings suggestion form sends the contact and the text to the feedback endpoint and closes
 * once the server accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSuggestActivityTest {

    @Test
    public void submitsContactAndTextThenCloses() throws Exception {
        BackendStub backend = TestApp.backend(RuntimeEnvironment.getApplication(), null);
        backend.answer("appv2/feedback", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        ActivityController<UserSuggestActivity> controller = Robolectric.buildActivity(UserSuggestActivity.class).setup();
        UserSuggestActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edit_collection)).setText(" 13800000000 ");
        ((EditText) activity.findViewById(R.id.edit_suggest)).setText("More filters please");
        // The contact was typed with spaces around it; the request must carry it trimmed.
        activity.findViewById(R.id.submit_suggest).performClick();

        // The screen closes once the server accepts the form, so waiting on isFinishing also waits
        // for the call to be recorded.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv2/feedback").get(0);
        assertEquals("13800000000", call.query.get("contact"));
        assertEquals("More filters please", call.query.get("content"));
        // device_type is sent as the constant 3.
        assertEquals("3", call.query.get("device_type"));
        assertTrue(activity.isFinishing());
    }
}
