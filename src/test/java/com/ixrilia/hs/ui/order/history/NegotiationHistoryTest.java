/*
 * Opens the detail for refund 33 as seller 42, clicks the history menu button and captures the
 * activity it starts for result. Robolectric records that start rather than running it, so the
 * test builds NegotiationHistoryRecordActivity from the captured intent. It then checks the record
 * list's count and the labels and visibility of the bottom buttons. The menu helper finds a shown
 * menu slot by its label.
 */
package com.ixrilia.hs.ui.order.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * From a refund's detail the seller opens the negotiation history, which lists the refund's
 * records and offers the service phone and a private letter.
 */
@RunWith(RobolectricTestRunner.class)
public class NegotiationHistoryTest {

    @Test
    public void refundDetailOpensItsNegotiationHistory() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The detail for refund 33 has type 1 and status 40; the history button is found by its
        // label, so its slot does not matter.
        backend.answer("appv5_1/refunds/33", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":33,\"order_id\":705,\"main_order_number\":\"S20231215013\","
                + "\"seller_uid\":42,\"buyer_id\":77,\"type\":1,\"status\":40,\"status_label\":\"Buyer picks up\",\"amount\":\"88\",\"created_at\":\"2023-12-15 10:00:00\","
                + "\"is_proprietary\":0,\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1}]}}");
        // Two history entries, one from the buyer and one from the seller, so the list's adapter
        // must reach a count of 2.
        backend.answer("appv5_1/refunds/33/history", "{\"status\":1,\"info\":\"\",\"data\":{\"isProprietary\":0,"
                + "\"buyer_info\":{\"id\":77,\"tel\":\"13800000000\"},\"seller_info\":{\"id\":42,\"tel\":\"13900000000\"},\"histories_list\":["
                + "{\"user_id\":77,\"user_nickname\":\"Ann\",\"datetime\":\"2023-12-15 10:00:00\",\"desc\":\"Applied for a refund\",\"amount\":\"88\"},"
                + "{\"user_id\":42,\"user_nickname\":\"Tea Shop\",\"datetime\":\"2023-12-15 11:00:00\",\"desc\":\"Agreed to the return\"}]}}");

        Intent intent = new Intent(app, OrderRefundDetailActivity.class).putExtra("order_code", 33L);
        OrderRefundDetailActivity detail = Robolectric.buildActivity(OrderRefundDetailActivity.class, intent).setup().get();
        String history = app.getString(R.string.history_record);
        TextView[] found = new TextView[1];
        TestApp.waitFor(() -> (found[0] = menu(detail, history)) != null);
        found[0].performClick();
        // Reads the intent the detail started for result; no activity is running yet.
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(NegotiationHistoryRecordActivity.class.getName(), next.intent.getComponent().getClassName());

        // Building from next.intent passes on whatever extras the detail put into it.
        NegotiationHistoryRecordActivity records = Robolectric.buildActivity(NegotiationHistoryRecordActivity.class, next.intent).setup().get();
        ListView list = records.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // With these buyer and seller infos, the first two buttons carry the service phone and
        // private letter labels, and the third is not shown.
        assertEquals(app.getString(R.string.contacts_ke_fu_phone), ((TextView) records.findViewById(R.id.tv_button_1)).getText().toString());
        assertEquals(app.getString(R.string.private_letter), ((TextView) records.findViewById(R.id.tv_button_2)).getText().toString());
        assertFalse(records.findViewById(R.id.tv_button_3).isShown());
    }

    /**
     * Same lookup as in the refund detail tests: the first shown slot whose text equals the label,
     * or else null so that the wait tries again.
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
