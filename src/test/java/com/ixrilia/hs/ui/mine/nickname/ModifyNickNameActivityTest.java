/*
 * Opens ModifyNickNameActivity with "name" set to "Bob" and checks that the input is prefilled
 * with it. It then taps the right title action twice. An 11-character name must raise the
 * nick_name_length toast and keep the activity open. A padded valid name must finish the activity
 * with RESULT_OK and return "Robert" under "name".
 */
package com.ixrilia.hs.ui.mine.nickname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Editing the nickname: a name over 10 characters is refused with a hint; a valid one goes back
 * to the caller trimmed.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyNickNameActivityTest {

    @Test
    public void tooLongNameIsRefusedAndValidNameIsReturnedTrimmed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        Intent intent = new Intent(app, ModifyNickNameActivity.class);
        intent.putExtra("name", "Bob");
        ModifyNickNameActivity activity = Robolectric.buildActivity(ModifyNickNameActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_input);
        assertEquals("Bob", input.getText().toString());

        // "Abcdefghijk" has 11 characters, one past the limit of 10.
        input.setText("Abcdefghijk");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.nick_name_length),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A refused name leaves the activity open, so the same screen can be retried below.
        assertFalse(activity.isFinishing());

        // "  Robert " is 9 characters with its spaces and 6 without, so it is within 10 either
        // way. This case checks only that the spaces are trimmed.
        input.setText("  Robert ");
        activity.findViewById(R.id.tv_right).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Robert", shadowOf(activity).getResultIntent().getStringExtra("name"));
    }
}
