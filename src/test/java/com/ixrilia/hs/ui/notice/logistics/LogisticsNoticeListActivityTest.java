/*
 * Opens LogisticsNoticeListActivity against one canned order notice per test and taps that single
 * row. The first test's notice carries an order_status. It expects a read request with the notice
 * id in its path, followed by MyOrderActivity. The second test's notice carries a refund_id and
 * expects OrderRefundDetailActivity. Both tests wait on the ListView's adapter count before
 * tapping.
 */
package com.ixrilia.hs.ui.notice.logistics;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.R;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order helper of the message centre: order notices come from the backend; opening one marks
 * it read and opens the buyer's orders on the tab that matches the order status.
 */
@RunWith(RobolectricTestRunner.class)
public class LogisticsNoticeListActivityTest {

    @Test
    public void openingAnOrderNoticeMarksItReadAndOpensTheOrders() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Notice 7 is unread (status 0), has order_status 1, and its seller's id is 3.
        backend.answer("appv4/messages/orders", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"result\":["
                + "{\"id\":7,\"title\":\"Shipped\",\"content\":\"Your wine is on its way\",\"status\":0,\"order_status\":1,"
                + "\"created_at\":\"2026-01-02\",\"seller_info\":{\"id\":3,\"username\":\"Cellar\"}}]}}");
        // The read endpoint carries the notice id in its path, so this answer matches only notice
        // 7.
        backend.answer("appv4/messages/orders/7/read", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        LogisticsNoticeListActivity activity = Robolectric.buildActivity(LogisticsNoticeListActivity.class,
                new Intent(app, LogisticsNoticeListActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The null check guards against the adapter not being set yet when the wait starts.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        shadowOf(list).performItemClick(0);
        TestApp.waitFor(() -> !backend.calls("appv4/messages/orders/7/read").isEmpty());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), started.getComponent().getClassName());
        // For this notice the expected extra is 3; it is not the notice id 7.
        assertEquals(3, started.getIntExtra("order_target_id", 0));
        // The first list request asked for page 1.
        assertEquals("1", backend.calls("appv4/messages/orders").get(0).query.get("page"));
    }

    @Test
    public void aRefundNoticeOpensTheRefundDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A refund notice: status 1 and refund_id 5501, with no order_status.
        backend.answer("appv4/messages/orders", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"result\":["
                + "{\"id\":8,\"title\":\"Refund agreed\",\"content\":\"The seller agreed\",\"status\":1,\"refund_id\":5501,"
                + "\"created_at\":\"2026-01-03\",\"seller_info\":{\"id\":3,\"username\":\"Cellar\"}}]}}");
        LogisticsNoticeListActivity activity = Robolectric.buildActivity(LogisticsNoticeListActivity.class,
                new Intent(app, LogisticsNoticeListActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        shadowOf(list).performItemClick(0);
        // No wait is needed here: the refund screen is expected to start during the click itself,
        // and no read answer is registered for notice 8.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderRefundDetailActivity.class.getName(), started.getComponent().getClassName());
        // The refund id travels as a long extra named order_code, so getLongExtra with default 0
        // must return 5501.
        assertEquals(5501L, started.getLongExtra("order_code", 0));
    }
}
