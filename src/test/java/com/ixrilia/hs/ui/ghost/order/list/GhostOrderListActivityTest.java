package com.ixrilia.hs.ui.ghost.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.ghost.order.detail.seller.GhostSellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ghost market orders as "mine" opens them: the first tab lists the orders the user sold, an
 * order awaiting shipment offers to ship it, and "look order" opens the seller's order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostOrderListActivityTest {

    @Test
    public void soldOrdersAreListedAndOpenTheSellerDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("ghostmarket/getOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"price\":{\"amount\":75,\"uid\":42},"
                + "\"orderlist\":[{\"order_sn\":\"GS2026\",\"order_status\":2,\"goods_title\":\"Old teapot\",\"goods_price\":\"25\","
                + "\"goods_qty\":\"3\",\"amount\":\"75\",\"buyer_nickname\":\"Li\",\"buyer_id\":7,\"addr_name\":\"Li\","
                + "\"addr_tel\":\"13800000000\",\"addr_addr\":\"1 Lake Rd\"}]}}");

        GhostOrderListActivity activity = Robolectric.buildActivity(GhostOrderListActivity.class).setup().get();
        TestApp.waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() >= 1
                && list(activity).findViewHolderForAdapterPosition(0) != null);
        // The pager also loads the next tab, so its request may arrive first.
        assertTrue(backend.calls("ghostmarket/getOrderList").stream().anyMatch(c -> "1".equals(c.query.get("type"))));

        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Old teapot", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Li", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(app.getString(R.string.stay_send_order), ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(app.getString(R.string.immediate_delivery), ((TextView) row.findViewById(R.id.tv_button_2)).getText().toString());

        row.findViewById(R.id.tv_button_1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GhostSellerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GS2026", detail.getStringExtra("order_code"));
    }

    private static RecyclerView list(GhostOrderListActivity activity) {
        View found = activity.getWindow().getDecorView().findViewById(R.id.recycler_view_list);
        return found instanceof RecyclerView ? (RecyclerView) found : null;
    }
}
