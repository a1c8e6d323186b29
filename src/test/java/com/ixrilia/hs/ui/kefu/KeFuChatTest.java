/*
 * Three Robolectric tests drive the helpdesk login screen, which finishes itself after starting
 * the chat screen, or after a failed token fetch without starting anything. Each test therefore
 * waits on isFinishing and then reads the next started activity from the shadow. Whether a token
 * is fetched depends on the chat client's login state, which each test sets first: logging out
 * leads to a fetch, and an existing login skips it. The first test then builds the chat screen
 * from the captured intent and checks messages in the conversation for the service account id.
 */
package com.ixrilia.hs.ui.kefu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Conversation;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.ExtraKeys;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Customer service from a product's menu: with no helpdesk token cached, the app fetches one,
 * logs in to the helpdesk stand-in and opens the chat, which greets with the chosen example
 * question; a typed question is sent to the service account.
 */
@RunWith(RobolectricTestRunner.class)
public class KeFuChatTest {

    @Test
    public void logsInWithAFreshTokenOpensTheChatAndSendsAQuestion() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // Logging out first makes the screen take the path that fetches a fresh token.
        ChatClient.getInstance().logout(true, null);
        backend.answer("appv6_8/getAppToken", "{\"status\":1,\"info\":\"\",\"data\":{\"access_token\":\"kefu-token-1\"}}");
        MessageModel product = new MessageModel();
        product.setId(9);
        product.setTitle("Old vintage");
        Intent login = new Intent(app, LoginKeFuActivity.class);
        // img_selected 1 chooses the example question later shown as the chat's greeting, and the
        // product model travels under "data".
        login.putExtra("img_selected", 1);
        login.putExtra("data", product);
        LoginKeFuActivity loginScreen = Robolectric.buildActivity(LoginKeFuActivity.class, login).setup().get();
        TestApp.waitFor(loginScreen::isFinishing);

        Intent chat = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(KeFuChatActivity.class.getName(), chat.getComponent().getClassName());
        // is_refresh "0" marks a normal token request; the fetched token is then kept by the
        // manager, and the helpdesk user name is the app user id 42 as a string.
        assertEquals("0", backend.calls("appv6_8/getAppToken").get(0).query.get("is_refresh"));
        assertEquals("kefu-token-1", KeFuManager.getInstance().getToken());
        assertEquals("42", ChatClient.getInstance().currentUserName());

        // The chat is built from the exact intent the login screen started, so its extras carry
        // over.
        KeFuChatActivity chatScreen = Robolectric.buildActivity(KeFuChatActivity.class, chat).setup().get();
        Conversation conversation = ChatClient.getInstance().chatManager().getConversation(ExtraKeys.KEFU_IMID);
        // The greeting is read as the latest message in the conversation keyed by the service
        // account id.
        assertEquals(app.getString(R.string.em_example1_text), conversation.latestMessage().getText());

        ViewGroup container = chatScreen.findViewById(R.id.container);
        // The input and the send button are found by type with the recursive helper rather than by
        // id.
        EditText input = find(container, EditText.class);
        input.setText("Is it in stock?");
        find(container, Button.class).performClick();
        assertEquals("Is it in stock?", conversation.latestMessage().getText());
        // After sending, the typed text is the latest message and the input has been cleared.
        assertTrue(input.getText().toString().isEmpty());
    }

    @Test
    public void anExistingHelpdeskSessionGoesStraightToTheAfterSalesQueue() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // Logging in beforehand makes the screen treat the session as existing, so no token
        // request is expected.
        ChatClient.getInstance().login("42", "pw", null);
        Intent login = new Intent(app, LoginKeFuActivity.class);
        // message_to 2 must route to the after-sales queue, which is passed on as extra_queue_name
        // "shouhou".
        login.putExtra("message_to", 2);
        LoginKeFuActivity loginScreen = Robolectric.buildActivity(LoginKeFuActivity.class, login).setup().get();
        TestApp.waitFor(loginScreen::isFinishing);

        Intent chat = shadowOf(loginScreen).getNextStartedActivity();
        assertEquals(KeFuChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("shouhou", chat.getStringExtra("extra_queue_name"));
        assertTrue(backend.calls("appv6_8/getAppToken").isEmpty());
    }

    @Test
    public void aFailedTokenFetchClosesTheLoginScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        ChatClient.getInstance().logout(true, null);
        // A status of 0 marks the token reply as failed.
        backend.answer("appv6_8/getAppToken", "{\"status\":0,\"info\":\"busy\",\"data\":null}");
        LoginKeFuActivity loginScreen = Robolectric.buildActivity(LoginKeFuActivity.class,
                new Intent(app, LoginKeFuActivity.class)).setup().get();
        TestApp.waitFor(loginScreen::isFinishing);
        // On failure the screen closes without starting the chat.
        assertEquals(null, shadowOf(loginScreen).getNextStartedActivity());
    }

    /**
     * Depth-first search that checks the view itself before its children, in child order, and
     * returns the first view of the given type, or null when nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
