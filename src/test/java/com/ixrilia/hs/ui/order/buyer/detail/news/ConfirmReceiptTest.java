/*
 * Follows a shipped order from its detail screen through confirming receipt. The detail is loaded
 * by the numeric order id, while the express and receipt calls use the order_number string from
 * that detail. The test waits for the first action button to offer confirm and for the latest
 * logistics text to show. It then agrees in the dialog and checks the receipt request and the
 * deal-complete intent.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.buyer.me.DealCompleteSuccessActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer opens a shipped order's detail, which shows the order's latest logistics entry, and
 * confirms receipt: once agreed in the dialog the receipt reaches the backend for that order and
 * the deal-complete screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfirmReceiptTest {

    @Test
    public void shippedOrderIsConfirmedAndTheDealCompleteScreenOpens() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // process_status 1 with order_status 1 is the state expected to put confirm_store on the
        // first button; the order number differs from the id 56.
        backend.answer("appv5/orders/56", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":56,\"order_number\":\"2019061200056\","
                + "\"total_fee\":2500,\"object_owner_uid\":7,\"user_nicename\":\"Tea Shop\",\"order_status\":1,\"process_status\":1,"
                + "\"refund_status\":0,\"customer_info\":{\"user_id\":42,\"real_name\":\"Li Lei\",\"telphone\":\"13800000000\",\"provice\":\"Beijing\",\"city\":\"Beijing\",\"country\":\"Chaoyang\",\"address\":\"Road 1\"},\"goods\":[{\"title\":\"Green Tea\",\"price\":1200,\"number\":2}]}}");
        // The receipt path is built from the order number, not from the id.
        backend.answer("appv2_1/orders/2019061200056/received", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        backend.answer("appv2_1/express", "{\"status\":1,\"info\":\"\",\"data\":{\"mailNo\":\"SF1\",\"data\":["
                + "{\"time\":\"2023-12-15 09:30\",\"context\":\"Arrived at hub\"}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity.class);
        // A long extra of 56 makes the screen request appv5/orders/56.
        intent.putExtra("order_code", 56L);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView first = activity.findViewById(R.id.tv_button_1);
        String confirm = activity.getString(R.string.confirm_store);
        TestApp.waitFor(() -> confirm.contentEquals(first.getText()));
        TextView logistics = activity.findViewById(R.id.tv_logistics);
        TestApp.waitFor(() -> "Arrived at hub".contentEquals(logistics.getText()));
        // The express lookup sends the order number as its order_id query value.
        assertTrue(backend.calls("appv2_1/express").stream()
                .anyMatch(call -> "2019061200056".equals(call.query.get("order_id"))));

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirmation dialog is found through the fragment manager; clicking check_ok agrees
        // to it.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> !backend.calls("appv2_1/orders/2019061200056/received").isEmpty());
        // The uid query value comes from the user id 42 stored above.
        assertEquals("42", backend.calls("appv2_1/orders/2019061200056/received").get(0).query.get("uid"));

        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealCompleteSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The deal-complete screen gets the order number as a string extra.
        assertEquals("2019061200056", next.getStringExtra("order_code"));
    }
}
