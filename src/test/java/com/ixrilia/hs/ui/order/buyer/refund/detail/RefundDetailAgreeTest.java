/*
 * Opens OrderRefundDetailActivity for refund 31 with a stubbed detail answer and finds its action
 * buttons by label among four menu slots. Which buttons show depends on the signed-in user: 42
 * matches seller_uid and 77 matches buyer_id. Each test clicks one action, then waits for that
 * action's request and for a second detail request, which is the reload. The menu helper serves
 * both tests.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller opens a refund waiting for review (with the refund id, as IntentLauncher.openRefundDetail
 * does for a new order): the detail asks for the return parcel's logistics, offers "reject" and "agree", and agreeing sends the agreement for that refund
 * and reloads the detail. The buyer's "withdraw" on the same refund cancels it and reloads the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundDetailAgreeTest {

    @Test
    public void sellerAgreesToAPendingRefund() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The detail carries express_id E5 and a main_order_number, which the screen forwards in
        // the express request checked below.
        backend.answer("appv5_1/refunds/31", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":31,\"order_id\":703,\"main_order_number\":\"S20231215011\","
                + "\"seller_uid\":42,\"buyer_id\":77,\"express_id\":\"E5\",\"type\":0,\"status\":0,\"status_label\":\"Waiting for review\",\"amount\":\"88\",\"created_at\":\"2023-12-15 10:00:00\","
                + "\"is_proprietary\":0,\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1}]}}");
        backend.answer("appv5_1/refunds/31/agree", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        Intent intent = new Intent(app, OrderRefundDetailActivity.class).putExtra("order_code", 31L);
        OrderRefundDetailActivity activity = Robolectric.buildActivity(OrderRefundDetailActivity.class, intent).setup().get();
        String agree = app.getString(R.string.agree_refund);
        // A one-element array lets the lambda given to waitFor hand the found view out; a plain
        // local would have to be effectively final.
        TextView[] found = new TextView[1];
        TestApp.waitFor(() -> (found[0] = menu(activity, agree)) != null);
        // The express request must carry refund id 31, the main order number as order_id (not the
        // numeric order id 703) and express id E5.
        TestApp.waitFor(() -> backend.calls("appv2_1/express").stream().anyMatch(call -> "31".equals(call.query.get("refund_id"))
                && "S20231215011".equals(call.query.get("order_id")) && "E5".equals(call.query.get("express_id"))));

        found[0].performClick();
        TestApp.waitFor(() -> !backend.calls("appv5_1/refunds/31/agree").isEmpty());
        // The second call to the detail endpoint is the reload after agreeing; the first was the
        // initial load.
        TestApp.waitFor(() -> backend.calls("appv5_1/refunds/31").size() == 2);
        assertEquals("POST", backend.calls("appv5_1/refunds/31/agree").get(0).method);
    }

    @Test
    public void buyerWithdrawsAPendingRefund() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // User 77 is the buyer_id, so the detail offers the buyer's actions, withdraw among them.
        PreferenceHelper.setUserId(77);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv5_1/refunds/31", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":31,\"order_id\":703,\"main_order_number\":\"S20231215011\","
                + "\"seller_uid\":42,\"buyer_id\":77,\"type\":0,\"status\":0,\"status_label\":\"Waiting for review\",\"amount\":\"88\",\"created_at\":\"2023-12-15 10:00:00\","
                + "\"is_proprietary\":0,\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1}]}}");

        Intent intent = new Intent(app, OrderRefundDetailActivity.class).putExtra("order_code", 31L);
        OrderRefundDetailActivity activity = Robolectric.buildActivity(OrderRefundDetailActivity.class, intent).setup().get();
        String withdraw = app.getString(R.string.withdraw_apply);
        TextView[] found = new TextView[1];
        TestApp.waitFor(() -> (found[0] = menu(activity, withdraw)) != null);

        found[0].performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Withdrawing asks for confirmation first; OK is clicked on every ConfirmDialog the
        // activity holds once the idle above has let it attach.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                fragment.requireView().findViewById(R.id.check_ok).performClick();
            }
        }
        TestApp.waitFor(() -> !backend.calls("appv5_1/refunds/31/cancel").isEmpty());
        // As with agree, a second detail request shows that the screen reloaded after the cancel.
        TestApp.waitFor(() -> backend.calls("appv5_1/refunds/31").size() == 2);
        assertEquals("POST", backend.calls("appv5_1/refunds/31/cancel").get(0).method);
    }

    /**
     * Checks the four menu slots in order and returns the first one that is shown with exactly the
     * given text. It returns null otherwise so that the surrounding waitFor tries again. isShown
     * also excludes a slot whose parent is hidden.
     */
    private static TextView menu(OrderRefundDetailActivity activity, String label) {
        for (int id : new int[]{R.id.tv_menu_1, R.id.tv_menu_2, R.id.tv_menu_3, R.id.tv_menu_4}) {
            TextView menu = activity.findViewById(id);
            if (menu != null && menu.isShown() && label.contentEquals(menu.getText())) {
                return menu;
            }
        }
        return null;
    }
}
