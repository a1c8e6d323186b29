/*
 * Drives the whole order-commit flow against a stubbed backend, from opening the screen with a
 * cart to reaching payment. Canned answers are registered first, for the default address, freight,
 * coupons and order creation. The cart is then launched into CommitOrderActivity, and the test
 * waits on the freight call and the rendered total before it taps buy. The started payment intent
 * and the recorded createorder request body are then checked against the cart and address data.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.cart.model.ShoppingCartModel;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Committing an order from the cart: the screen loads the default address and its postage, shows
 * the total, sends the order with the address and items, and opens payment for the order code.
 */
@RunWith(RobolectricTestRunner.class)
public class CommitOrderActivityTest {

    @Test
    public void submitSendsTheOrderAndOpensPayment() throws Exception {
        // The stub comes from TestApp; every answer below is registered on it before the activity
        // is built, so the requests made during setup can find them.
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv2/defaultaddress", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":9,\"name\":\"Li Lei\","
                + "\"province\":\"Beijing\",\"city\":\"Beijing\",\"county\":\"Chaoyang\",\"detail\":\"Road 1\",\"telphone\":\"13800000000\"}}");
        // The freight answer is keyed by "7", the same value as seller_user_id in the cart below,
        // so the single store gets a postage of 100.
        backend.answer("appv5_2/getFreightFee", "{\"status\":1,\"info\":\"\",\"data\":{\"7\":{\"freight_fee\":100}}}");
        // An empty coupon data object leaves no coupon to apply, so nothing is taken off the
        // total.
        backend.answer("appv6/coupon/getOrderCouponList", "{\"status\":1,\"info\":\"\",\"data\":{}}");
        backend.answer("appv6/createorder", "{\"status\":1,\"info\":\"\",\"data\":\"SO9\"}");
        // One store holding one checked item: two units at 1200 each.
        ShoppingCartModel cart = JSON.parseObject("{\"cart\":[{\"seller_user_id\":7,\"seller_name\":\"Tea Shop\",\"item\":["
                + "{\"id\":501,\"item_id\":77,\"item_name\":\"Green Tea\",\"model_id\":3,\"numbers\":2,\"remain\":5,"
                + "\"price\":1200,\"status\":1,\"checked\":true}]}]}", ShoppingCartModel.class);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommitOrderActivity.class);
        // The stores go in as a parcelable list under "product_list", the extra the screen reads
        // its cart from.
        intent.putParcelableArrayListExtra("product_list", new ArrayList<>(cart.getCart()));
        CommitOrderActivity activity = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
        TestApp.waitFor(() -> !backend.calls("appv5_2/getFreightFee").isEmpty());
        // The expected 2500 is the items plus postage, 2 × 1200 + 100, formatted through the same
        // total_price_format string the screen uses.
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_total_price) != null
                && activity.getString(R.string.total_price_format, 2500).equals(
                ((android.widget.TextView) activity.findViewById(R.id.tv_total_price)).getText().toString()));

        activity.findViewById(R.id.tv_buy_now).performClick();
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("SO9", pay.getStringExtra("order_code"));
        // The payment intent carries the same 2500 that is shown on screen.
        assertEquals(2500, pay.getIntExtra("price", 0));
        String body = backend.calls("appv6/createorder").get(0).body;
        // The body must contain item_id 77 and the address id 9 from the default-address answer;
        // the body itself is the failure message.
        assertTrue(body, body.contains("77") && body.contains("9"));
    }
}
