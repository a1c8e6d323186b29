/*
 * Robolectric test of a seller refusing refund 32 from its detail. The detail loads the refund and
 * shows its actions in up to four menu text views, and menu() finds the shown one labelled with
 * the reject string. Clicking it raises a ConfirmDialog whose OK starts RefundStoreActivity for a
 * result. There the typed reason is posted to the refund's reject path and the screen finishes.
 */
package com.ixrilia.hs.ui.order.seller.refund;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The seller refuses a pending refund from its detail: after confirming, the refusal screen opens
 * for that refund and sends the reason typed in.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundRefuseTest {

    @Test
    public void sellerRefusesAPendingRefundWithAReason() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // seller_uid is 42, the same id that is set as the signed-in user above.
        backend.answer("appv5_1/refunds/32", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":32,\"order_id\":704,\"main_order_number\":\"S20231215012\","
                + "\"seller_uid\":42,\"buyer_id\":77,\"type\":0,\"status\":0,\"status_label\":\"Waiting for review\",\"amount\":\"88\",\"created_at\":\"2023-12-15 10:00:00\","
                + "\"is_proprietary\":0,\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1}]}}");
        backend.answer("appv5_1/refunds/32/reject", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        Intent intent = new Intent(app, OrderRefundDetailActivity.class).putExtra("order_code", 32L);
        OrderRefundDetailActivity detail = Robolectric.buildActivity(OrderRefundDetailActivity.class, intent).setup().get();
        String reject = app.getString(R.string.reject_refund);
        // The one-element array lets the lambda store the view it finds, since a lambda cannot
        // assign a local variable.
        TextView[] found = new TextView[1];
        // The menus are searched again on each check until the reject label is shown, which also
        // waits for the refund to load.
        TestApp.waitFor(() -> (found[0] = menu(detail, reject)) != null);
        found[0].performClick();
        // Idling attaches the dialog fragment before the fragment list is scanned.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = null;
        for (Fragment fragment : detail.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) fragment;
            }
        }
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        // The refusal screen is started only after OK is tapped on the confirm dialog.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(RefundStoreActivity.class.getName(), next.intent.getComponent().getClassName());

        RefundStoreActivity refuse = Robolectric.buildActivity(RefundStoreActivity.class, next.intent).setup().get();
        ((EditText) refuse.findViewById(R.id.et_input_content)).setText("Item was used");
        refuse.findViewById(R.id.tv_confirm).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5_1/refunds/32/reject").isEmpty());
        BackendStub.Call call = backend.calls("appv5_1/refunds/32/reject").get(0);
        // The typed reason is posted as the form field reason.
        assertEquals("Item was used", call.form.get("reason"));
        TestApp.waitFor(refuse::isFinishing);
        assertTrue(refuse.isFinishing());
    }

    /**
     * Returns the first of the four menu views that exists, is shown and holds exactly the label.
     * It returns null if none does, which keeps the wait above going.
     */
    private static TextView menu(OrderRefundDetailActivity activity, String label) {
        for (int id : new int[]{R.id.tv_menu_1, R.id.tv_menu_2, R.id.tv_menu_3, R.id.tv_menu_4}) {
            TextView menu = activity.findViewById(id);
            // isShown is checked as well, so a hidden menu that still holds the label is skipped.
            if (menu != null && menu.isShown() && label.contentEquals(menu.getText())) {
                return menu;
            }
        }
        return null;
    }
}
