/*
 * Shows an UploadFileProgressDialog from newInstance(true) and posts a DownloadFileEvent that
 * carries both a percent and a message. It checks that the percent and content texts follow the
 * event. tv_cancel must then call the cancel listener once and remove the fragment tagged
 * "progress". The main looper is idled after showing, posting and clicking, so each step has taken
 * effect.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The download progress dialog follows the progress posted on the event bus and closes from its
 * cancel text, telling the cancel listener.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFileProgressDialogTest {

    /**
     * Incremented by the cancel listener; exactly one call is expected.
     */
    private int cancelled;

    @Test
    public void showsPostedProgressAndCancels() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UploadFileProgressDialog dialog = UploadFileProgressDialog.newInstance(true);
        dialog.setCancelListener(() -> cancelled++);
        dialog.show(activity.getSupportFragmentManager(), "progress");
        shadowOf(Looper.getMainLooper()).idle();

        // The two-argument event also carries the text shown in tv_upload_content; 42 is expected
        // as "42%".
        EventBus.getDefault().post(new DownloadFileEvent(42, "Downloading update"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("42%", ((TextView) dialog.getView().findViewById(R.id.tv_percent)).getText().toString());
        assertEquals("Downloading update",
                ((TextView) dialog.getView().findViewById(R.id.tv_upload_content)).getText().toString());

        dialog.getView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("progress"));
    }
}
