/*
 * Shows ContactsGuideDialog over a bare AppCompatActivity and taps the first step's next button.
 * It checks that the private letter layout became visible. It then taps the second step's next
 * button and checks that no fragment is left under the tag guide.
 */
package com.ixrilia.hs.ui.notice.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The contacts guide: "next" on the first step shows the private letter step; the last step's
 * "next" closes the guide.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsGuideDialogTest {

    @Test
    public void nextStepsThroughTheGuideAndCloses() throws Exception {
        // The stub is installed with no answers registered, and its return value is not kept.
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ContactsGuideDialog dialog = new ContactsGuideDialog();
        dialog.show(activity.getSupportFragmentManager(), "guide");
        // Runs main-looper tasks due within one second, so the dialog's view exists before
        // getView() is used.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        dialog.getView().findViewById(R.id.iv_contacts_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, dialog.getView().findViewById(R.id.private_letter_layout).getVisibility());

        dialog.getView().findViewById(R.id.iv_notification_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once dismissed, the fragment manager holds nothing under the tag that was passed to
        // show().
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("guide"));
    }
}
