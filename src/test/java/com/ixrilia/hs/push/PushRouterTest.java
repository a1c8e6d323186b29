package com.ixrilia.hs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.util.IntentLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product push ("Detail" with its paramID) opens the product detail screen on that item,
 * marked as opened from a push.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    @Test
    public void productPushOpensItsDetailScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        Bundle push = new Bundle();
        push.putString("type", "Detail");
        push.putString("title", "New arrival");
        push.putString("content", "{\"paramID\":123}");

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(-1, IntentLauncher.handlePushBundle(screen, push));

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(123L, started.getLongExtra("item_id", 0));
        assertTrue(started.getBooleanExtra("isPushOpen", false));
    }
}
