/*
 * Exercises the note-name editor through a helper that opens it with friend id 77 and a current
 * name in the extras. The first test edits the field and taps save. It waits for the request and
 * then the toast, and advances the main looper in 500 ms steps until the activity finishes, then
 * checks the result handed back. The other two tests cover the 10-character limit. Overlong typing
 * is refused with a toast and the prior text is restored. An overlong starting name is left out of
 * the field.
 */
package com.ixrilia.hs.ui.user.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Note names: opened from a chat with the friend's id and current note name, saving sends the new
 * name and hands it back to the chat; typing past 10 characters is refused: the
 * last accepted name comes back and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteNickNameActivityTest {

    /**
     * user_id is a long extra, and name is prefilled into the input field.
     */
    private NoteNickNameActivity open(Application app) {
        Intent intent = new Intent(app, NoteNickNameActivity.class);
        intent.putExtra("user_id", 77L);
        intent.putExtra("name", "Ann");
        return Robolectric.buildActivity(NoteNickNameActivity.class, intent).setup().get();
    }

    @Test
    public void savesTheNoteNameAndHandsItBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_8/setFellowUserNoteName", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        NoteNickNameActivity activity = open(app);
        EditText input = activity.findViewById(R.id.input_edit_text);
        assertEquals("Ann", input.getText().toString());

        // The padded text checks trimming: " Aunt Ann " is sent as "Aunt Ann", 8 characters, under
        // the limit.
        input.setText(" Aunt Ann ");
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_8/setFellowUserNoteName").isEmpty());
        // The long 77 goes out as the form field fellow_uid.
        assertEquals("77", backend.calls("appv6_8/setFellowUserNoteName").get(0).form.get("fellow_uid"));
        assertEquals("Aunt Ann", backend.calls("appv6_8/setFellowUserNoteName").get(0).form.get("note_name"));
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null);
        // The activity finishes only after a delay, so each poll advances the clock 500 ms until
        // isFinishing turns true.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity.isFinishing();
        });
        // The trimmed name is handed back in the name extra with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Aunt Ann", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }

    @Test
    public void refusesANameOverTenCharacters() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        NoteNickNameActivity activity = open(app);
        EditText input = activity.findViewById(R.id.input_edit_text);
        // Eleven characters, one over the limit.
        input.setText("Elevenchars");
        // The refusal toast is read straight after setText with no looper step, so the text change
        // itself raises it.
        assertEquals(app.getString(R.string.note_name_more_length),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("Ann", input.getText().toString());
        // The counter shows the restored text's length over the limit: 3 characters against 10.
        assertEquals("3 / 10", ((TextView) activity.findViewById(R.id.tv_font_count)).getText().toString());
        // Idling the looper lets any queued work run before checking that no request went out.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.calls("appv6_8/setFellowUserNoteName").isEmpty());
    }

    @Test
    public void anOverlongNameIsClearedAndTypingPastTenIsStillRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        Intent intent = new Intent(app, NoteNickNameActivity.class);
        intent.putExtra("user_id", 77L);
        // A 14-character starting name, already over the limit.
        intent.putExtra("name", "Aunt Annabelle");
        NoteNickNameActivity activity = Robolectric.buildActivity(NoteNickNameActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.input_edit_text);
        // The overlong starting name leaves the field empty instead of showing it.
        assertEquals("", input.getText().toString());

        input.setText("Elevenchars");
        // With nothing accepted yet, the restored text is the empty string.
        assertEquals("", input.getText().toString());
    }
}
