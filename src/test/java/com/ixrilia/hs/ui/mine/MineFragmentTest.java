/*
 * Hosts MineFragment in a bare FragmentActivity, adding it with commitNow so its views exist
 * before the test looks them up through the host. The buyer summary answer gives a count per order
 * state. The test waits until the to-ship badge shows its count, then checks the other badges, the
 * stored user name, and the value the to-ship entry passes to MyOrderActivity.
 */
package com.ixrilia.hs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old buyer "mine" page loads the signed-in user's summary, shows the order badges, and its
 * order entries open the order list on the right tab.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void showsOrderBadgesAndOpensOrdersToShip() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserName("Li Lei");
        // Counts map to badges as the checks below expect: in_deliver 3 to the to-ship badge,
        // unpaid 2 to the to-pay badge, and in_receiving 0 to a hidden to-receive badge.
        backend.answer("appv5/user/center/summary/buyer", "{\"status\":1,\"info\":\"\",\"data\":{\"is_seller\":0,"
                + "\"in_deliver_numbers\":3,\"in_receiving_numbers\":0,\"refund_numbers\":1,\"unpaid_numbers\":2}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once. With a plain commit, the fragment's views would
        // not yet be in the host when findViewById runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();

        TextView toShip = host.findViewById(R.id.tv_stay_send_tip);
        // The summary arrives asynchronously, so both visibility and non-empty text are awaited
        // before any badge is read.
        TestApp.waitFor(() -> toShip.getVisibility() == View.VISIBLE && toShip.getText().length() > 0);
        assertEquals("3", toShip.getText().toString());
        assertEquals("2", ((TextView) host.findViewById(R.id.tv_waiting_pay_tip)).getText().toString());
        // A zero count hides the badge as GONE rather than showing "0".
        assertEquals(View.GONE, host.findViewById(R.id.tv_stay_accept_tip).getVisibility());
        // The name comes from the stored preferences; the summary answer carries none.
        assertEquals("Li Lei", ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString());

        host.findViewById(R.id.stay_send_order_layout).performClick();
        Intent orders = shadowOf(host).getNextStartedActivity();
        assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
        // getIntExtra defaults to 0, so a missing extra fails rather than matching the expected 2.
        assertEquals(2, orders.getIntExtra("order_target_id", 0));
    }
}
