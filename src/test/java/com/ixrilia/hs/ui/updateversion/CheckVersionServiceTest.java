/*
 * Follows the version check from the buyer settings screen into the check service. The click only
 * records a service start, and the test then runs the service from that same intent. The backend
 * stub reports a forced build 150, so the service must open the update screen with the download
 * address and the must-update flag, and then stop itself.
 */
package com.ixrilia.hs.ui.updateversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.set.UserSystemSetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * "Check version" on the buyer settings screen starts the check service, which asks the backend
 * and, for a newer forced build, opens the update screen as a must-update and stops itself.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckVersionServiceTest {

    @Test
    public void theCheckServiceOpensAForcedUpdate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_8/getDeviceVersion", "{\"status\":1,\"info\":\"\",\"data\":{\"lastForce\":1,"
                + "\"updateUrl\":\"http://example.invalid/hs-150.apk\",\"upgradeInfo\":\"Security fix\",\"serverVersionCode\":150}}");
        UserSystemSetActivity settings = Robolectric.buildActivity(UserSystemSetActivity.class).setup().get();
        settings.findViewById(R.id.check_version).performClick();
        // Robolectric records started services without running them, so the recorded intent is
        // taken here and used to build the service below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(CheckVersionUploadService.class.getName(), start.getComponent().getClassName());

        // startCommand(0, 1) delivers the recorded intent with no flags and start id 1.
        CheckVersionUploadService service = Robolectric.buildService(CheckVersionUploadService.class, start).create().startCommand(0, 1).get();
        // Peeking waits for the start without consuming the intent, which getNextStartedActivity
        // takes on the next line.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent update = shadowOf(app).getNextStartedActivity();
        assertEquals(UpdateVersionActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("http://example.invalid/hs-150.apk", update.getStringExtra(UpdateVersionActivity.EXTRA_VERSION_URL));
        // The default is false, so this passes only if lastForce 1 really set the extra to true.
        assertTrue(update.getBooleanExtra(UpdateVersionActivity.EXTRA_VERSION_MUST, false));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
