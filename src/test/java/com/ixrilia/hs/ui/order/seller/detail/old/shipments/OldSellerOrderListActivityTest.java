/*
 * Robolectric test of the old seller order list. On setup the screen requests the seller's orders
 * with the signed-in user id as uid and fills its ListView with one row per returned order.
 * Tapping a row starts the old order detail with that row's order number as a String order_code.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.shipments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.seller.detail.old.NewOldSellerOrderDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old seller order list loads the seller's orders, shows one row per order and opens the
 * tapped order's detail by its order number.
 */
@RunWith(RobolectricTestRunner.class)
public class OldSellerOrderListActivityTest {

    @Test
    public void listsSellerOrdersAndOpensOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5/orders/all/seller", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":3,\"order_number\":\"2020010100007\",\"object_title\":\"Green Tea\",\"counts\":2}]}}");
        OldSellerOrderListActivity activity = Robolectric.buildActivity(OldSellerOrderListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // uid is the user id set above, 42.
        assertEquals("42", backend.calls("appv5/orders/all/seller").get(0).query.get("uid"));
        // populateItems lays out the rows, so getChildAt(0) returns a real row view.
        shadowOf(list).populateItems();
        assertEquals("Green Tea", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // Clicks row 0 through the list's item click listener.
        shadowOf(list).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewOldSellerOrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail receives order_number, not the numeric id 3.
        assertEquals("2020010100007", next.getStringExtra("order_code"));
    }
}
