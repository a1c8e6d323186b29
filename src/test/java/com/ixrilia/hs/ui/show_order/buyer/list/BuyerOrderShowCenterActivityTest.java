/*
 * Checks the buyer show center under Robolectric against backend answers for its goods path. The
 * first test loads one time group of two goods and lays the list out by hand so its rows exist. It
 * then taps the cover of the first good, whose showStatus is 2, and expects the show list for
 * order 7. The second test loads a group, replaces the backend answer with an empty goods list,
 * and starts a refresh through the enclosing SmoothRefreshLayout, expecting the adapter to end
 * with no items.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The show center lists the buyer's bought goods grouped by time; a good that already has a show
 * opens that order's show list.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderShowCenterActivityTest {

    @Test
    public void listsGoodsByTimeAndAShownGoodOpensItsShows() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // One group holds two goods: order 7 with showStatus 2 and order 8 with showStatus 0. Only
        // the first is tapped below.
        backend.answer("appv6_6/getBuyerGoodsShow", "{\"status\":1,\"info\":\"\",\"data\":{\"goodsList\":[{\"time\":\"May 2024\","
                + "\"goods\":[{\"image\":\"\",\"order_id\":7,\"showStatus\":2},{\"image\":\"\",\"order_id\":8,\"showStatus\":0}]}]}}");
        BuyerOrderShowCenterActivity activity = Robolectric.buildActivity(BuyerOrderShowCenterActivity.class,
                new Intent(app, BuyerOrderShowCenterActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The adapter may be null until data arrives, so the wait checks for null before counting
        // groups.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // The pager's first page (type 0) and the page beside it load at once, in either order.
        assertTrue(backend.calls("appv6_6/getBuyerGoodsShow").stream()
                .anyMatch(call -> "0".equals(call.query.get("type")) && "1".equals(call.query.get("page"))));
        // Robolectric does not lay views out on its own. Measuring and laying out at 1080 by 4000
        // makes the list create its child rows, so getChildAt(0) returns the group view.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        View group = list.getChildAt(0);
        assertEquals("May 2024", ((TextView) group.findViewById(R.id.tv_label)).getText().toString());
        GridView goods = group.findViewById(R.id.grid_view);
        assertEquals(2, goods.getAdapter().getCount());
        // The grid is never laid out, so the cell is made directly through its adapter's getView,
        // and the click goes to that cell's cover.
        goods.getAdapter().getView(0, null, goods).findViewById(R.id.iv_cover).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BuyerOrderShowListActivity.class.getName(), opened.getComponent().getClassName());
        // The order id travels as an int extra, and 7 is the order_id of the tapped good.
        assertEquals(7, opened.getIntExtra("order_id", 0));
    }

    /** A refresh that finds no goods any more empties the list instead of keeping the old goods. */
    @Test
    public void aRefreshWithoutGoodsEmptiesTheList() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_6/getBuyerGoodsShow", "{\"status\":1,\"info\":\"\",\"data\":{\"goodsList\":[{\"time\":\"May 2024\","
                + "\"goods\":[{\"image\":\"\",\"order_id\":8,\"showStatus\":0}]}]}}");
        BuyerOrderShowCenterActivity activity = Robolectric.buildActivity(BuyerOrderShowCenterActivity.class,
                new Intent(app, BuyerOrderShowCenterActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Advancing the clock two seconds runs any delayed main-thread work posted during the
        // first load before the refresh is started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The refresh must receive this newer answer for the same path, an empty goodsList.
        backend.answer("appv6_6/getBuyerGoodsShow", "{\"status\":1,\"info\":\"\",\"data\":{\"goodsList\":[]}}");
        View parent = list;
        // Walks up the parents of the list until it reaches the SmoothRefreshLayout. The loop
        // relies on one existing somewhere above the list.
        while (!(parent instanceof SmoothRefreshLayout)) {
            parent = (View) parent.getParent();
        }
        // autoRefresh returns true when the layout starts a refresh, which requests the goods
        // again.
        assertTrue(((SmoothRefreshLayout) parent).autoRefresh());
        // A count of 0 shows that the empty result replaced the old group rather than being
        // skipped.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
