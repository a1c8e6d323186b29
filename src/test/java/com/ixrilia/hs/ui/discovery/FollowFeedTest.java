/*
 * Checks the follow page of the discover tab against a stubbed backend: its first-page request,
 * rows, like, music and more-menu actions, and the signed-out message. Signed-in tests store a
 * user id and authorization before the activity starts and answer getFollowUserShow first. Each
 * test jumps the pager to item 0 without animation. feedList then picks the page that has a
 * go_discover_layout and whose left edge equals the pager's scroll, which is the page on screen.
 * Rows are created by a manual measure and layout pass at 1080x4000 before any of their views are
 * read.
 */
package com.ixrilia.hs.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.lzf.easyfloat.EasyFloat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab's first page, the feed of the people a signed-in user follows: it asks for the
 * first page, shows each post's author, and a tap on a post's like area likes that post.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowFeedTest {

    @Test
    public void followFeedListsPostsAndLikesOne() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A stored user id and authorization make the page signed in; without them it shows the
        // sign-in prompt and requests nothing, as the last of these tests checks.
        PreferenceHelper.setUserId(3);
        PreferenceHelper.setAuthorization("Bearer t");
        backend.answer("appv6_6/getFollowUserShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":55,\"user_id\":8,"
                + "\"user_nickname\":\"Lin\",\"show_text\":\"Evening wine\",\"is_video\":0,\"is_zan\":0,\"count_zan\":\"2\"}]}");
        // The like path carries the show_id 55 from the feed reply.
        backend.answer("appv6_6/zanShowGoods/55", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Jumping without smooth scrolling puts page 0's left edge at the pager's scroll position
        // at once, which feedList relies on.
        pager.setCurrentItem(0, false);

        TestApp.waitFor(() -> backend.calls("appv6_6/getFollowUserShow").size() > 0);
        // The first feed request must ask for page "1" as a query parameter.
        assertEquals("1", backend.calls("appv6_6/getFollowUserShow").get(0).query.get("page"));
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            found[0] = feedList(pager);
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0;
        });
        RecyclerView feed = found[0];
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        View row = feed.getChildAt(0);
        assertEquals("Lin", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        View zan = row.findViewById(R.id.zan_layout);
        long now = SystemClock.uptimeMillis();
        // A tap delivered as a down and an up at (5, 5) inside the like area, sharing one down
        // time.
        zan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        zan.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.waitFor(() -> backend.calls("appv6_6/zanShowGoods/55").size() == 1);
        // The post id is sent twice, in the path and again as the "id" query parameter.
        assertEquals("55", backend.calls("appv6_6/zanShowGoods/55").get(0).query.get("id"));
    }

    @Test
    public void tappingAPostsMusicOpensTheMusicPlayer() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(3);
        PreferenceHelper.setAuthorization("Bearer t");
        backend.answer("appv6_6/getFollowUserShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":55,\"user_id\":8,"
                + "\"user_nickname\":\"Lin\",\"is_video\":0,\"musicInfo\":{\"musicID\":12,\"musicName\":\"Song\"}}]}");
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            found[0] = feedList(pager);
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0;
        });
        RecyclerView feed = found[0];
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        // No floating view is keyed by the activity's class name before the tap, so the assertion
        // after it shows the tap created one.
        assertNull(EasyFloat.getFloatView(main, MainTabActivity.class.getName()));

        // The row's music area is clickable because the reply gave the post a musicInfo with
        // musicID 12.
        feed.getChildAt(0).findViewById(R.id.music_layout).performClick();
        assertNotNull(EasyFloat.getFloatView(main, MainTabActivity.class.getName()));
    }

    @Test
    public void signedOutFollowPageAsksToSignIn() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // No user id or authorization is stored here, so the page counts as signed out.
        BackendStub backend = TestApp.backend(app, null);
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);

        TextView[] message = new TextView[1];
        TestApp.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View page = pager.getChildAt(i);
                // Only the page on screen is taken: the one with the login/empty view whose left
                // edge equals the pager's scroll.
                if (page.findViewById(R.id.go_discover_layout) != null && page.getLeft() == pager.getScrollX()) {
                    message[0] = page.findViewById(R.id.tv_discover_msg);
                }
            }
            return message[0] != null && message[0].getVisibility() == View.VISIBLE;
        });
        assertEquals(app.getString(R.string.go_login), message[0].getText().toString());
        // Signed out, the feed is never requested.
        assertEquals(0, backend.calls("appv6_6/getFollowUserShow").size());
    }

    /** The follow page's list: the feed list of the pager's first page (the one with a login/empty view). */
    private static RecyclerView feedList(ViewPager pager) {
        // Returns null until the page on screen has been attached, so callers keep polling.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.go_discover_layout) != null && page.getLeft() == pager.getScrollX()) {
                return page.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void aVideoPostShowsAndItsMoreMenuReportsIt() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(3);
        PreferenceHelper.setAuthorization("Bearer t");
        // A video post of type 1 whose single video is 720x1280; show_id 56 is what the report
        // screen must receive.
        backend.answer("appv6_6/getFollowUserShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":56,\"user_id\":8,\"type\":1,"
                + "\"user_nickname\":\"Lin\",\"is_video\":1,\"videoList\":[{\"video\":\"v.mp4\",\"cover\":\"\",\"video_width\":720,\"video_height\":1280}]}]}");
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            found[0] = feedList(pager);
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() > 0;
        });
        RecyclerView feed = found[0];
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        View row = feed.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.video_player).getVisibility());

        row.findViewById(R.id.iv_more).performClick();
        // The more menu is shown as a popup window, so it is read from the application shadow's
        // latest popup, and its item list from that popup's content view.
        android.widget.ListView menu = shadowOf((android.app.Application) app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_view);
        // Menu item 0 opens the report screen.
        menu.performItemClick(null, 0, 0);
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(com.ixrilia.hs.ui.complaints.ComplaintsActivity.class.getName(), report.getComponent().getClassName());
        // The report screen gets the post's show_id, 56, as the int extra "id".
        assertEquals(56, report.getIntExtra("id", 0));
    }
}
