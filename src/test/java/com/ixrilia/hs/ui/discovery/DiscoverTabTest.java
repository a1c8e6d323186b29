/*
 * Starts the main screen on its discover tab and checks the find page against a stubbed homepage
 * reply. The reply nests the posts under HomepageDynamicFindShow.model_data.show_list. waitForFeed
 * polls, through findList, for the pager page that holds a tv_reload view and returns that page's
 * list once enough rows exist. Two tests lay the list out by hand at 1080x4000 so that rows exist
 * to click. The third leaves layout to the window at a fixed screen size and checks where the list
 * and its rows land.
 */
package com.ixrilia.hs.ui.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The discover tab of the main screen opens on its find page, which asks the backend for page 1 of
 * the find feed, lays the posts out and opens a post when its cover is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverTabTest {

    @Test
    public void findPageShowsPostsAndOpensOne() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageDynamicFindShow\":"
                + "{\"model_data\":{\"show_list\":[{\"show_id\":77,\"cover\":\"\",\"is_video\":0,\"ratio\":0,"
                + "\"img_count\":1,\"is_goods\":0}]}}}}");
        // TAB 1 selects the discover tab; the pager found below is expected to sit on its item 2.
        Intent intent = new Intent(app, MainTabActivity.class).putExtra("TAB", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertNotNull(pager);
        assertEquals(2, pager.getCurrentItem());

        TestApp.waitFor(() -> backend.calls("appv6_5/homepage").size() > 0);
        // The homepage request carries its parameters as a JSON body keyed by module name, so the
        // page number is read from HomepageDynamicFindShow.param.page.
        JSONObject sent = JSON.parseObject(backend.calls("appv6_5/homepage").get(0).body);
        assertEquals(1, sent.getJSONObject("HomepageDynamicFindShow").getJSONObject("param").getIntValue("page"));
        RecyclerView feed = waitForFeed(pager, 1);
        // Without a measure and layout pass, the list creates no child views and getChildAt(0)
        // would be null; 1080x4000 pixels gives room for the rows.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        View cover = feed.getChildAt(0).findViewById(R.id.iv_cover);
        cover.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoveryFollowChildrenActivity.class.getName(), opened.getComponent().getClassName());
        // The post's show_id, 77, is passed to the opened screen as the int extra "id".
        assertEquals(77, opened.getIntExtra("id", 0));
    }

    /** A wide video and a picture share one row: the video plays in place, the picture opens its post. */
    @Test
    public void wideVideoIsPairedWithAPictureInOneRow() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageDynamicFindShow\":"
                + "{\"model_data\":{\"show_list\":[{\"show_id\":81,\"cover\":\"\",\"is_video\":1,\"ratio\":21},"
                + "{\"show_id\":82,\"cover\":\"\",\"is_video\":0,\"ratio\":0,\"img_count\":1}]}}}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 1)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView feed = waitForFeed(pager, 1);
        // Two posts become one adapter item: the video with ratio 21 and the picture share a row.
        assertEquals(1, feed.getAdapter().getItemCount());
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        feed.layout(0, 0, 1080, 4000);
        View row = feed.getChildAt(0);
        // The play icon shows in the row's first slot, the video, while the second slot's cover
        // opens post 82.
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_video_play_first).getVisibility());
        row.findViewById(R.id.iv_cover_second).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(DiscoveryFollowChildrenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(82, opened.getIntExtra("id", 0));
    }

    /**
     * At 360×640 dp the find page's list fills the page below the tabs, and its first two rows (two
     * 4:3 pictures, each a row of its own) lie inside the list and the window.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void findPageRowsLieInTheWindow() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageDynamicFindShow\":"
                + "{\"model_data\":{\"show_list\":[{\"show_id\":91,\"cover\":\"\",\"is_video\":0,\"ratio\":43,"
                + "\"img_count\":1},{\"show_id\":92,\"cover\":\"\",\"is_video\":0,\"ratio\":43,\"img_count\":1}]}}}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 1)).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        RecyclerView feed = waitForFeed(pager, 2);
        // No manual layout here: idling the main looper lets the real window layout run at the
        // configured 360x640 dp, xxhdpi size.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = main.getWindow().getDecorView();
        int[] list = new int[2];
        feed.getLocationInWindow(list);
        String where = "list at " + list[1] + " size " + feed.getWidth() + "x" + feed.getHeight();
        // The list must have height, start at or below the window top and end within the decor
        // view; the where string is printed on failure with the measured numbers.
        assertTrue(where, feed.getHeight() > 0 && list[1] >= 0 && list[1] + feed.getHeight() <= decor.getHeight());
        // Each 4:3 picture with ratio 43 takes a row of its own, so two posts give exactly two
        // child rows.
        assertEquals(where, 2, feed.getChildCount());
        for (int i = 0; i < 2; i++) {
            View row = feed.getChildAt(i);
            int[] at = new int[2];
            row.getLocationInWindow(at);
            String rowWhere = where + "; row " + i + " at " + at[1] + " size " + row.getWidth() + "x" + row.getHeight();
            // Each row must have height and start inside the list's vertical span; only its top is
            // checked, so a row may extend past the list's bottom.
            assertTrue(rowWhere, row.getHeight() > 0 && at[1] >= list[1] && at[1] < list[1] + feed.getHeight());
        }
    }

    /** Waits until the find page's list holds at least items posts' rows, and returns it. */
    private static RecyclerView waitForFeed(ViewPager pager, int items) throws InterruptedException {
        // A one-slot array lets the polling lambda hand out the list it found, since captured
        // locals must be effectively final.
        RecyclerView[] found = new RecyclerView[1];
        TestApp.waitFor(() -> {
            found[0] = findList(pager);
            return found[0] != null && found[0].getAdapter() != null && found[0].getAdapter().getItemCount() >= items;
        });
        return found[0];
    }

    /** The find page's list: the feed list inside the pager's current page. */
    private static RecyclerView findList(ViewPager pager) {
        // Searches the pager's attached pages and takes the first one holding a tv_reload view;
        // returning null makes waitForFeed keep polling.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.findViewById(R.id.tv_reload) != null) {
                return page.findViewById(R.id.recycler_view);
            }
        }
        return null;
    }
}
