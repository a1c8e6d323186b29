/*
 * Checks the buyer-show list screen for order 42 against backend answers on its show-list path.
 * The first test loads two shows, one named and one with is_anonymous 1, lays the list out, and
 * reads each row's name and text views along with the empty view's visibility. The second test
 * fills a first page of exactly 20 shows, then answers an empty page and starts load more. It
 * checks that the second request asks for page 2, that load more is turned off, and that the 20
 * rows and the hidden empty view remain.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import java.util.Map;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer-show list asks the backend for the order's first page and shows each show's author and text;
 * an anonymous show hides its author.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerOrderShowListActivityTest {

    @Test
    public void listsTheOrdersBuyerShows() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // is_anonymous is 0 for the first show and 1 for the second, and count_zan is sent as a
        // string.
        backend.answer("appv6_6/getBuyerOrderShowListV545", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"show_id\":9,\"user_id\":5,\"user_nickname\":\"Han Meimei\",\"show_text\":\"Fits well\","
                + "\"created_at\":\"2024-05-01\",\"is_anonymous\":0,\"is_video\":0,\"count_zan\":\"3\"},"
                + "{\"show_id\":10,\"user_id\":6,\"user_nickname\":\"Li Lei\",\"show_text\":\"Too small\","
                + "\"created_at\":\"2024-05-02\",\"is_anonymous\":1,\"is_video\":0,\"count_zan\":\"0\"}]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BuyerOrderShowListActivity.class)
                .putExtra("order_id", 42);
        BuyerOrderShowListActivity activity = Robolectric.buildActivity(BuyerOrderShowListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The manual measure and layout creates the child views, so rows 0 and 1 can be read
        // below.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The first recorded request must carry the order id from the intent, page 1 and page size
        // 20.
        Map<String, String> query = backend.calls("appv6_6/getBuyerOrderShowListV545").get(0).query;
        assertEquals("42", query.get("order_id"));
        assertEquals("1", query.get("page"));
        assertEquals("20", query.get("size"));
        View first = list.getChildAt(0);
        assertEquals("Han Meimei", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Fits well", ((TextView) first.findViewById(R.id.tv_product_description)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        View second = list.getChildAt(1);
        // The anonymous show's name view is INVISIBLE, not GONE, so it still takes up its space in
        // the row.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_name).getVisibility());
        assertEquals("Too small", ((TextView) second.findViewById(R.id.tv_product_description)).getText().toString());
    }

    @Test
    public void anEmptyNextPageKeepsTheListShown() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        StringBuilder firstPage = new StringBuilder("{\"status\":1,\"info\":\"\",\"data\":[");
        // Builds shows with ids 1 to 20, adding a comma before each one but the first, so the page
        // is exactly one full page of the size 20 the screen asks for.
        for (int id = 1; id <= 20; id++) {
            firstPage.append(id > 1 ? "," : "").append("{\"show_id\":").append(id).append(",\"user_id\":5,")
                    .append("\"user_nickname\":\"Han Meimei\",\"show_text\":\"Fits well\",\"created_at\":\"2024-05-01\",")
                    .append("\"is_anonymous\":0,\"is_video\":0,\"count_zan\":\"3\"}");
        }
        backend.answer("appv6_6/getBuyerOrderShowListV545", firstPage + "]}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), BuyerOrderShowListActivity.class)
                .putExtra("order_id", 42);
        BuyerOrderShowListActivity activity = Robolectric.buildActivity(BuyerOrderShowListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 20);

        // A full first page lets the list load more; the second page is empty.
        backend.answer("appv6_6/getBuyerOrderShowListV545", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        // autoLoadMore returns true when the layout starts loading more, which sends the second
        // request.
        assertTrue(((SmoothRefreshLayout) activity.findViewById(R.id.smooth_refresh_layout)).autoLoadMore());
        // The first wait confirms the page-2 request went out, and the second shows the empty
        // reply was handled by disabling load more.
        TestApp.waitFor(() -> backend.calls("appv6_6/getBuyerOrderShowListV545").size() == 2);
        TestApp.waitFor(() -> ((SmoothRefreshLayout) activity.findViewById(R.id.smooth_refresh_layout)).isDisabledLoadMore());

        assertEquals("2", backend.calls("appv6_6/getBuyerOrderShowListV545").get(1).query.get("page"));
        // An empty page must add nothing and keep the 20 rows, and the empty view stays GONE
        // because the list is not empty.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
    }
}
