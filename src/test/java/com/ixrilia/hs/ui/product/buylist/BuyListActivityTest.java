/*
 * Exercises the buyer list of item 42 under Robolectric, with stubbed replies for its
 * purchase-list path. Each test starts the activity with the item id extra and waits until the
 * ListView adapter holds the expected number of rows. It then checks the rendered rows, the page
 * and rows query values, or how a failed next page is requested again. The three cases are a
 * normal first page, a failure on page 2 followed by a second request for that same page, and a
 * row with an empty time string shown in a reused row view.
 */
package com.ixrilia.hs.ui.product.buylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product's buy list asks the backend for the item's first page of buyers and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyListActivityTest {

    @Test
    public void listsTheBuyersOfTheProduct() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv5_2/goods/42/getPurchaseList", "{\"status\":1,\"info\":\"\",\"data\":{\"total_count\":2,\"userlist\":["
                + "{\"uid\":7,\"nickname\":\"Li Lei\",\"avatar\":\"\",\"content\":\"Bought two\",\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"uid\":9,\"nickname\":\"Han Meimei\",\"avatar\":\"\",\"content\":\"Bought one\",\"createtime\":\"2026-12-02 10:00:00\"}]}}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), BuyListActivity.class);
        start.putExtra("item_id", 42L);
        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.lv_buyers);
        // The reply is handled asynchronously, so the test polls until both buyers are in the
        // adapter before asking for rows.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // Under Robolectric the ListView has no child views until its shadow populates them;
        // without this call getChildAt(1) would have nothing to return.
        shadowOf(list).populateItems();

        assertEquals("Han Meimei", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Bought one", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_comment)).getText().toString());
        // The first request asks for page 1 with a page size of 20.
        assertEquals("1", backend.calls("appv5_2/goods/42/getPurchaseList").get(0).query.get("page"));
        assertEquals("20", backend.calls("appv5_2/goods/42/getPurchaseList").get(0).query.get("rows"));
    }

    @Test
    public void aFailedNextPageCanBeLoadedAgain() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        StringBuilder buyers = new StringBuilder();
        // Builds exactly 20 buyers, matching the 20-row page size, while total_count says 40, so
        // there is a second page to ask for.
        for (int i = 0; i < 20; i++) {
            buyers.append(i == 0 ? "" : ",").append("{\"uid\":").append(i + 1).append(",\"nickname\":\"Buyer ")
                    .append(i + 1).append("\",\"avatar\":\"\",\"content\":\"Bought one\",\"createtime\":\"2026-12-01 10:00:00\"}");
        }
        backend.answer("appv5_2/goods/42/getPurchaseList", "{\"status\":1,\"info\":\"\",\"data\":{\"total_count\":40,\"userlist\":["
                + buyers + "]}}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), BuyListActivity.class);
        start.putExtra("item_id", 42L);
        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.lv_buyers);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 20);
        SmoothRefreshLayout refresh = activity.findViewById(R.id.smooth_refresh_layout);

        // The reply is swapped for a failure (status 0) before more is requested, so the page 2
        // request fails.
        backend.answer("appv5_2/goods/42/getPurchaseList", "{\"status\":0,\"info\":\"Busy\",\"data\":null}");
        // Starts a load-more on the refresh layout directly instead of scrolling the list.
        refresh.autoLoadMore();
        // The second recorded call is the failed request for page 2.
        TestApp.waitFor(() -> backend.calls("appv5_2/goods/42/getPurchaseList").size() == 2);
        // The failed page ends the loading, so the user can ask for it again.
        TestApp.waitFor(() -> !refresh.isLoadingMore());
        // The failure reply is still registered; this step only checks that a third request goes
        // out.
        refresh.autoLoadMore();
        TestApp.waitFor(() -> backend.calls("appv5_2/goods/42/getPurchaseList").size() == 3);
        // The third request asks for page 2 again, so the failed load did not move the page
        // counter forward.
        assertEquals("2", backend.calls("appv5_2/goods/42/getPurchaseList").get(2).query.get("page"));
    }

    @Test
    public void aRowWithAnUnreadableTimeShowsNoTime() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv5_2/goods/42/getPurchaseList", "{\"status\":1,\"info\":\"\",\"data\":{\"total_count\":2,\"userlist\":["
                + "{\"uid\":7,\"nickname\":\"Li Lei\",\"avatar\":\"\",\"content\":\"Bought two\",\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"uid\":9,\"nickname\":\"Han Meimei\",\"avatar\":\"\",\"content\":\"Bought one\",\"createtime\":\"\"}]}}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), BuyListActivity.class);
        start.putExtra("item_id", 42L);
        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.lv_buyers);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // The first row is built with no view to reuse, so its time field is filled from the first
        // buyer's time string.
        View first = list.getAdapter().getView(0, null, list);
        // The list hands the first buyer's row back for the second buyer.
        View second = list.getAdapter().getView(1, first, list);
        // The second buyer is bound into the view that already holds the first buyer's data.
        assertEquals("Han Meimei", ((TextView) second.findViewById(R.id.tv_user_name)).getText().toString());
        // The second buyer's createtime is empty, so the reused view's time must be cleared; a
        // value left over from the first row would fail here.
        assertEquals("", ((TextView) second.findViewById(R.id.tv_comment_time)).getText().toString());
    }
}
