/*
 * Opens a sold order's detail for an order awaiting shipment and follows the ship action into the
 * shipping screen. First the test checks the bottom bar, the single ship button and the goods row
 * in the list. Clicking ship must start the shipping screen for a result, and the test builds that
 * screen from the captured intent. It then fills in the tracking number, picks the single company
 * from the picker dialog and confirms. The checks are made on the delivery request it sends.
 */
package com.ixrilia.hs.ui.ghost.order.detail.seller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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

import org.robolectric.shadows.ShadowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A sold ghost-market order's detail, as the order list opens it (order_code, current_pager): the
 * order's goods are shown, and an order awaiting shipment offers to ship it: the shipping screen
 * sends the order's number with the chosen company and tracking number.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostSellerOrderDetailActivityTest {

    @Test
    public void unshippedOrderCanBeShipped() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // The answer has order_status 2 and a quantity of 3 at 25 each, for an amount of 75. The
        // address fields are included because the seller's view of the order shows the buyer's
        // address.
        backend.answer("ghostmarket/GS2026/getOrderDetail", "{\"status\":1,\"info\":\"\",\"data\":{\"order_sn\":\"GS2026\","
                + "\"order_status\":2,\"goods_title\":\"Old teapot\",\"goods_price\":\"25\",\"goods_qty\":\"3\",\"amount\":\"75\","
                + "\"buyer_nickname\":\"Li\",\"buyer_id\":7,\"addr_name\":\"Li\",\"addr_tel\":\"13800000000\",\"addr_addr\":\"1 Lake Rd\"}}");

        Intent intent = new Intent(app, GhostSellerOrderDetailActivity.class)
                .putExtra("current_pager", 0).putExtra("order_code", "GS2026");
        GhostSellerOrderDetailActivity activity = Robolectric.buildActivity(GhostSellerOrderDetailActivity.class, intent).setup().get();
        TextView ship = activity.findViewById(R.id.tv_button_1);
        // Once the detail has loaded, button 1 carries the immediate-delivery label.
        TestApp.waitFor(() -> activity.getString(R.string.immediate_delivery).contentEquals(ship.getText()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_button_2).getVisibility());
        ListView list = activity.findViewById(R.id.list_view);
        // The goods row sits after the list's header views, so its position is the header count
        // and not 0.
        View goods = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("Old teapot", ((TextView) goods.findViewById(R.id.tv_title)).getText().toString());

        ship.performClick();
        // The start is captured together with its request code, which is only recorded when the
        // screen is started for a result.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ShipmentStoreActivity.class.getName(), next.intent.getComponent().getClassName());
        // The request code 2 and the from_page value 3 are the exact values the shipping screen
        // receives from this detail screen.
        assertEquals(2, next.requestCode);
        assertEquals("GS2026", next.intent.getStringExtra("order_code"));
        assertEquals(3, next.intent.getIntExtra("from_page", 0));

        // The logistics list is answered before the shipping screen is built. The picker's later
        // wait then finds one company in the answer.
        backend.answer("appv5_2/getLogisticsList", "{\"status\":1,\"info\":\"\",\"data\":[{\"expName\":\"YTO Express\",\"simpleName\":\"YTO\"}]}");
        ShipmentStoreActivity shipment = Robolectric.buildActivity(ShipmentStoreActivity.class, next.intent).setup().get();
        ((EditText) shipment.findViewById(R.id.et_input_express_number)).setText("YT778899");
        // Tapping the company selector opens the picker as a dialog fragment, and the idle that
        // follows commits it.
        shipment.findViewById(R.id.tv_select_express).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) shipment.getSupportFragmentManager().findFragmentByTag("");
        ListView companies = picker.requireView().findViewById(R.id.list_view);
        // The picker's list fills asynchronously, so the test waits for the single company before
        // clicking it.
        TestApp.waitFor(() -> companies.getAdapter().getCount() == 1);
        // The item click passes a null view with position 0 and id 0. This is enough for the
        // picker to take the first company.
        companies.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Finish opens a confirmation. After idling, every ConfirmDialog among the fragments gets
        // its OK clicked, because this path finds the dialog by type instead of by tag.
        shipment.findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : shipment.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                fragment.requireView().findViewById(R.id.check_ok).performClick();
            }
        }
        // Confirming starts the delivery request asynchronously, so the test waits until exactly
        // one call has been recorded.
        TestApp.waitFor(() -> backend.calls("ghostmarket/sentDelivery").size() == 1);
        BackendStub.Call sent = backend.calls("ghostmarket/sentDelivery").get(0);
        // The order number comes from the order_code extra passed on from the detail screen, and
        // the company's full expName is sent as delivery_name.
        assertEquals("GS2026", sent.form.get("order_sn"));
        assertEquals("YTO Express", sent.form.get("delivery_name"));
        assertEquals("YT778899", sent.form.get("delivery_sn"));
    }
}
