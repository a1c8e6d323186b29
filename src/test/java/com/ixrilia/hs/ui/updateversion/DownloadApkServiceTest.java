/*
 * Runs the download service directly on an intent whose update address points at the backend stub,
 * whose answer is a plain text body. The body must land unchanged in the app's download cache
 * under the service's APK name. Because it is not a package signed as this app, no install screen
 * may start.
 */
package com.ixrilia.hs.ui.updateversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.test.core.app.ApplicationProvider;

import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The download service fetches the update from the address the update screen hands it into the
 * download cache, and installs nothing that is not this app signed like this app.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadApkServiceTest {

    @Test
    public void theFileIsDownloadedButAForeignFileIsNotInstalled() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("hs-140.apk", "not an apk");
        // The address is built from the same base URL preference the stub uses, so the download
        // request reaches the stub's hs-140.apk answer.
        String url = PreferenceHelper.getStringPref(HttpEngine.PREF_API_BASE_URL, null) + "hs-140.apk";
        Intent start = new Intent(app, DownloadApkService.class).putExtra(UpdateVersionActivity.EXTRA_VERSION_URL, url);
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, start).create().get();
        // onHandleIntent is called on the test thread, so the download has finished when it
        // returns and no waiting is needed.
        service.onHandleIntent(start);

        assertEquals(1, backend.calls("hs-140.apk").size());
        File apk = new File(FileUtil.getCustomCacheDir(app, Environment.DIRECTORY_DOWNLOADS), DownloadApkService.APK_NAME);
        assertEquals("not an apk", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        // No started activity means nothing was handed on for installing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
