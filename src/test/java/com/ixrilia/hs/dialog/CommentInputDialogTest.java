/*
 * Shows CommentInputDialog, which is built from the activity and shown as a plain Dialog rather
 * than a fragment, and presses its send button twice. The first press has whitespace-only text and
 * must leave the dialog open with a toast and no callback. The second has padded text and must
 * deliver it trimmed, flagged top-level, and close the dialog. The callback stores what it
 * receives so the assertions can read it afterward.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The comment input as the buyer-show comments open it: a blank comment is refused with a toast,
 * typed text reaches the callback trimmed, as a top-level comment, and the dialog closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentInputDialogTest {

    private String sent;
    private boolean topLevel;

    @Test
    public void blankIsRefusedAndTextIsDelivered() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Target id 42 is passed here, and the callback asserts that the same id reaches
        // onSendComment.
        CommentInputDialog dialog = new CommentInputDialog(activity, 42, -1, null, false);
        dialog.setCallback(new CommentInputDialog.CommentCallback() {
            @Override
            public void onEmojiToggled(boolean show) {
            }

            @Override
            public void onDismissed() {
            }

            @Override
            public void onSendComment(long targetId, String content, boolean isupdate, int replyPosition) {
                assertEquals(42, targetId);
                sent = content;
                // The boolean parameter arrives under the name isupdate; the test stores it as
                // topLevel and expects true.
                topLevel = isupdate;
            }
        });
        dialog.show();
        EditText input = dialog.findViewById(R.id.et_input);

        input.setText("   ");
        dialog.findViewById(R.id.iv_send).performClick();
        // Idling runs anything the click posted, so the toast and any dismissal have happened
        // before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sent);
        assertTrue(dialog.isShowing());
        // getLatestToast returns the most recent toast, and its view is read as a TextView to
        // compare its text with the please_input_comment string.
        assertEquals(activity.getString(R.string.please_input_comment),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        input.setText("  Nice book ");
        dialog.findViewById(R.id.iv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Nice book", sent);
        assertTrue(topLevel);
        // isShowing turns false only after the non-blank send, which shows that sending also
        // dismisses the dialog.
        assertFalse(dialog.isShowing());
    }
}
