/*
 * Opens a complaint's detail with the extras a complaint manager row gives (id 5, is_complaint
 * true) against a canned detail for complaint 5. User 42 and an authorization are stored first.
 * One test counts the list rows, reads each record's text and follows the tv_right link into the
 * order detail. The other opens a record's more menu and takes its first entry, expecting a cancel
 * request for the same complaint. Both tests wait on the adapter count because the detail arrives
 * after setup returns.
 */
package com.ixrilia.hs.ui.user.complaint.detail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailActivity;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A complaint's detail, opened as a row of the complaint manager opens it: the records of the
 * complaint are listed under the progress header, and an order complaint links to its order.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplaintDetailActivityTest {

    @Test
    public void listsTheRecordsAndOpensTheOrder() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/getComplainDetail/5", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"info\":{\"orderid\":900,\"type\":1,\"status\":2},\"detail\":["
                + "{\"operator_uid\":42,\"operator_name\":\"Me\",\"complain_desc\":\"Broken bottle\",\"created_at\":\"06-01\"},"
                + "{\"operator_uid\":7,\"operator_name\":\"Service\",\"complain_desc\":\"We are on it\",\"created_at\":\"06-02\"}]}}");
        Intent intent = new Intent(app, ComplaintDetailActivity.class);
        intent.putExtra("id", 5);
        intent.putExtra("is_complaint", true);

        ComplaintDetailActivity activity = Robolectric.buildActivity(ComplaintDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Two records plus the progress header make three rows, so the records sit at positions 1
        // and 2 in answer order.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("Broken bottle", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.tv_refund_reason_description)).getText().toString());
        assertEquals("We are on it", ((TextView) list.getAdapter().getView(2, null, list)
                .findViewById(R.id.tv_refund_reason_description)).getText().toString());
        TextView orderView = activity.findViewById(R.id.tv_right);
        // The about-order link appears for this answer, whose info holds orderid 900 and type 1.
        assertEquals(activity.getString(R.string.about_order), orderView.getText().toString());

        orderView.performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The orderid 900 from the info block travels as a long extra named order_code, so it must
        // be read with getLongExtra.
        assertEquals(900L, order.getLongExtra("order_code", 0));
    }

    @Test
    public void cancelsTheComplaintFromTheMoreMenu() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/getComplainDetail/5", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"info\":{\"orderid\":900,\"type\":1,\"status\":1},\"detail\":["
                + "{\"operator_uid\":42,\"operator_name\":\"Me\",\"complain_desc\":\"Broken bottle\",\"created_at\":\"06-01\"}]}}");
        Intent intent = new Intent(app, ComplaintDetailActivity.class);
        intent.putExtra("id", 5);
        intent.putExtra("is_complaint", true);

        ComplaintDetailActivity activity = Robolectric.buildActivity(ComplaintDetailActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // One record plus the header gives two rows, and the record is at position 1.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_more).performClick();

        // The more button shows a popup window, found as the application's latest one, and the
        // menu is the list inside it.
        ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        assertEquals(activity.getString(R.string.cancel_complaint), ((TextView) menu.getAdapter()
                .getView(0, null, menu).findViewById(R.id.tv_menu_item)).getText().toString());
        // Entry 0 is the cancel action checked just above; its request reuses complaint id 5 in
        // the path and carries device_type "3".
        menu.performItemClick(null, 0, 0);
        TestApp.waitFor(() -> !backend.calls("appv6_6/cancelComplain/5").isEmpty());
        assertEquals("3", backend.calls("appv6_6/cancelComplain/5").get(0).form.get("device_type"));
    }
}
