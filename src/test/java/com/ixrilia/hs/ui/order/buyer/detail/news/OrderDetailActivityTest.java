/*
 * Two tests open the buyer's order detail by a long order id and act on its state after it loads.
 * A paid, unshipped order is expected to show remind_the_delivery on the first button, and
 * clicking it posts to the order's urge path. An unpaid order is expected to show prompt_payment;
 * cancelling goes through the cancel icon's popup, then a confirmation dialog, and ends in a POST
 * to the cancel path. Each test waits for the button text before acting, so the loaded order
 * decides which actions exist.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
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
 * The buyer's order detail as IntentLauncher.openOrderDetail opens it: a paid order that is not
 * shipped yet offers "remind the delivery", which sends the reminder for the order; an unpaid order
 * is cancelled from the cancel icon's "cancel order" item once the dialog is agreed.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void aPaidOrderRemindsTheSellerToShip() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // order_status 1 with process_status 0 is the state expected to show the reminder action.
        backend.answer("appv5/orders/55", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":55,\"order_number\":\"SO55\","
                + "\"total_fee\":2500,\"object_owner_uid\":7,\"user_nicename\":\"Tea Shop\",\"order_status\":1,\"process_status\":0,"
                + "\"refund_status\":0,\"customer_info\":{\"user_id\":42,\"real_name\":\"Li Lei\",\"telphone\":\"13800000000\",\"provice\":\"Beijing\",\"city\":\"Beijing\",\"country\":\"Chaoyang\",\"address\":\"Road 1\"},\"goods\":[{\"title\":\"Green Tea\",\"price\":1200,\"number\":2}]}}");
        backend.answer("appv5/orders/55/urge", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order_code", 55L);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView first = activity.findViewById(R.id.tv_button_1);
        String remind = activity.getString(R.string.remind_the_delivery);
        // The button text is the sign that the order has loaded and its state has been applied.
        TestApp.waitFor(() -> remind.contentEquals(first.getText()));

        first.performClick();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/55/urge").isEmpty());
        // The reminder must go out as a POST to the id-based urge path.
        assertEquals("POST", backend.calls("appv5/orders/55/urge").get(0).method);
    }

    @Test
    public void anUnpaidOrderIsCancelled() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // order_status 0 marks the order as unpaid, so the first button offers payment and cancel
        // is available from the icon.
        backend.answer("appv5/orders/57", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":57,\"order_number\":\"SO57\","
                + "\"total_fee\":2500,\"object_owner_uid\":7,\"order_status\":0,\"process_status\":0,\"refund_status\":0,"
                + "\"customer_info\":{\"user_id\":42,\"real_name\":\"Li Lei\"},\"goods\":[{\"title\":\"Green Tea\",\"price\":1200,\"number\":2}]}}");
        backend.answer("appv5/orders/57/cancel", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order_code", 57L);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        TextView first = activity.findViewById(R.id.tv_button_1);
        String pay = activity.getString(R.string.prompt_payment);
        TestApp.waitFor(() -> pay.contentEquals(first.getText()));

        // The cancel icon opens a popup window instead of a dialog.
        activity.findViewById(R.id.iv_order_cancel).performClick();
        // The most recent popup of the application is taken, and its content view is clicked as
        // the "cancel order" item.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().performClick();
        // Lets the dialog fragment that the popup item shows be committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/57/cancel").isEmpty());
        // Cancelling must be sent as a POST to the id-based cancel path.
        assertEquals("POST", backend.calls("appv5/orders/57/cancel").get(0).method);
    }
}
