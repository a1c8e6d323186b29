/*
 * Covers the older order detail screen, which is opened with the order number as a string extra.
 * The first test loads a shipped order by that number and counts its goods rows with headers and
 * footers excluded. It checks that confirm is offered and the express lookup uses the number, then
 * agrees in the dialog and checks the receipt call with the user id. The second test loads an
 * order with no goods and checks that the contact button opens a chat addressed to the seller's
 * id.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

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
 * An old order opened the way IntentLauncher.openOldOrderDetail does (by its order number): the
 * detail is loaded by that number, a shipped order lists its goods and offers "confirm receipt",
 * and confirming sends the receipt for that order number. The contact button opens a chat with the
 * seller.
 */
@RunWith(RobolectricTestRunner.class)
public class OldOrderDetailTest {

    @Test
    public void shippedOldOrderIsLoadedByNumberAndConfirmed() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The detail path ends in the order number, the same value as the string extra below.
        backend.answer("appv2_1/orders/2019061200123", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":80,\"order_number\":\"2019061200123\","
                + "\"total_fee\":2400,\"object_owner_uid\":7,\"user_nicename\":\"Tea Shop\",\"order_status\":1,\"process_status\":1,"
                + "\"customer_info\":{\"user_id\":42,\"real_name\":\"Li Lei\",\"telphone\":\"13800000000\",\"address\":\"Road 1\"},"
                + "\"goods\":[{\"id\":5,\"object_title\":\"Green Tea\",\"price\":1200,\"counts\":2,\"process_status\":1,\"refund_status\":0}]}}");
        // An express answer with an empty entry list, enough for the lookup to succeed.
        backend.answer("appv2_1/express", "{\"status\":1,\"info\":\"\",\"data\":{\"mailNo\":\"SF1\",\"expTextName\":\"SF Express\",\"data\":[]}}");
        backend.answer("appv2_1/orders/2019061200123/received", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        // The order number goes in as a string, together with an order_big_status of 1.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OldOrderDetailActivity.class)
                .putExtra("order_code", "2019061200123").putExtra("order_big_status", 1);
        OldOrderDetailActivity activity = Robolectric.buildActivity(OldOrderDetailActivity.class, intent).setup().get();
        View confirm = activity.findViewById(R.id.tv_confirm);
        ListView list = activity.findViewById(R.id.list_view);
        // Adapter count minus headers and footers leaves the goods rows; one good is expected.
        TestApp.waitFor(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
        // Confirm is checked only after the goods have loaded, when the order state is known.
        assertEquals(View.VISIBLE, confirm.getVisibility());
        // The express lookup must send this order number as order_id.
        TestApp.waitFor(() -> backend.calls("appv2_1/express").stream()
                .anyMatch(call -> "2019061200123".equals(call.query.get("order_id"))));

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> !backend.calls("appv2_1/orders/2019061200123/received").isEmpty());
        // The receipt carries uid 42 from the stored user id.
        assertEquals("42", backend.calls("appv2_1/orders/2019061200123/received").get(0).query.get("uid"));
    }

    @Test
    public void contactButtonOpensAChatWithTheSeller() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        // No goods and no authorization are set; the detail only has to supply the seller id and
        // name.
        backend.answer("appv2_1/orders/2019061200124", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":81,\"order_number\":\"2019061200124\","
                + "\"object_owner_uid\":7,\"user_nicename\":\"Tea Shop\",\"is_proprietary\":0,\"customer_info\":{\"user_id\":42},\"goods\":[]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OldOrderDetailActivity.class)
                .putExtra("order_code", "2019061200124");
        OldOrderDetailActivity activity = Robolectric.buildActivity(OldOrderDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Position 0 is a header row built by the adapter; it must show the seller name before
        // contact is clicked.
        TestApp.waitFor(() -> "Tea Shop".contentEquals(((android.widget.TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_user_name)).getText()));

        activity.findViewById(R.id.tv_contact).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat account is the object_owner_uid, passed as the string "7".
        assertEquals("7", chat.getStringExtra("account"));
    }
}
