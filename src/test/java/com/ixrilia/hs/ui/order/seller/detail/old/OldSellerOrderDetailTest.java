/*
 * Robolectric test that follows an old-style refund into the old seller order detail and on to the
 * old shipping screen. The refund detail loads refund 35, whose answer carries is_old and
 * main_order_number, and its "look order" button starts the old detail with that number as a
 * String order_code. The old detail loads the order by number from the appv2_1 path, lists its
 * single good and shows a shipping button. That button starts ShipmentsActivity for a result.
 */
package com.ixrilia.hs.ui.order.seller.detail.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.old.shipments.ShipmentsActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A refund on an old-style order takes the seller to the old order detail by its order number;
 * with unshipped goods it offers shipping, which opens the old shipping screen for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSellerOrderDetailTest {

    @Test
    public void oldOrderFromARefundLoadsByNumberAndOffersShipping() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // main_order_number OLD706, not order_id 706, is what the look-order step is expected to
        // pass on.
        backend.answer("appv5_1/refunds/35", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":35,\"order_id\":706,\"main_order_number\":\"OLD706\",\"is_old\":\"1\","
                + "\"seller_uid\":42,\"buyer_id\":77,\"type\":0,\"status\":0,\"status_label\":\"Waiting for review\",\"amount\":\"88\",\"created_at\":\"2023-12-15 10:00:00\","
                + "\"is_proprietary\":0,\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1}]}}");
        // The old detail is answered on a path keyed by the order number.
        backend.answer("appv2_1/orders/OLD706", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":706,\"order_number\":\"OLD706\","
                + "\"order_status\":1,\"refund_status\":0,\"process_status\":0,\"total_fee\":88,\"postage\":0,"
                + "\"customer_info\":{\"user_id\":77,\"nick_name\":\"Buyer B\",\"real_name\":\"Li Lei\",\"telphone\":\"13900000000\"},"
                + "\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1,\"process_status\":0,\"refund_status\":0}]}}");

        Intent intent = new Intent(app, OrderRefundDetailActivity.class).putExtra("order_code", 35L);
        OrderRefundDetailActivity refund = Robolectric.buildActivity(OrderRefundDetailActivity.class, intent).setup().get();
        // Waiting for the button to be shown, and not just for the request, makes sure the answer
        // has been applied before the click.
        TestApp.waitFor(() -> !backend.calls("appv5_1/refunds/35").isEmpty() && refund.findViewById(R.id.tv_look_order).isShown());
        refund.findViewById(R.id.tv_look_order).performClick();
        Intent next = shadowOf(refund).getNextStartedActivity();
        assertEquals(NewOldSellerOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // Here the order code is a String; the new-style detail screens elsewhere take a long.
        assertEquals("OLD706", next.getStringExtra("order_code"));

        NewOldSellerOrderDetailActivity detail = Robolectric.buildActivity(NewOldSellerOrderDetailActivity.class, next).setup().get();
        TextView ship = detail.findViewById(R.id.tv_button_1);
        // The send-to-store text appears once the order has loaded, so matching it also waits for
        // the load.
        TestApp.waitFor(() -> app.getString(R.string.send_store).contentEquals(ship.getText()));
        ListView goods = detail.findViewById(R.id.list_view);
        // Header and footer views are subtracted so the count covers goods rows only: one good
        // gives one row.
        assertEquals(1, goods.getAdapter().getCount() - goods.getHeaderViewsCount() - goods.getFooterViewsCount());
        ship.performClick();
        // Shipping is started for a result, so it is read from the for-result queue.
        Intent toShip = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ShipmentsActivity.class.getName(), toShip.getComponent().getClassName());
    }
}
