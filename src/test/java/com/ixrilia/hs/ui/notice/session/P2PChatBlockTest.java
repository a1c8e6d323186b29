/*
 * Drives the one-to-one chat screen through its complaint menu. Each test answers the partner's
 * profile request on the backend stub and opens the chat from the intent the session helper
 * starts. The block and delete tests then tap the menu icon, pick an entry in the menu dialog and
 * confirm in the confirmation dialog, idling the main looper after each tap so the next dialog
 * fragment is attached before dialog() looks it up. The star test instead taps the favourites icon
 * twice and checks that a failed unstar answer leaves the partner starred.
 */
package com.ixrilia.hs.ui.notice.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.ImMenuPickerDialog;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.server.BackendStub;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Blocking from a chat: the menu's "block" asks first; confirmed, the partner goes on the IM
 * blacklist, the server is told and the chat closes. The menu's "delete friend" likewise asks,
 * then deletes the relation on the server and closes the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PChatBlockTest {

    @Test
    public void confirmedBlockBlacklistsThePartnerAndClosesTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The stub records every request; answer() sets the JSON reply for one path, and
        // calls(path) is read later by index to check what the screen sent.
        BackendStub backend = TestApp.backend(app, null);
        // The chat asks for the partner's profile on start, so this answer must be registered
        // before the activity is built.
        backend.answer("appv7/getUserInfo/6161",
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":6161,\"user_nicename\":\"Spammer\",\"province\":\"Hebei\",\"city\":\"Baoding\",\"follow_you\":1,\"you_follow\":1}}");
        // A status of 1 makes the block request succeed, so the chat goes on to close.
        backend.answer("appv6_8/setBlockUser", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // startP2PSession only starts an intent on the plain activity, and the chat is built from
        // that intent, so it gets the same extras a real launch would carry.
        SessionHelper.startP2PSession(from, "6161");
        P2PMessageCustomActivity chat = Robolectric.buildActivity(P2PMessageCustomActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        chat.findViewById(R.id.iv_complaint).performClick();
        // Without idling, the menu dialog fragment is not yet committed and dialog() would throw.
        shadowOf(Looper.getMainLooper()).idle();
        dialog(chat, ImMenuPickerDialog.class).getDialog().findViewById(R.id.tv_add_blacklist).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picking "block" alone must not blacklist anyone; the confirmation comes first.
        assertTrue(!NIMClient.getService(FriendService.class).isInBlackList("6161"));
        dialog(chat, ConfirmDialog.class).getDialog().findViewById(R.id.check_ok).performClick();

        assertTrue(NIMClient.getService(FriendService.class).isInBlackList("6161"));
        // Closing follows the server round trip, so the test waits instead of asserting at once.
        TestApp.waitFor(chat::isFinishing);
        // The block request names the partner by the same account id the chat was opened with.
        assertEquals("6161", backend.calls("appv6_8/setBlockUser").get(0).form.get("block_uid"));
    }

    @Test
    public void confirmedDeleteFriendDeletesTheRelationAndClosesTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv7/getUserInfo/6161",
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":6161,\"user_nicename\":\"Pal\",\"province\":\"Hebei\",\"city\":\"Baoding\",\"follow_you\":1,\"you_follow\":1}}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "6161");
        P2PMessageCustomActivity chat = Robolectric.buildActivity(P2PMessageCustomActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();

        chat.findViewById(R.id.iv_complaint).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog(chat, ImMenuPickerDialog.class).getDialog().findViewById(R.id.tv_delete_friend).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No answer is registered for the delete path; only the form of the recorded request is
        // checked.
        dialog(chat, ConfirmDialog.class).getDialog().findViewById(R.id.check_ok).performClick();

        TestApp.waitFor(chat::isFinishing);
        assertEquals("6161", backend.calls("appv6_9/delete/userInterrelation").get(0).form.get("to_user_id"));
    }

    @Test
    public void aFailedUnstarKeepsThePartnerStarred() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // is_star of 1 makes the star icon start in the starred state, so the first tap unstars.
        backend.answer("appv7/getUserInfo/6161",
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":6161,\"user_nicename\":\"Pal\",\"province\":\"Hebei\",\"city\":\"Baoding\",\"follow_you\":1,\"you_follow\":1,\"is_star\":1}}");
        // A status of 0 is a failed answer, which must leave the starred state as it was.
        backend.answer("appv2_3/favorites", "{\"status\":0,\"info\":\"busy\"}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "6161");
        P2PMessageCustomActivity chat = Robolectric.buildActivity(P2PMessageCustomActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        TextView title = chat.findViewById(R.id.tv_title);
        // Waiting for the nickname in the title ensures the profile, and with it the star state,
        // is loaded before the first tap.
        TestApp.waitFor(() -> "Pal".equals(title.getText().toString()));
        View star = chat.findViewById(R.id.iv_favorites);

        star.performClick();
        TestApp.waitFor(() -> backend.calls("appv2_3/favorites").size() == 1);
        // A starred partner is unstarred with a DELETE request.
        assertEquals("DELETE", backend.calls("appv2_3/favorites").get(0).method);
        // Tapped again once the failure is in: the partner is still starred, so it is unstarred again.
        TestApp.waitFor(() -> {
            // The tap sits inside the condition, so it is repeated on each check until a second
            // request is recorded.
            star.performClick();
            return backend.calls("appv2_3/favorites").size() == 2;
        });
        // A second DELETE shows the failed answer left the partner starred; had the state flipped,
        // the tap would have sent a star request instead.
        assertEquals("DELETE", backend.calls("appv2_3/favorites").get(1).method);
    }

    /**
     * Returns the first attached fragment of the given type, scanning the chat's support fragment
     * manager; throwing AssertionError makes a missing dialog fail the test with the type's name
     * rather than a null pointer.
     */
    private static DialogFragment dialog(P2PMessageCustomActivity chat, Class<? extends DialogFragment> type) {
        for (Fragment fragment : chat.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
