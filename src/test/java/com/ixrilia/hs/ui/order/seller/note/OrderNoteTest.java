/*
 * Robolectric test of the seller's order note flow. The order detail loads order 702, and its note
 * row starts OrderNoteActivity for a result. That screen fills a TagFlowLayout from the
 * latest-remarks answer, copies a tapped tag into the input, and on confirm posts the text as
 * content to the order's remarks path. The note screen's own result code and intent are then
 * delivered back to the detail, which must show the saved note.
 */
package com.ixrilia.hs.ui.order.seller.note;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * From an open order's detail the seller writes a note: past notes are offered as tags, a tapped
 * tag fills the input, the note is saved for the order and shown back on the detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderNoteTest {

    @Test
    public void noteFromAHistoryTagIsSavedAndShownOnTheDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv5/orders/702", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":702,\"order_number\":\"S20231215010\","
                + "\"order_status\":1,\"refund_status\":0,\"process_status\":0,\"total_fee\":88,\"postage\":0,"
                + "\"customer_info\":{\"user_id\":77,\"nick_name\":\"Buyer B\",\"real_name\":\"Li Lei\",\"telphone\":\"13900000000\"},"
                + "\"goods\":[{\"id\":9,\"object_title\":\"Red Teapot\",\"price\":88,\"counts\":1,\"refund_status\":0}]}}");
        // Two past notes give two tags, and index 1 is the second one.
        backend.answer("appv5/orderremarks/latest", "{\"status\":1,\"info\":\"\",\"data\":[\"Gift wrap\",\"Ship Monday\"]}");
        // The remarks path is keyed by the numeric id 702, not by the order number.
        backend.answer("appv5/orders/702/remarks", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        Intent intent = new Intent(app, SellerOrderDetailActivity.class).putExtra("order_code", 702L);
        SellerOrderDetailActivity detail = Robolectric.buildActivity(SellerOrderDetailActivity.class, intent).setup().get();
        TextView ship = detail.findViewById(R.id.tv_button_1);
        // Waiting for the loaded button text makes sure the order is on screen before the note row
        // is tapped.
        TestApp.waitFor(() -> app.getString(R.string.immediate_delivery).contentEquals(ship.getText()));
        detail.findViewById(R.id.note_layout).performClick();
        ShadowActivity.IntentForResult next = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(OrderNoteActivity.class.getName(), next.intent.getComponent().getClassName());

        OrderNoteActivity note = Robolectric.buildActivity(OrderNoteActivity.class, next.intent).setup().get();
        TagFlowLayout tags = note.findViewById(R.id.history_note_tags);
        // The tags arrive asynchronously, and two children mean both remarks have been laid out.
        TestApp.waitFor(() -> tags.getChildCount() == 2);
        tags.getChildAt(1).performClick();
        // The tapped tag's text fills the input.
        assertEquals("Ship Monday", ((TextView) note.findViewById(R.id.et_input_note_edit)).getText().toString());
        note.findViewById(R.id.tv_confirm).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5/orders/702/remarks").isEmpty());
        BackendStub.Call call = backend.calls("appv5/orders/702/remarks").get(0);
        assertEquals("Ship Monday", call.form.get("content"));
        // The result is read only after the note screen finishes, once its result code and intent
        // are set.
        TestApp.waitFor(note::isFinishing);

        // Forwarding the note screen's actual result means the detail updates from what that
        // screen returned.
        shadowOf(detail).receiveResult(next.intent, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());
        assertEquals("Ship Monday", ((TextView) detail.findViewById(R.id.tv_note_content)).getText().toString());
    }
}
