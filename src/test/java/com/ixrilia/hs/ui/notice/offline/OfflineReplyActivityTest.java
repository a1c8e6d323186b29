/*
 * Opens OfflineReplyActivity and waits for the reply, loaded from the user-specific path, to fill
 * the input. It then tries two saves. The first is too short and must be refused on the spot with
 * a toast and no request. The second is long enough and must be posted trimmed, followed by the
 * screen closing.
 */
package com.ixrilia.hs.ui.notice.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
 * The seller's offline auto reply: the saved reply is loaded into the input; a reply shorter than
 * five characters is refused, a longer one is saved and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineReplyActivityTest {

    @Test
    public void loadsTheSavedReplyAndSavesAnEditedOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // The data field is a JSON string holding another JSON object, so reaching content takes
        // two parses.
        backend.answer("appv3_1/replies/42", "{\"status\":1,\"info\":\"\",\"data\":\"{\\\"content\\\":\\\"Away until Monday\\\"}\"}");
        backend.answer("appv3_1/replies", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        OfflineReplyActivity activity = Robolectric.buildActivity(OfflineReplyActivity.class,
                new Intent(app, OfflineReplyActivity.class)).setup().get();
        EditText input = activity.findViewById(R.id.et_input);
        TestApp.waitFor(() -> input.getText().toString().equals("Away until Monday"));
        assertEquals(1, backend.calls("appv3_1/replies/42").size());

        // Whether trimmed (hi, 2 characters) or not (4 characters), this is below five, so the
        // save is refused.
        input.setText(" hi ");
        activity.findViewById(R.id.tv_commit_save).performClick();
        assertEquals(app.getString(R.string.content_length_toast), toastText());
        // This list is empty although appv3_1/replies/42 was called, which shows calls are
        // recorded per exact path, not per prefix.
        assertTrue(backend.calls("appv3_1/replies").isEmpty());

        input.setText("Back in an hour, thanks ");
        activity.findViewById(R.id.tv_commit_save).performClick();
        TestApp.waitFor(activity::isFinishing);
        // The trailing space is dropped before the reply is sent.
        assertEquals("Back in an hour, thanks", backend.calls("appv3_1/replies").get(0).form.get("content"));
        assertEquals(app.getString(R.string.save_success), toastText());
        // The input keeps its text after a successful save.
        assertFalse(input.getText().toString().isEmpty());
    }

    private static String toastText() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
