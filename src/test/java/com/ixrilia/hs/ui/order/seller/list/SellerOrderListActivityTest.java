/*
 * Robolectric test of SellerOrderListActivity opened with order_target_id 2. It checks the query
 * of the first list request: the seller's uid, page 1, size 10 and no buyer_id. It then finds the
 * tab fragment that the pager's adapter tagged for position 2, waits until its RecyclerView shows
 * the returned good, and checks that the empty view stays hidden.
 */
package com.ixrilia.hs.ui.order.seller.list;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller's "all orders" tab, as today's-orders screen opens it (order_target_id 2): it asks the
 * seller order list for the signed-in seller's first page and lists the orders it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderListActivityTest {

    @Test
    public void allOrdersTabLoadsTheSellersFirstPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/all/seller", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":601,\"order_number\":\"S20231215001\",\"order_status\":1,\"process_status\":0,"
                + "\"total_fee\":88,\"counts\":1,\"user_nicename\":\"Buyer B\",\"goods\":["
                + "{\"id\":7,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1,\"order_number\":\"S20231215001\"}]}]}}");

        Intent intent = new Intent(app, SellerOrderListActivity.class).putExtra("order_target_id", 2);
        SellerOrderListActivity activity = Robolectric.buildActivity(SellerOrderListActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/all/seller").isEmpty());
        BackendStub.Call load = backend.calls("appv5/orders/all/seller").get(0);
        assertEquals("42", load.query.get("uid"));
        // Paging starts at page 1, with 10 orders per page.
        assertEquals("1", load.query.get("page"));
        assertEquals("10", load.query.get("size"));
        // With no buyer_id, the list is not narrowed to a single buyer.
        assertNull(load.query.get("buyer_id"));

        // FragmentPagerAdapter tags its fragments as "android:switcher:<pager id>:<position>".
        // Position 2 here matches order_target_id 2.
        Fragment tab = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2");
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view_list);
        // find searches the RecyclerView for a view showing the text. It returns null until the
        // row is bound, so the test keeps waiting until then.
        TestApp.waitFor(() -> find(list, "Red Teapot") != null);
        // With one order present, the empty placeholder must be GONE.
        assertEquals(View.GONE, tab.getView().findViewById(R.id.empty_my_order).getVisibility());
    }
}
