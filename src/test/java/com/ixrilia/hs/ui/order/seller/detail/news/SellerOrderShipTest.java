/*
 * Robolectric test of shipping a whole order from the seller's order detail. The detail loads
 * order 701, and its first button starts the shipping screen for a result with no id array and
 * with the buyer's user id. On the shipping screen the express number is typed and the company is
 * picked from a dialog list loaded from the logistics list answer. The finish button then raises a
 * confirm dialog whose OK sends the delivery, and the recorded deliver call is checked field by
 * field.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.shipments.ShipmentStoreActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The seller opens a paid, unshipped order's detail, taps "ship at once", picks the express company
 * in the shipping screen, types the tracking number and confirms: the whole order is shipped to its
 * buyer.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerOrderShipTest {

    @Test
    public void paidOrderIsShippedWithTheChosenCompanyAndNumber() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/701", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":701,\"order_number\":\"S20231215009\","
                + "\"order_status\":1,\"refund_status\":0,\"process_status\":0,\"total_fee\":88,\"postage\":0,"
                + "\"customer_info\":{\"user_id\":77,\"nick_name\":\"Buyer B\",\"real_name\":\"Li Lei\",\"telphone\":\"13900000000\"},"
                + "\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1,\"refund_status\":0}]}}");
        backend.answer("appv5_2/getLogisticsList", "{\"status\":1,\"info\":\"\",\"data\":[{\"expName\":\"SF Express\",\"simpleName\":\"SF\"}]}");

        Intent intent = new Intent(app, SellerOrderDetailActivity.class).putExtra("order_code", 701L);
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class, intent).setup().get();
        TextView ship = detail.findViewById(R.id.tv_button_1);
        TestApp.waitFor(() -> app.getString(R.string.immediate_delivery).contentEquals(ship.getText()));
        ship.performClick();
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(ShipmentStoreActivity.class.getName(), next.intent.getComponent().getClassName());
        // No id array is passed, so no subset of goods is singled out and the order goes as a
        // whole.
        assertNull(next.intent.getLongArrayExtra("id"));
        // 77 comes from customer_info.user_id in the order answer.
        assertEquals(77, next.intent.getIntExtra("user_id", 0));

        ShipmentStoreActivity shipment = Robolectric.buildActivity(ShipmentStoreActivity.class, next.intent).setup().get();
        ((EditText) shipment.findViewById(R.id.et_input_express_number)).setText("SF 1234 5678");
        shipment.findViewById(R.id.tv_select_express).performClick();
        // Idling the main looper runs the pending fragment transaction, so the picker dialog
        // exists when it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) shipment.getSupportFragmentManager().findFragmentByTag("");
        // The company list lives in the dialog's own view, not in the activity's layout.
        ListView companies = picker.requireView().findViewById(R.id.list_view);
        // The companies load from the logistics list answer, and exactly one entry is expected.
        TestApp.waitFor(() -> companies.getAdapter().getCount() == 1);
        companies.performItemClick(null, 0, 0);
        // Idling lets the selection reach the screen, which then shows the chosen name on the
        // select button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("SF Express", ((TextView) shipment.findViewById(R.id.tv_select_express)).getText().toString());

        shipment.findViewById(R.id.tv_finish).performClick();
        // Idling here attaches the ConfirmDialog before the fragment list is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog confirm = null;
        // The dialog is found by type. If several ConfirmDialogs were present, the last one in the
        // list would be used.
        for (Fragment fragment : shipment.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                confirm = (ConfirmDialog) fragment;
            }
        }
        // Tapping OK on the dialog, not the finish button itself, is what sends the delivery.
        confirm.requireView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> shipment.isFinishing());

        BackendStub.Call sent = backend.calls("appv1/deliver").get(0);
        // order_id carries the order_number string, not the numeric id 701.
        assertEquals("S20231215009", sent.form.get("order_id"));
        // The typed "SF 1234 5678" must arrive as "SF12345678", so the spaces are stripped before
        // posting.
        assertEquals("SF12345678", sent.form.get("express_number"));
        assertEquals("SF Express", sent.form.get("express_name"));
        assertEquals("77", sent.form.get("user_id"));
    }
}
