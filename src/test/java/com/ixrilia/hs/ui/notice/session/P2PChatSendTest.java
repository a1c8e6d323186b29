/*
 * Opens a one-to-one chat the way the session helper starts it and waits until the profile's
 * nickname shows in the title. The test then types into the first edit field and taps the send
 * button found by its text. It checks the last P2P message in the IM service, the cleared input, a
 * single matching row in the message list and the read-status request sent to the backend. find()
 * walks the window's view tree to locate these views by type and, optionally, exact text.
 */
package com.ixrilia.hs.ui.notice.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.im.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A one-to-one chat opened for an account sends the typed text through the IM service and shows it
 * in the message list; the first send is recorded as the relation's read status.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PChatSendTest {

    @Test
    public void typedTextIsSentAndShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null).answer("appv7/getUserInfo/4242",
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":4242,\"user_nicename\":\"Old Books Lin\",\"province\":\"Zhejiang\",\"city\":\"Hangzhou\",\"follow_you\":1,\"you_follow\":1}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "4242");
        Intent intent = shadowOf(from).getNextStartedActivity();

        P2PMessageCustomActivity chat = Robolectric.buildActivity(P2PMessageCustomActivity.class, intent).setup().get();
        TextView title = chat.findViewById(com.ixrilia.hs.R.id.tv_title);
        // Waiting for the nickname means the profile answer has been applied before any input.
        TestApp.waitFor(() -> "Old Books Lin".equals(title.getText().toString()));
        View root = chat.getWindow().getDecorView();
        // The first EditText in tree order is taken as the message input.
        EditText input = find(root, EditText.class, null).get(0);
        input.setText("Is the book still available?");
        // The send button is matched by its exact label text; the first match in tree order is
        // clicked.
        find(root, TextView.class, "发送").get(0).performClick();
        // Idling runs the posted send work before the message store is queried.
        shadowOf(Looper.getMainLooper()).idle();

        IMMessage sent = NIMClient.getService(MsgService.class).queryLastMessage("4242", SessionTypeEnum.P2P);
        assertNotNull(sent);
        assertEquals("Is the book still available?", sent.getContent());
        // An emptied input shows the text was taken for sending.
        assertEquals("", input.getText().toString());
        // Exactly one match shows the sent text appears once in the list and is not duplicated.
        assertEquals(1, find(root.findViewById(com.ixrilia.hs.R.id.messageListView), TextView.class, "Is the book still available?").size());
        TestApp.waitFor(() -> backend.calls("appv7/setFellowReadStatus").size() == 1);
        assertEquals("4242", backend.calls("appv7/setFellowReadStatus").get(0).form.get("to_user"));
        // The first send reports read_status 2 for the partner given as to_user.
        assertEquals("2", backend.calls("appv7/setFellowReadStatus").get(0).form.get("read_status"));
    }

    /**
     * Depth-first, pre-order collection of every view of the given type, optionally with exactly
     * the given text; text null matches any. With a non-null text the view is cast to TextView, so
     * type must be TextView or a subclass, or a ClassCastException follows. Example: find(root,
     * TextView.class, "Hi") on a layout holding a button labelled "Hi" returns a one-element list.
     */
    private static <T extends View> List<T> find(View view, Class<T> type, String text) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) view).getChildAt(i), type, text));
            }
        }
        return found;
    }
}
