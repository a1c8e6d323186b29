/*
 * Opens OrderRefundListActivity without extras and reads the list fragment hosted in
 * R.id.container. The test checks that the fragment requests the signed-in buyer's refunding
 * orders and shows the goods title of the one answered order. The first request must carry uid 42
 * and page 1.
 */
package com.ixrilia.hs.ui.order.buyer.refund.list;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;

import android.app.Application;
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
 * After-sales, as the mine page opens it: the signed-in buyer's refunding orders are asked for and
 * listed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundListActivityTest {

    @Test
    public void listsTheBuyersRefundingOrders() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // One refunding order with one goods line; here the price is a string, unlike the numeric
        // prices in the order-list fixtures.
        backend.answer("appv5/orders/refunding/buyer", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":601,\"order_number\":\"R20231215001\",\"refund_type\":1,\"refund_type_desc\":\"Refund only\","
                + "\"process_status\":1,\"process_status_desc\":\"Waiting\",\"user_nicename\":\"Shop A\",\"goods\":["
                + "{\"object_id\":9,\"object_title\":\"Blue Vase\",\"price\":\"128\",\"count\":1}]}]}}");

        OrderRefundListActivity activity = Robolectric.buildActivity(OrderRefundListActivity.class).setup().get();
        // The list fragment is found by its container id rather than by a tag; requireView below
        // fails if its view has not been created yet.
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView recycler = list.requireView().findViewById(R.id.recycler_view_list);
        TestApp.waitFor(() -> find(recycler, "Blue Vase") != null);

        BackendStub.Call load = backend.calls("appv5/orders/refunding/buyer").get(0);
        // This endpoint takes the user as uid, and the first load asks for page 1.
        assertEquals("42", load.query.get("uid"));
        assertEquals("1", load.query.get("page"));
    }
}
