/*
 * Most tests open MainTabActivity on tab 2 with user 42 signed in and answer socialCard with one
 * card. They wait until the card's user_name is the title, then press a card button and check the
 * calls the stub recorded. openSocialTab holds those setup steps, and each test registers its
 * other endpoint answers before calling it. The count of socialCard calls is taken before a button
 * press; waiting for a larger count shows a new card was asked for, however many calls startup
 * made. The last test hosts SocialProfileFragment in a plain FragmentActivity instead of the tab.
 */
package com.ixrilia.hs.ui.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.MatchingDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.kefu.KeFuChatActivity;
import com.ixrilia.hs.ui.social.guide.ImmediatelyDynamicGuideActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The social tab of the main screen: it loads a card from the backend and shows the person's
 * name; "free" skips that person on the backend and loads the next card.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialCardTest {

    @Test
    public void socialTabShowsTheCardAndFreeSkipsToTheNext() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_8/socialCard", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"user\":{\"author\":9,\"user_name\":\"Alice\",\"signature\":\"hi\"}}}");
        backend.answer("appv6_9/release/fellowUser", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(app, MainTabActivity.class);
        intent.putExtra("TAB", 2);
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        // The title view is checked for null before it is read, since the tab's layout may not be
        // in place yet.
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_title) != null
                && "Alice".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));

        // Taking the count just before the press lets the wait below detect the request for the
        // next card.
        int cardsBefore = backend.calls("appv6_8/socialCard").size();
        activity.findViewById(R.id.iv_left_free).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_8/socialCard").size() > cardsBefore);
        // The skipped person is sent as to_user_id, the card's author 9, not the signed-in user
        // 42.
        assertEquals("9", backend.calls("appv6_9/release/fellowUser").get(0).form.get("to_user_id"));
    }

    /**
     * Signs in as user 42 with a token, answers socialCard with the given card, and starts the
     * main screen on tab 2.
     */
    private MainTabActivity openSocialTab(BackendStub backend, String card) throws Exception {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_8/socialCard", card);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class);
        intent.putExtra("TAB", 2);
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    @Test
    public void entangleFollowsThePersonAndLoadsTheNextCard() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_9/fellowUser", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        MainTabActivity activity = openSocialTab(backend, "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"user\":{\"author\":9,\"user_name\":\"Alice\",\"follow_you\":0}}}");
        TestApp.waitFor(() -> "Alice".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));

        int cardsBefore = backend.calls("appv6_8/socialCard").size();
        activity.findViewById(R.id.iv_right_entanglement).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_8/socialCard").size() > cardsBefore);
        BackendStub.Call entangle = backend.calls("appv6_9/fellowUser").get(0);
        assertEquals("9", entangle.form.get("to_user_id"));
        // The entangle call is expected to carry source "1" along with the target id 9.
        assertEquals("1", entangle.form.get("source"));
    }

    @Test
    public void aPersonWhoBlockedYouCoversTheCardWithTheBlacklistLayout() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Status 423 with null data is the blocked answer. No user is shown, so the test waits for
        // the blacklist layout instead of a title.
        MainTabActivity activity = openSocialTab(backend, "{\"status\":423,\"info\":\"blocked\",\"data\":null}");
        TestApp.waitFor(() -> !backend.calls("appv6_8/socialCard").isEmpty()
                && activity.findViewById(R.id.add_black_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.add_black_layout).getVisibility());
    }

    @Test
    public void aMatchWithTheShopsOwnAccountChatsWithCustomerService() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_9/fellowUser", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        // follow_you 1 together with is_proprietary 1 is the case in which the entangle is
        // expected to end in a match dialog whose chat button leads to customer service.
        MainTabActivity activity = openSocialTab(backend, "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"user\":{\"author\":9,\"user_name\":\"Alice\",\"follow_you\":1,\"is_proprietary\":1}}}");
        TestApp.waitFor(() -> "Alice".contentEquals(((TextView) activity.findViewById(R.id.tv_title)).getText()));

        activity.findViewById(R.id.iv_right_entanglement).performClick();
        // The dialog is looked for only after the tap, and the wait lasts until findMatching
        // returns one whose view exists.
        TestApp.waitFor(() -> findMatching(activity.getSupportFragmentManager()) != null);
        findMatching(activity.getSupportFragmentManager()).requireView().findViewById(R.id.iv_chat).performClick();
        assertEquals(KeFuChatActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownCompleteProfileOpensThePublishGuide() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // The own shop info fills every profile field this test treats as complete: avatar,
        // signature, birthday, city, province, sex and one tag.
        backend.answer("appv6_6/shop/42/getShopBaseInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"user\":{\"author\":42,\"user_name\":\"Me\",\"user_avatar\":\"a.jpg\",\"signature\":\"hi\","
                + "\"birthday\":\"2000-01-01\",\"city\":\"Lyon\",\"province\":\"Rhone\",\"sex\":1,"
                + "\"tags_list\":[{\"id\":3}]}}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // newInstance gets 42, the stored user id, so the fragment shows the user's own profile;
        // commitNow adds it synchronously.
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SocialProfileFragment.newInstance(42, 0)).commitNow();

        // After the stored flag appears, the main looper's clock is moved 300 ms ahead, so a guide
        // start posted with a delay of up to that long runs before the started intent is read.
        TestApp.waitFor(PreferenceHelper::isSecondGuideShown);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent guide = shadowOf(host).getNextStartedActivity();
        assertEquals(ImmediatelyDynamicGuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    /**
     * Walks fragments depth first, checking each fragment and then its child manager, and returns
     * the first MatchingDialog whose view exists. A dialog still without a view is passed over,
     * since requireView on it would throw. It returns null when none is found, which keeps the
     * wait polling.
     */
    private static MatchingDialog findMatching(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            MatchingDialog found = fragment instanceof MatchingDialog ? (MatchingDialog) fragment
                    : findMatching(fragment.getChildFragmentManager());
            if (found != null && found.getView() != null) {
                return found;
            }
        }
        return null;
    }
}
