/*
 * Checks two rules of IntentLauncher. With no user stored, requireLogin returns false and starts
 * the sign-in screen. A web link opened with sharing gets the stored token appended only when it
 * points at the shop's own host. The stub backend is set up at the start of each test.
 */
package com.ixrilia.hs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A signed-out user who reaches a screen that needs an account is sent to the sign-in screen. A
 * signed-in user's token goes along only to the shop's own web pages.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginGateTest {

    @Test
    public void requireLoginOpensLoginForASignedOutUser() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With no user id or token stored, requireLogin returns false and starts the sign-in
        // screen itself.
        assertFalse(IntentLauncher.requireLogin(screen));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theTokenGoesOnlyToTheShopsOwnGoudaPage() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Being signed in here means having both a user id and a token stored.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A link that ends in token= and points at the shop's host gets tok appended.
        IntentLauncher.openByLinkType(screen, IntentLauncher.LINK_WEB_WITH_SHARE, "https://www.shop.example/activity/gouda/index.html?token=", null, null);
        assertEquals("https://www.shop.example/activity/gouda/index.html?token=tok", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
        // The same path on another host is left unchanged, so the token is not passed on.
        IntentLauncher.openByLinkType(screen, IntentLauncher.LINK_WEB_WITH_SHARE, "https://news.example/activity/gouda/index.html?token=", null, null);
        assertEquals("https://news.example/activity/gouda/index.html?token=", shadowOf(screen).getNextStartedActivity().getStringExtra("url"));
    }
}
