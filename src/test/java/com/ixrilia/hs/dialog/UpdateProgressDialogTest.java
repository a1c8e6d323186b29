/*
 * Shows an UpdateProgressDialog built with newInstance(false) on a bare activity, posts a
 * DownloadFileEvent on the default EventBus and reads the percent text. It then clicks the
 * confirm-download button and expects exactly one cancel callback, with the dialog removed. Each
 * step idles the main looper so that event delivery, view updates and the dismiss transaction
 * finish before the checks.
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
 * The update progress dialog shows the posted download progress, and while downloading its button
 * cancels the download and closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateProgressDialogTest {

    /**
     * Counts cancel callbacks, so a second call would fail the check for exactly one.
     */
    private int cancelled;

    @Test
    public void showsProgressAndCancelsDownload() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        UpdateProgressDialog dialog = UpdateProgressDialog.newInstance(false);
        dialog.setCancelListener(() -> cancelled++);
        dialog.show(activity.getSupportFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();

        // Posted after the dialog has been shown and idled, so its view exists. The value 40 is
        // expected as the text "40%".
        EventBus.getDefault().post(new DownloadFileEvent(40));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("40%", ((TextView) dialog.getView().findViewById(R.id.tv_percent)).getText().toString());

        dialog.getView().findViewById(R.id.tv_confirm_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cancelled);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
