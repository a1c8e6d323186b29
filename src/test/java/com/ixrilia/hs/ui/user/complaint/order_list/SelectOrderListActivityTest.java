/*
 * Loads the order picker against one canned order: D501, from seller Shop A, with owner uid 7. The
 * test taps that order's seller header to pick it, then clicks the title bar's next action. The
 * started intent must be the complaint form carrying that order's number, its seller uid and its
 * seller name. The order therefore has to be picked before next is clicked.
 */
package com.ixrilia.hs.ui.user.complaint.order_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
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
 * Choosing the order to complain about (the store-order question of the complaint type page): a
 * tapped order's seller row picks it, and "next" opens the complaint form about that order.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectOrderListActivityTest {

    @Test
    public void aTappedOrderIsCarriedIntoTheForm() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/payment/buyer", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":501,\"order_number\":\"D501\",\"order_status\":1,\"process_status\":1,\"total_fee\":128,\"counts\":1,"
                + "\"user_nicename\":\"Shop A\",\"object_owner_uid\":7,\"goods\":[{\"id\":9,\"object_title\":\"Blue Vase\","
                + "\"price\":128,\"counts\":1,\"order_number\":\"D501\"}]}]}}");
        SelectOrderListActivity activity = Robolectric.buildActivity(SelectOrderListActivity.class,
                new Intent(app, SelectOrderListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view_list);
        // The row's view holder must exist before its header can be clicked; having the item in
        // the adapter is not enough.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_layout).performClick();
        // The order rows hold a tv_right too; "next" is the title bar's.
        activity.findViewById(R.id.title_bar).findViewById(R.id.tv_right).performClick();
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserSuggestActivity.class.getName(), form.getComponent().getClassName());
        // order_number D501 becomes order_code, object_owner_uid 7 becomes user_id as the string
        // "7", and user_nicename becomes name, matching the extras UserSuggestActivityTest
        // launches a seller complaint with.
        assertEquals("D501", form.getStringExtra("order_code"));
        assertEquals("7", form.getStringExtra("user_id"));
        assertEquals("Shop A", form.getStringExtra("name"));
    }
}
