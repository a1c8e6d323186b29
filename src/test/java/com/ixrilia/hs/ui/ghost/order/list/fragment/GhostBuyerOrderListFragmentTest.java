/*
 * Hosts the older bought-orders list fragment in a plain AppCompatActivity and answers the order
 * list endpoint with one bought order. The test waits for the first row to be bound, then checks
 * the type sent with the request and the row's title. Finally it clicks the row's first button and
 * reads the next started activity to confirm that the buyer's detail opens for that order.
 */
package com.ixrilia.hs.ui.ghost.order.list.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.ghost.order.detail.buyer.GhostBuyerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The older ghost order list for bought orders (type 2): it loads that type's first page, lists
 * the orders and opens the buyer's order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostBuyerOrderListFragmentTest {

    @Test
    public void boughtOrdersAreListedAndOpenTheBuyerDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The user id and authorization are set before the fragment is added, so its first request
        // goes out as a signed-in user.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("ghostmarket/getOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"price\":{\"amount\":0},"
                + "\"orderlist\":[{\"order_sn\":\"GB7\",\"order_status\":2,\"goods_title\":\"Tea cup\",\"goods_price\":\"5\","
                + "\"goods_qty\":\"1\",\"amount\":\"5\",\"seller_nickname\":\"Wang\",\"seller_id\":9}]}}");
        // A bare host activity is enough, because the fragment inflates its own list.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fragment is created for type 2 and placed in the content root. commitNow makes its
        // view exist before the lookup on the next line.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GhostBuyerOrderListFragment.newInstance(2, true)).commitNow();

        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // The row's views can only be read once a view holder is bound at position 0, not merely
        // once the item count is at least one.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= 1 && list.findViewHolderForAdapterPosition(0) != null);
        // This screen has a single fragment, so the first recorded request is its own, and its
        // type is read as the text "2".
        assertEquals("2", backend.calls("ghostmarket/getOrderList").get(0).query.get("type"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Tea cup", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        row.findViewById(R.id.tv_button_1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GhostBuyerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The order number from the answer, GB7, is passed as the order_code extra.
        assertEquals("GB7", detail.getStringExtra("order_code"));
    }
}
