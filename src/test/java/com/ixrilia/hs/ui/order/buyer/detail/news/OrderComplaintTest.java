/*
 * Checks the complaint entry in the title bar of the buyer's order detail. The test waits until
 * the detail has loaded, shown by the first button reading batch_service for this process_status 2
 * order. It then clicks tv_right and checks every extra on the complaint-reasons intent against
 * the fields of the order answer.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.complaint.ComplaintUserReasonActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buyer's order detail offers "complaint" in its title bar: it opens the complaint reasons
 * about this order's seller, carrying the order number and the seller.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderComplaintTest {

    @Test
    public void complaintOpensTheReasonsForThisOrdersSeller() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // process_status 2 is the state for which the first button is expected to read
        // batch_service.
        backend.answer("appv5/orders/57", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":57,\"order_number\":\"SO57\","
                + "\"total_fee\":2500,\"object_owner_uid\":7,\"user_nicename\":\"Tea Shop\",\"order_status\":1,\"process_status\":2,"
                + "\"refund_status\":0,\"customer_info\":{\"user_id\":42,\"real_name\":\"Li Lei\",\"telphone\":\"13800000000\",\"provice\":\"Beijing\",\"city\":\"Beijing\",\"country\":\"Chaoyang\",\"address\":\"Road 1\"},\"goods\":[{\"title\":\"Green Tea\",\"price\":1200,\"number\":2}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("order_code", 57L);
        OrderDetailActivity activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // Waiting on the button's text ensures the detail has been applied, so the extras read
        // below come from loaded data.
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_button_1).getVisibility() == android.view.View.VISIBLE
                && activity.getString(R.string.batch_service).contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_button_1)).getText()));

        activity.findViewById(R.id.tv_right).performClick();
        // No wait is needed because the started intent is read straight after the click.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ComplaintUserReasonActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SO57", next.getStringExtra("order_code"));
        // The seller id comes from object_owner_uid 7 and is passed as a string.
        assertEquals("7", next.getStringExtra("user_id"));
        assertEquals("Tea Shop", next.getStringExtra("name"));
        // A type of 2 is expected on the complaint intent; the default of 0 would show up if the
        // extra were missing.
        assertEquals(2, next.getIntExtra("type", 0));
    }
}
