/*
 * Drives the seller's modify-logistics flow from start to finish under Robolectric. The order
 * detail screen loads order 703 from the backend, and its second button shows the modify label.
 * That button starts the shipping screen for a result, with the type extra set to true, and the
 * test replays that intent to build the shipping screen. There it types a number, picks the single
 * company from the list dialog and confirms, then reads the form posted to the order's
 * tracking-numbers path.
 */
package com.ixrilia.hs.ui.shipments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The seller opens a shipped order and taps "modify logistics": the shipping screen opens in modify
 * mode and sends the new company and number for that order.
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyOrderShipmentTest {

    @Test
    public void shippedOrderGetsTheNewExpressCompanyAndNumber() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // Every path the screens call is answered before they are built, because setup() on the
        // detail screen already sends the order request.
        backend.answer("appv5/orders/703", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":703,\"order_number\":\"S20231215011\","
                + "\"order_status\":1,\"refund_status\":0,\"process_status\":1,\"total_fee\":88,\"postage\":0,"
                + "\"customer_info\":{\"user_id\":77,\"nick_name\":\"Buyer B\",\"real_name\":\"Li Lei\",\"telphone\":\"13900000000\"},"
                + "\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1,\"refund_status\":0,\"process_status\":1}]}}");
        // The company list holds exactly one entry, so an adapter count of 1 below means the list
        // has loaded and position 0 is that company.
        backend.answer("appv5_2/getLogisticsList", "{\"status\":1,\"info\":\"\",\"data\":[{\"expName\":\"YTO Express\",\"simpleName\":\"YTO\"}]}");
        backend.answer("appv5/orders/703/trackingnumbers", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        Intent intent = new Intent(app, SellerOrderDetailActivity.class).putExtra("order_code", 703L);
        // setup() runs the activity through create, start and resume, but the button text changes
        // only once the order reply is bound, hence the wait that follows.
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class, intent).setup().get();
        TextView modify = detail.findViewById(R.id.tv_button_2);
        TestApp.waitFor(() -> app.getString(R.string.modify_logistics).contentEquals(modify.getText()));
        modify.performClick();
        // Robolectric records the started activity instead of launching it, so the recorded intent
        // is used below to build the shipping screen.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        // The default of false makes this assert fail if the type extra is missing, as well as if
        // it is false.
        assertTrue(next.intent.getBooleanExtra("type", false));

        ShipmentStoreActivity shipment = Robolectric.buildActivity(ShipmentStoreActivity.class, next.intent).setup().get();
        ((EditText) shipment.findViewById(R.id.et_input_express_number)).setText("YT778899");
        // Idling the main looper lets the dialog fragment transaction commit, so the fragment
        // manager can return the picker.
        shipment.findViewById(R.id.tv_select_express).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) shipment.getSupportFragmentManager().findFragmentByTag("");
        ListView companies = picker.requireView().findViewById(R.id.list_view);
        TestApp.waitFor(() -> companies.getAdapter().getCount() == 1);
        // performItemClick with a null view still calls the list's item-click listener for
        // position 0, which picks the only company.
        companies.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        shipment.findViewById(R.id.tv_finish).performClick();
        // The finish tap asks for confirmation in a dialog, and idling attaches it before the
        // fragments are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog confirm = null;
        // The loop keeps the last ConfirmDialog it meets, not the first, if more than one is
        // attached.
        for (Fragment fragment : shipment.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                confirm = (ConfirmDialog) fragment;
            }
        }
        confirm.requireView().findViewById(R.id.check_ok).performClick();
        // Waiting for the screen to finish means the OK press has been handled, so the recorded
        // call can be read.
        TestApp.waitFor(() -> shipment.isFinishing());

        // The first recorded call to the tracking-number path holds the form. Its number must be
        // the typed one and its company the one name from the list answer.
        BackendStub.Call sent = backend.calls("appv5/orders/703/trackingnumbers").get(0);
        assertEquals("YT778899", sent.form.get("tracking_number"));
        assertEquals("YTO Express", sent.form.get("express_name"));
    }
}
