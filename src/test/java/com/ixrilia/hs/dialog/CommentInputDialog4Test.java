package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A reply typed in the bottom comment box: the hint names the person replied to, send stays
 * disabled while the text is blank, and the trimmed reply goes to the callback as a reply (not a
 * top-level comment) with its list position; the box closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentInputDialog4Test {

    private String sent;
    private boolean mainComment = true;
    private long sentReplyId;
    private int sentPosition;

    @Test
    public void replyIsSentWhenNotBlank() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentInputDialog4 dialog = CommentInputDialog4.newInstance(9, "Lin", 3);
        dialog.setListener((replyId, comment, main, position) -> {
            sentReplyId = replyId;
            sent = comment;
            mainComment = main;
            sentPosition = position;
        });
        dialog.show(activity.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.getView().findViewById(R.id.et_input);
        View send = dialog.getView().findViewById(R.id.iv_send);
        assertEquals(activity.getString(R.string.replay_format, "Lin"), input.getHint().toString());

        input.setText("   ");
        assertFalse(send.isEnabled());
        input.setText(" Agreed ");
        assertTrue(send.isEnabled());
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Agreed", sent);
        assertFalse(mainComment);
        assertEquals(9, sentReplyId);
        assertEquals(3, sentPosition);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("comment"));
    }
}
