/*
 * Builds the older two-tab ghost order screen with a signed-in user and a stubbed order list
 * answer that carries a price block. The test waits until the total amount has been formatted into
 * its view, then checks the withdrawable amount in the same panel. This shows that both figures
 * are taken from the first page's price block.
 */
package com.ixrilia.hs.ui.ghost.order.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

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
 * The older two-tab ghost order screen: the first page of orders brings the user's balance, which
 * replaces the panel's amounts.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostOrderListActivityBakTest {

    @Test
    public void firstPageFillsTheBalancePanel() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The user id and authorization are set before the build, so the order list request goes
        // out as a signed-in user.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // The price block holds amount 75 and g_drawing_amount 50. These are the two figures that
        // the panel's two views show.
        backend.answer("ghostmarket/getOrderList", "{\"status\":1,\"info\":\"\",\"data\":{\"price\":{\"amount\":75,\"g_drawing_amount\":50},"
                + "\"orderlist\":[{\"order_sn\":\"GS2026\",\"order_status\":2,\"goods_title\":\"Old teapot\",\"goods_price\":\"25\","
                + "\"goods_qty\":\"3\",\"amount\":\"75\",\"buyer_nickname\":\"Li\",\"buyer_id\":7}]}}");

        GhostOrderListActivityBak activity = Robolectric.buildActivity(GhostOrderListActivityBak.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_total_price);
        TextView withdraw = activity.findViewById(R.id.tv_withdraw_price);
        // The expected text is built from the same format resource with 75. The wait ends only
        // when the displayed total matches that string exactly.
        TestApp.waitFor(() -> app.getString(R.string.dollars_space_format, 75).equals(total.getText().toString()));
        // The withdrawable figure is filled from the same answer, so it is checked without a
        // second wait.
        assertEquals(app.getString(R.string.can_withdraw_balance_format, 50), withdraw.getText().toString());
    }
}
