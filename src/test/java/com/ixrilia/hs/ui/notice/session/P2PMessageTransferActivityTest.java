/*
 * Starts the pass-through chat entry with an integer user id extra and checks the chat intent it
 * starts next. The test expects that intent to target the one-to-one chat with the id as a string
 * "account" extra, and the entry activity to be finishing.
 */
package com.ixrilia.hs.ui.notice.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The pass-through chat entry (from a notification): it opens the one-to-one chat with the user
 * whose id it was given and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageTransferActivityTest {

    @Test
    public void opensTheChatWithTheGivenUserAndCloses() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // A stored user id is set before launch.
        PreferenceHelper.setUserId(42);
        Intent intent = new Intent(app, P2PMessageTransferActivity.class);
        // The id goes in as an int.
        intent.putExtra("id", 4242);
        P2PMessageTransferActivity activity = Robolectric.buildActivity(P2PMessageTransferActivity.class, intent).setup().get();

        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageCustomActivity.class.getName(), chat.getComponent().getClassName());
        // The int 4242 must arrive as the string "4242" under "account".
        assertEquals("4242", chat.getStringExtra("account"));
        assertTrue(activity.isFinishing());
    }
}
