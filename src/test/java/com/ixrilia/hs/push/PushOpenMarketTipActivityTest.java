/*
 * Starts PushOpenMarketTipActivity with title and content extras, takes the AlertDialog it shows
 * through ShadowDialog.getLatestDialog, and checks the message text. It then presses the positive
 * button and idles the main looper so the click handler runs. GhostOpenMarketActivity must be the
 * next started activity, and the tip must be finishing.
 */
package com.ixrilia.hs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The open-market tip a push brings up: it shows the push's title and text, and "go" opens the
 * ghost market and closes the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class PushOpenMarketTipActivityTest {

    @Test
    public void tipShowsThePushAndGoOpensTheMarket() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        Intent intent = new Intent(app, PushOpenMarketTipActivity.class)
                .putExtra("title", "Market open")
                .putExtra("content", "The night market opens now");
        PushOpenMarketTipActivity tip = Robolectric.buildActivity(PushOpenMarketTipActivity.class, intent).setup().get();
        // The cast expects the AppCompat AlertDialog; any other dialog type would make it throw
        // ClassCastException here.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // android.R.id.message is the AlertDialog's message view, where the content extra is
        // expected.
        assertEquals("The night market opens now",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(tip).getNextStartedActivity();
        assertEquals(GhostOpenMarketActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(tip.isFinishing());
    }
}
