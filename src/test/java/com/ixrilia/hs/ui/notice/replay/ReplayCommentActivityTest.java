/*
 * Opens ReplayCommentActivity with a comment id and an item id as extras, types a reply padded
 * with spaces and taps send. It then checks the recorded request and that the screen closes with
 * RESULT_OK.
 */
package com.ixrilia.hs.ui.notice.replay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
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
 * Replying to a comment: the typed reply is sent for the comment and item of the extras, and the
 * screen closes with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayCommentActivityTest {

    @Test
    public void sendsTheReplyAndCloses() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_6/replyCommentDetail/90", "{\"status\":1,\"info\":\"\",\"data\":{\"comment_content\":\"Thanks\"}}");
        // item_id, a long 90, ends up in the request path, and id, an int 5, in the form as
        // comment_id.
        Intent intent = new Intent(app, ReplayCommentActivity.class).putExtra("id", 5).putExtra("item_id", 90L);
        ReplayCommentActivity activity = Robolectric.buildActivity(ReplayCommentActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_input)).setText(" Thanks ");
        activity.findViewById(R.id.tv_commit_replay).performClick();

        // Waits until the screen is finishing before reading the recorded call.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv6_6/replyCommentDetail/90").get(0);
        assertEquals("5", call.form.get("comment_id"));
        // The spaces around the typed text are trimmed before sending.
        assertEquals("Thanks", call.form.get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
