/*
 * Opens the product feedback records with the product feedback type and checks the list request
 * and the first row. It then clicks the row and builds the detail screen from the intent that
 * click started. Two canned answers serve the two screens: the records list for the first and
 * complaint 5's detail for the second. The detail's first record, by user 42 as stored, is
 * expected as the content, and the record by operator 7 as the reply.
 */
package com.ixrilia.hs.ui.user.complaint.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Product feedback records, opened from the feedback form's record link: the user's product
 * feedback is listed, and a row opens its detail with the feedback and the replies.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductFeedbackActivityTest {

    @Test
    public void listsTheFeedbackAndOpensItsDetail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/getBuyerComplainList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalpage\":1,\"result\":["
                + "{\"complain_id\":5,\"user_nicename\":\"Me\",\"complain_desc\":\"Cork was dry\",\"created_at\":\"06-01\",\"unread\":1}]}}");
        backend.answer("appv6_6/getComplainDetail/5", "{\"status\":1,\"info\":\"\",\"data\":{\"info\":{\"type\":3,\"status\":2},\"detail\":["
                + "{\"operator_uid\":42,\"complain_desc\":\"Cork was dry\",\"created_at\":\"06-01\"},"
                + "{\"operator_uid\":7,\"operator_name\":\"Service\",\"complain_desc\":\"Sending a new one\",\"created_at\":\"06-02\"}]}}");
        Intent intent = new Intent(app, ProductFeedbackActivity.class);
        intent.putExtra("type", UserSuggestActivity.TYPE_PRODUCT_FEEDBACK);

        ProductFeedbackActivity activity = Robolectric.buildActivity(ProductFeedbackActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // The product feedback type reaches the list request as complain_type "2" in its query and
        // not in a form.
        assertEquals("2", backend.calls("appv6_6/getBuyerComplainList").get(0).query.get("complain_type"));
        assertEquals("Cork was dry", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_content)).getText().toString());

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // complain_id 5 from the list becomes the id extra, which leads the detail to the path
        // ending in 5.
        assertEquals(5, opened.getIntExtra("id", 0));
        ProductFeedbackDetailActivity detail = Robolectric.buildActivity(ProductFeedbackDetailActivity.class, opened).setup().get();
        TextView content = detail.findViewById(R.id.tv_content);
        // Matching content text shows the detail answer has been applied before the reply view is
        // read.
        TestApp.waitFor(() -> "Cork was dry".equals(content.getText().toString()));
        // The reply view is searched for inside container, where the detail places its replies.
        TextView reply = detail.findViewById(R.id.container).findViewById(R.id.tv_replay_content);
        assertEquals("Sending a new one", reply.getText().toString());
    }
}
