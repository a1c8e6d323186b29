/*
 * Starts P2PMessageCustomActivity through its static start method from a plain activity. It then
 * builds the chat from the captured intent, so the chat runs with whatever extras start puts in.
 * The userinfo reply, with user_type 4, must lead the chat to add a TextView tagged
 * "right_custom_view" that reads "[seller] " followed by the nickname. A sent text must then be
 * posted to messagepush.
 */
package com.ixrilia.hs.ui.notice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older chat screen: it marks a seller peer beside the title, and copies each sent text to the
 * server's message push.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PMessageCustomActivityTest {

    @Test
    public void sellerIsMarkedAndSentTextIsCopiedToTheServer() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // answer returns the stub itself, so both paths are registered in one chain.
        BackendStub backend = TestApp.backend(app, null).answer("appv2/userinfo",
                "{\"status\":1,\"info\":\"\",\"data\":{\"user_type\":4,\"user_nicename\":\"Old Books Lin\"}}")
                .answer("appv2_1/messagepush", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // "4242" is the peer id and the other two arguments are null. The intent is only queued on
        // the shadow, not launched.
        P2PMessageCustomActivity.start(from, "4242", null, null);
        Intent intent = shadowOf(from).getNextStartedActivity();

        P2PMessageCustomActivity chat = Robolectric.buildActivity(P2PMessageCustomActivity.class, intent).setup().get();
        // The marker appears only after the userinfo reply arrives, and it is found by tag rather
        // than by id.
        TestApp.waitFor(() -> chat.getWindow().getDecorView().findViewWithTag("right_custom_view") != null);
        TextView seller = chat.getWindow().getDecorView().findViewWithTag("right_custom_view");
        assertEquals("[seller] Old Books Lin", seller.getText().toString());
        // The peer id goes to userinfo as the "to_user_id" query value.
        assertEquals("4242", backend.calls("appv2/userinfo").get(0).query.get("to_user_id"));

        // onSendMessage is called directly rather than through the input view. A plain text is
        // expected to post with "message_type" "0".
        chat.onSendMessage("4242", "Is the book still available?");
        TestApp.waitFor(() -> backend.calls("appv2_1/messagepush").size() == 1);
        BackendStub.Call push = backend.calls("appv2_1/messagepush").get(0);
        assertEquals("4242", push.form.get("to_user_id"));
        assertEquals("Is the book still available?", push.form.get("message"));
        assertEquals("0", push.form.get("message_type"));
    }
}
