/*
 * Drives the refund complaint flow under Robolectric. The negotiation history screen loads refund
 * 34's history from a registered backend answer, and its third button starts the complaint screen
 * for a result. The complaint screen posts the typed text. The test then hands RESULT_OK back to
 * the history screen and checks that the history is fetched a second time. The backend object and
 * the signed-in user id and authorization in PreferenceHelper are shared state, and they are set
 * before any activity is built.
 */
package com.ixrilia.hs.ui.order.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.seller.refund.RefundStoreActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * A refund in arbitration (status 70) offers a complaint from its negotiation history: the
 * complaint screen sends the typed complaint for the refund and the history reloads afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundComplaintTest {

    @Test
    public void complaintIsSentAndTheHistoryReloads() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // TestApp.backend supplies the object that answers requests by path and records each call;
        // the test reads those calls back later through calls(path).
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(77);
        PreferenceHelper.setAuthorization("tok");
        // The buyer here is user 77, the same as the signed-in id. The answer holds one history
        // entry, so the list below should reach exactly one row.
        backend.answer("appv5_1/refunds/34/history", "{\"status\":1,\"info\":\"\",\"data\":{\"isProprietary\":0,"
                + "\"buyer_info\":{\"id\":77,\"tel\":\"13800000000\"},\"seller_info\":{\"id\":42,\"tel\":\"13900000000\"},\"histories_list\":["
                + "{\"user_id\":42,\"user_nickname\":\"Tea Shop\",\"datetime\":\"2023-12-15 11:00:00\",\"desc\":\"Refused the refund\"}]}}");
        backend.answer("appv1/createcomplaint", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        // The id 34 must match the 34 in the registered paths, or the screen would ask for a path
        // that has no answer.
        Intent intent = new Intent(app, NegotiationHistoryRecordActivity.class)
                .putExtra("id", 34L).putExtra("type", false).putExtra("order_status_id", 70);
        NegotiationHistoryRecordActivity records = Robolectric.buildActivity(NegotiationHistoryRecordActivity.class, intent).setup().get();
        ListView list = records.findViewById(R.id.list_view);
        // Waiting for one row makes sure the history answer has been applied before the buttons
        // are inspected.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        TextView complain = records.findViewById(R.id.tv_button_3);
        assertEquals(app.getString(R.string.commit_complain), complain.getText().toString());
        complain.performClick();
        // The complaint screen is started for a result, so it is read from the for-result queue.
        // Its intent is reused below to build that screen with the same extras.
        ShadowActivity.IntentForResult next = shadowOf(records).getNextStartedActivityForResult();
        assertEquals(RefundStoreActivity.class.getName(), next.intent.getComponent().getClassName());

        // Building from the captured intent carries over whatever the history screen put on it,
        // including the refund id that is checked as order_id below.
        ActivityController<RefundStoreActivity> controller = Robolectric.buildActivity(RefundStoreActivity.class, next.intent).setup();
        RefundStoreActivity complaint = controller.get();
        ((EditText) complaint.findViewById(R.id.et_input_content)).setText("Seller never answered");
        complaint.findViewById(R.id.tv_confirm).performClick();
        // The post may finish after the click returns, so the test waits until the call is
        // recorded before reading it.
        TestApp.waitFor(() -> !backend.calls("appv1/createcomplaint").isEmpty());
        BackendStub.Call call = backend.calls("appv1/createcomplaint").get(0);
        assertEquals("34", call.query.get("order_id"));
        assertEquals("Seller never answered", call.query.get("memo"));
        // The same screen class serves the seller's refusal, so this checks that the complaint did
        // not go to the reject path.
        assertTrue(backend.calls("appv5_1/refunds/34/reject").isEmpty());
        TestApp.waitFor(complaint::isFinishing);

        // Delivering RESULT_OK to the history screen is what triggers the reload. A second
        // recorded history call, size 2, shows that it happened.
        shadowOf(records).receiveResult(next.intent, Activity.RESULT_OK, null);
        TestApp.waitFor(() -> backend.calls("appv5_1/refunds/34/history").size() == 2);
    }
}
