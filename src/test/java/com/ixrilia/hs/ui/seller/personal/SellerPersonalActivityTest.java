/*
 * Tests the seller page opened with the extra user_id, with the seller info and product sort list
 * served by a stub. A shared helper opens seller 7 as logged-in user 42 and waits for the nickname
 * to appear. Two tests use it to check the shown info, the tab count, the follow request, and
 * where Message sits once the follow has gone through. A third test serves its own info and checks
 * the fans count.
 */
package com.ixrilia.hs.ui.seller.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The old seller page shows the seller's info with a tab per non-empty product list, and its
 * follow button follows the seller; Message stays reachable after the follow.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerPersonalActivityTest {

    @Test
    public void sellerPageShowsTheSellerAndFollows() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        SellerPersonalActivity activity = openSeller(app, backend);
        // The uid query parameter carries the user_id extra, 7L sent as "7".
        assertEquals("7", backend.calls("appv5_2/user/info").get(0).query.get("uid"));
        assertEquals("Open daily", ((TextView) activity.findViewById(R.id.tv_announcement)).getText().toString());
        // The helper's answer holds two non-empty lists, goodsnew and goodsall, so the pager
        // expects two pages.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        activity.findViewById(R.id.tv_follow).performClick();
        // The follow request goes out asynchronously, so the test waits until the stub has
        // recorded it.
        TestApp.waitFor(() -> !backend.calls("appv6_9/fellowUser").isEmpty());
        // The seller id is sent as the form field to_user_id, not in the query.
        assertEquals("7", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));
    }

    /**
     * Once the follow has gone through, the follow button gives its place to the push controls;
     * Message stays beside that place, below the cover, and a touch there opens the chat (not the
     * title bar's back button under it).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void afterFollowMessageStaysBelowTheCoverAndOpensTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        SellerPersonalActivity activity = openSeller(app, backend);
        View follow = activity.findViewById(R.id.tv_follow);
        follow.performClick();
        // A hidden follow button means the follow response has been applied.
        TestApp.waitFor(() -> follow.getVisibility() == View.GONE);
        // Idling one second of main-looper time lets the layout settle after the follow button is
        // gone, before any position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View root = activity.getWindow().getDecorView();
        View message = activity.findViewById(R.id.tv_private_letter);
        View cover = activity.findViewById(R.id.iv_top_covert);
        // Both positions are taken in window coordinates, so they can be compared with each other
        // and with the decor view's size.
        int[] at = new int[2];
        message.getLocationInWindow(at);
        int[] coverAt = new int[2];
        cover.getLocationInWindow(coverAt);
        assertTrue(message.isShown());
        // Message's top edge must be at or below the cover's bottom edge; the message shows both
        // values when it fails.
        assertTrue("Message at y " + at[1] + " should lie below the cover's bottom " + (coverAt[1] + cover.getHeight()),
                at[1] >= coverAt[1] + cover.getHeight());
        // Message must lie fully inside the window on both axes, so a tap at its centre lands on
        // screen.
        assertTrue(at[0] >= 0 && at[0] + message.getWidth() <= root.getWidth());
        assertTrue(at[1] + message.getHeight() <= root.getHeight());

        // The tap is dispatched through the decor view rather than as performClick, so hit-testing
        // picks whichever view lies on top at Message's centre, as a real finger would.
        long now = SystemClock.uptimeMillis();
        float x = at[0] + message.getWidth() / 2f;
        float y = at[1] + message.getHeight() / 2f;
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The activity must not be finishing, which shows the tap did not reach a view under
        // Message that closes the page.
        assertFalse(activity.isFinishing());
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageCustomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened for the seller, whose id is carried in the extra account as the
        // string "7".
        assertEquals("7", chat.getStringExtra("account"));
    }

    @Test
    public void aSellerWithHundredsOfFansShowsTheirCount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // This answer has no goodsnew or goodsall lists and the sort list is empty; only the fans
        // count of 350 is checked.
        backend.answer("appv5_2/user/info", "{\"status\":1,\"info\":\"\",\"data\":{\"user\":{\"user_nicename\":\"Tea Shop\","
                + "\"is_seller\":1,\"is_follow\":0,\"fans\":350,\"goodscount\":3,\"announcement\":\"Open daily\"}}}");
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":[]}");

        SellerPersonalActivity activity = Robolectric.buildActivity(SellerPersonalActivity.class,
                new Intent(app, SellerPersonalActivity.class).putExtra("user_id", 7L)).setup().get();
        TextView name = activity.findViewById(R.id.tv_nick_name);
        TestApp.waitFor(() -> "Tea Shop".contentEquals(name.getText()));
        // The fans count must be shown as the plain number, with no shortening.
        assertEquals("350", ((TextView) activity.findViewById(R.id.tv_fans_count)).getText().toString());
    }

    /** The seller page of seller 7 (not followed, one product) as user 42 sees it, loaded. */
    private static SellerPersonalActivity openSeller(Application app, BackendStub backend) throws Exception {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // is_follow 0 keeps the follow button shown, and each product list holds the same single
        // product.
        backend.answer("appv5_2/user/info", "{\"status\":1,\"info\":\"\",\"data\":{\"user\":{\"user_nicename\":\"Tea Shop\","
                + "\"is_seller\":1,\"is_follow\":0,\"fans\":12,\"goodscount\":3,\"announcement\":\"Open daily\"},"
                + "\"goodsnew\":[{\"id\":\"5\",\"title\":\"Red Teapot\",\"price\":\"88\"}],\"goodsall\":[{\"id\":\"5\",\"title\":\"Red Teapot\",\"price\":\"88\"}]}}");
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":3,\"sort_name\":\"Pots\"}]}");

        Intent intent = new Intent(app, SellerPersonalActivity.class).putExtra("user_id", 7L);
        SellerPersonalActivity activity = Robolectric.buildActivity(SellerPersonalActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_nick_name);
        // The nickname appearing marks the info response as applied, so callers can check the page
        // as soon as this returns.
        TestApp.waitFor(() -> "Tea Shop".contentEquals(name.getText()));
        return activity;
    }
}
