/*
 * Hosts NewSellerMineFragment in a bare FragmentActivity with a stubbed seller summary for user
 * 42, then waits until the counts are bound. It checks that the request carried the uid and that
 * today's order and to-deliver counts are shown. It then taps the after-sales entry and inspects
 * the intent that the tap started.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old seller "mine" page loads the seller's summary, shows today's counts, and its after-sales
 * entry opens the seller orders on the refund page.
 */
@RunWith(RobolectricTestRunner.class)
public class NewSellerMineFragmentTest {

    @Test
    public void showsTodaysCountsAndOpensAfterSales() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // Each field gets a distinct value (7 orders, 3 to deliver, 2 refunds), so every assertion
        // can tell which field landed in which view.
        backend.answer("appv5/user/center/summary/seller", "{\"status\":1,\"info\":\"\",\"data\":{\"today_order_numbers\":7,"
                + "\"today_income\":12,\"in_deliver_numbers\":3,\"refund_numbers\":2,\"in_freight_numbers\":1,"
                + "\"in_sort_number\":1,\"receiving_address\":1,\"apply_status\":1}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewSellerMineFragment()).commitNow();

        TextView pending = host.findViewById(R.id.tv_pending_dispite_numbers);
        // The refund count reading "2" means the reply has been applied. After that, the other
        // counts can be read without waiting.
        TestApp.waitFor(() -> "2".contentEquals(pending.getText()));
        // The uid travels in the query string, not the form.
        assertEquals("42", backend.calls("appv5/user/center/summary/seller").get(0).query.get("uid"));
        assertEquals("7", ((TextView) host.findViewById(R.id.tv_today_order_numbers)).getText().toString());
        assertEquals("3", ((TextView) host.findViewById(R.id.tv_wait_send_numbers)).getText().toString());

        host.findViewById(R.id.ll_refund_sale).performClick();
        // getNextStartedActivity hands back the intent the click started without launching it, and
        // removes it from the queue.
        Intent orders = shadowOf(host).getNextStartedActivity();
        assertEquals(SellerOrderListActivity.class.getName(), orders.getComponent().getClassName());
        // The default of 0 cannot equal the expected page 2, so a missing extra fails the test
        // instead of passing by chance.
        assertEquals(2, orders.getIntExtra("current_pager", 0));
    }
}
