/*
 * Checks the launch path from the manifest under Robolectric: which activity the splash starts
 * next depending on the guide preference, and what MainTabActivity asks the backend for when a
 * user is signed in. setUp goes through TestApp.backend before each test, which reopens
 * preferences and empties BackendStub, so every test starts as a first run unless it sets
 * preferences itself.
 */
package com.ixrilia.hs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.GuidePageActivity;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.splash.SplashActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The app starts from its manifest: the Application runs, the launcher shows the guide on first
 * run, and otherwise leads to the main tabs with their bottom menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private BackendStub backend;
    private Context app;

    @Before
    public void setUp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        backend = TestApp.backend(app, null);
    }

    @Test
    public void launcherOpensMainTabsWithBottomMenu() {
        assertTrue(app instanceof AppApplication);
        // With the guide switched off, the splash goes straight to the main tabs;
        // firstRunShowsTheGuide covers the other branch.
        PreferenceHelper.setGuideSwitch(false);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next).setup().get();
        // Idling runs what setup posted to the main looper, so the menu's state is settled before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        View menu = main.findViewById(R.id.iv_menu);
        assertNotNull(menu);
        assertEquals(View.VISIBLE, menu.getVisibility());
    }

    @Test
    public void signedInStartKeepsTheUsersOwnTags() throws Exception {
        // A user id and a token make this a signed-in start, which asks getUserTags for the user's
        // own tags.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_8/getUserTags", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":7,\"title\":\"Jazz\"}]}");
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 0);
        Robolectric.buildActivity(MainTabActivity.class, intent).setup();

        // The reply arrives on a background thread, so waitFor idles the main looper until the
        // saved tags include the canned Jazz tag.
        TestApp.waitFor(() -> PreferenceHelper.getUserTag().contains("Jazz"));
        assertEquals("0", backend.calls("appv6_8/getUserTags").get(0).query.get("filter"));
        assertEquals(1, PreferenceHelper.getTagLabelStatus());
        // The tag group list is never requested, since the user's own tags are already there.
        assertTrue(backend.calls("appv7/getTagGroupListV7").isEmpty());
    }

    @Test
    public void firstRunShowsTheGuide() {
        // No guide preference is set and the preferences are fresh, so this is a first run; the
        // splash needs no intent here.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(GuidePageActivity.class.getName(), next.getComponent().getClassName());
    }
}
