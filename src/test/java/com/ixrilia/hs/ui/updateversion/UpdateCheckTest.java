/*
 * Walks the optional update path from the About screen. The version answer carries build 140 with
 * lastForce 0, so the About screen must open the update screen with the notes and a non-forced
 * flag. The update screen is then built from the very intent the About screen started, so the
 * extras under test are exactly those passed between the two screens. Confirming its dialog must
 * start the download service for the same address.
 */
package com.ixrilia.hs.ui.updateversion;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check from the About screen: a newer server version opens the update screen with
 * its address and notes, and confirming there starts the download service for that address.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void aNewerVersionOffersTheUpdateAndConfirmingDownloadsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_8/getDeviceVersion", "{\"status\":1,\"info\":\"\",\"data\":{\"lastForce\":0,"
                + "\"updateUrl\":\"http://example.invalid/hs-140.apk\",\"upgradeInfo\":\"Faster lists\",\"serverVersionCode\":140}}");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.tv_check_version).performClick();
        // The check is asynchronous; peeking waits for the start without consuming the intent read
        // on the next line.
        TestApp.waitFor(() -> shadowOf(about).peekNextStartedActivity() != null);
        Intent update = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateVersionActivity.class.getName(), update.getComponent().getClassName());
        // The request carries the client version 135, below the server's 140, which is why an
        // update is offered.
        assertEquals("135", backend.calls("appv6_8/getDeviceVersion").get(0).query.get("client_version"));
        assertEquals("Faster lists", update.getStringExtra(UpdateVersionActivity.EXTRA_VERSION_TITLE));
        // The default here is true, so this fails both when the extra is missing and when it is
        // true.
        assertFalse(update.getBooleanExtra(UpdateVersionActivity.EXTRA_VERSION_MUST, true));

        // Storage write permission is granted up front, and the test expects the confirm tap to
        // start the download with no permission step.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UpdateVersionActivity screen = Robolectric.buildActivity(UpdateVersionActivity.class, update).setup().get();
        // Runs the posted fragment work so the dialog tagged "update" is attached and has a view.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("update");
        dialog.getView().findViewById(R.id.tv_confirm_download).performClick();
        // Lets work posted by the confirm click run before the started service is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://example.invalid/hs-140.apk", download.getStringExtra(UpdateVersionActivity.EXTRA_VERSION_URL));
    }
}
