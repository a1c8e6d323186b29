/*
 * A bare AppCompatActivity hosts WebViewFragment, which is added synchronously with commitNow.
 * ShadowWebView records the URL and headers of the last load. The two custom links are passed
 * straight to the WebView client. Each returns true and queues a MainTabActivity intent, read back
 * in order through getNextStartedActivity.
 */
package com.ixrilia.hs.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The older web page fragment: the shop's own page is loaded with the user's token, and the page's
 * "category://" link opens the category tab and its "cart://" link the cart tab instead of loading.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void ownPageGetsTheTokenAndCategoryLinkOpensTheTab() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        PreferenceHelper.setAuthorization("token-7");
        PreferenceHelper.setUserId(42);
        // A plain AppCompatActivity is enough, since the fragment is placed directly in
        // android.R.id.content.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                WebViewFragment.newInstance("https://www.shop.example/activity/9.html", false)).commitNow();
        // Runs any main-looper work posted while the fragment was attached, before the load is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        WebView web = activity.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        assertEquals("https://www.shop.example/activity/9.html", shadow.getLastLoadedUrl());
        // The token goes in the Authorization header exactly as stored, with no prefix added.
        assertEquals("token-7", shadow.getLastAdditionalHttpHeaders().get("Authorization"));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "category://"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
        // The category link selects tab index 1.
        assertEquals(1, started.getIntExtra("TAB", -1));

        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "cart://"));
        // Each getNextStartedActivity call takes the next intent off the queue, so this one comes
        // from the cart link.
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), started.getComponent().getClassName());
        // The cart link selects tab index 3.
        assertEquals(3, started.getIntExtra("TAB", -1));
    }
}
