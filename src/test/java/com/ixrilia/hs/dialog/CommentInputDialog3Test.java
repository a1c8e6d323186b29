/*
 * Drives the third comment input dialog under Robolectric as a fragment on a bare
 * AppCompatActivity, acting on its views and reading back what its listener received. The first
 * test follows the whole path: typed text, emoji button, a tap in the picker grid, then send, and
 * finally a lookup by tag to confirm the fragment is gone. The second test calls onEmojiSelected
 * directly to see where an emoji lands when the text has no cursor. Assertions come after the main
 * looper is idled, so work the clicks post has already run.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.Selection;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.netease.nim.uikit.session.emoji.EmojiManager;
import com.netease.nim.uikit.session.emoji.EmoticonPickerView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The comment box with emoji: the emoji button tells the page and opens the picker, a picked
 * emoji goes into the text, and sending hands the trimmed text on as a top-level comment.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentInputDialog3Test {

    /**
     * Set only by the listener callbacks and read by the assertions; JUnit makes a fresh instance
     * per test, so these start as false and null.
     */
    private boolean emojiShown;
    private String sent;
    private boolean isComment;

    @Test
    public void pickedEmojiIsSent() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentInputDialog3 dialog = CommentInputDialog3.newInstance(5, 0, null, false);
        dialog.setCallback(new CommentInputDialog3.CommentListener() {
            @Override
            public void onCommentSubmitted(long commentId, String content, boolean comment, int position) {
                sent = content;
                isComment = comment;
            }

            @Override
            public void onEmojiToggled(boolean shown) {
                emojiShown = shown;
            }

            @Override
            public void onDismissed() {
            }
        });
        // DialogFragment.show only schedules a fragment transaction; idling the main looper
        // commits it and creates the view, so getView below is not null.
        dialog.show(activity.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        EditText input = view.findViewById(R.id.et_input);
        input.setText("Great ");
        // Puts the cursor after "Great " (index 6), so the picked emoji is appended there, which
        // is the text the assertion further down expects.
        input.setSelection(input.length());

        view.findViewById(R.id.iv_emoji_btn).performClick();
        // Advances the looper clock by 150 ms, so delayed tasks due within that window also run
        // before the toggle flag and picker visibility are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        assertTrue(emojiShown);
        EmoticonPickerView picker = view.findViewById(R.id.emoticon_picker_view);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The picker's first child is taken as its emoji grid; populateItems has the shadow build
        // rows from the adapter without a layout pass, so item 0 can be clicked.
        GridView grid = (GridView) picker.getChildAt(0);
        shadowOf(grid).populateItems();
        shadowOf(grid).performItemClick(0);
        assertEquals("Great " + EmojiManager.getDisplayText(0), input.getText().toString());

        view.findViewById(R.id.iv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Great " + EmojiManager.getDisplayText(0), sent);
        assertTrue(isComment);
        // A null lookup under the tag the dialog was shown with means a send also removed the
        // fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("comment"));
    }

    @Test
    public void emojiPickedWithNoCursorGoesFirst() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentInputDialog3 dialog = CommentInputDialog3.newInstance(5, 0, null, false);
        dialog.show(activity.getSupportFragmentManager(), "comment");
        shadowOf(Looper.getMainLooper()).idle();
        EditText input = dialog.getView().findViewById(R.id.et_input);
        input.setText("Great");
        // With the selection removed the Editable has no cursor, and the expected result puts the
        // emoji before "Great", so the dialog inserts at the start in that case.
        Selection.removeSelection(input.getText());

        // Called directly so only the insertion rule is exercised, without opening the picker.
        dialog.onEmojiSelected(EmojiManager.getDisplayText(0));
        assertEquals(EmojiManager.getDisplayText(0) + "Great", input.getText().toString());
    }
}
