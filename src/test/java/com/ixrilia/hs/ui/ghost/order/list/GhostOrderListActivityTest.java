/*
 * Exercises the current ghost order screen, whose pager holds one list fragment per order type.
 * The first test waits for the first row of a list to be bound, checks its labels, and follows
 * "look order" to the seller's detail. The second test waits until the tabs of types 1 and 2 both
 * hold an order. It then posts an OrderStatusEvent on the default EventBus and reads each tab's
 * first order through the order helper. The list helper searches the whole window, while the order
 * helper picks a tab by its type argument.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.ghost.order.detail.seller.GhostSellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import de.greenrobot.event.EventBus;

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
        // One answer is served for every order list request, whatever its type. Any tab that loads
        // therefore receives this same order.
        backend.answer("ghostmarket/getOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"price\":{\"amount\":75,\"uid\":42},"
                + "\"orderlist\":[{\"order_sn\":\"GS2026\",\"order_status\":2,\"goods_title\":\"Old teapot\",\"goods_price\":\"25\","
                + "\"goods_qty\":\"3\",\"amount\":\"75\",\"buyer_nickname\":\"Li\",\"buyer_id\":7,\"addr_name\":\"Li\","
                + "\"addr_tel\":\"13800000000\",\"addr_addr\":\"1 Lake Rd\"}]}}");

        GhostOrderListActivity activity = Robolectric.buildActivity(GhostOrderListActivity.class).setup().get();
        // The wait requires a list that exists, has at least one item, and has a bound view holder
        // at position 0, so that the row's views can be read.
        TestApp.waitFor(() -> list(activity) != null && list(activity).getAdapter().getItemCount() >= 1
                && list(activity).findViewHolderForAdapterPosition(0) != null);
        // The pager also loads the next tab, so its request may arrive first.
        assertTrue(backend.calls("ghostmarket/getOrderList").stream().anyMatch(c -> "1".equals(c.query.get("type"))));

        View row = list(activity).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Old teapot", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Li", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        // An order_status of 2 is shown on the row as the awaiting-shipment label, and button 2
        // offers immediate delivery.
        assertEquals(app.getString(R.string.stay_send_order), ((TextView) row.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals(app.getString(R.string.immediate_delivery), ((TextView) row.findViewById(R.id.tv_button_2)).getText().toString());

        // Button 1 is the "look order" action, and it starts the seller's detail with the order
        // number as order_code.
        row.findViewById(R.id.tv_button_1).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(GhostSellerOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("GS2026", detail.getStringExtra("order_code"));
    }

    @Test
    public void aShippedOrderChangesOnlyTheVisibleTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // This minimal answer gives every tab the same order with order_status 2, so both tabs
        // start from an equal state.
        backend.answer("ghostmarket/getOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"price\":{\"amount\":0},"
                + "\"orderlist\":[{\"order_sn\":\"GS2026\",\"order_status\":2,\"goods_title\":\"Old teapot\"}]}}");

        GhostOrderListActivity activity = Robolectric.buildActivity(GhostOrderListActivity.class).setup().get();
        // Both tabs must have loaded before the event is posted. Otherwise a tab that loads later
        // would show its original status.
        TestApp.waitFor(() -> order(activity, 1) != null && order(activity, 2) != null);
        // The event is posted with the arguments 2 and 0. The assertions follow with no wait, so
        // the change must already be applied by the time post returns.
        EventBus.getDefault().post(new OrderStatusEvent(2, 0));

        // Only the type 1 tab's first order moves to status 3, while the type 2 tab keeps status
        // 2.
        assertEquals(3, order(activity, 1).getOrder_status());
        assertEquals(2, order(activity, 2).getOrder_status());
    }

    /** The first order listed on the tab of the given type, or null before it has loaded. */
    private static GhostOrderListModel order(GhostOrderListActivity activity, int type) {
        // Fragments without a view, or whose type argument differs, are skipped. The first match
        // decides, even when its list is still empty.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null && fragment.getArguments().getInt("type") == type) {
                RecyclerView list = fragment.getView().findViewById(R.id.recycler_view_list);
                // The recycler adapter is a header wrapper, so the inner BaseRecyclerAdapter is
                // unwrapped to reach the data list.
                List<?> data = ((BaseRecyclerAdapter<?>) ((HeaderRecyclerAdapter) list.getAdapter()).getInnerAdapter()).getData();
                return data == null || data.isEmpty() ? null : (GhostOrderListModel) data.get(0);
            }
        }
        return null;
    }

    private static RecyclerView list(GhostOrderListActivity activity) {
        // The lookup covers the whole window and returns the first view with this id, which may
        // belong to whichever tab's fragment holds it. Anything that is not a RecyclerView,
        // including no view at all, yields null.
        View found = activity.getWindow().getDecorView().findViewById(R.id.recycler_view_list);
        return found instanceof RecyclerView ? (RecyclerView) found : null;
    }
}
