/*
 * Drives the seller order search end to end under Robolectric. A stubbed backend answers the
 * search endpoint with one order, and the list screen's search icon fires an intent that the test
 * uses to build the search activity by hand. The test then types an order number and fires the
 * search action. Finally it checks the query the stub recorded and waits for the goods title to
 * appear in the result list. The user id and authorization go into PreferenceHelper before any
 * screen is built, because the recorded user_id is asserted against them.
 */
package com.ixrilia.hs.ui.order.seller.search;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.SearchWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller opens order search from the order list's search icon, enters an order number and
 * gets the matching orders for that keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchSellerOrderTest {

    @Test
    public void keywordSearchListsMatchingOrders() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The 42 set here is what the search request must carry as user_id, compared below as the
        // string "42".
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv5/orders/search/seller", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"orders\":["
                + "{\"id\":611,\"order_number\":\"S20231215077\",\"order_status\":1,\"process_status\":0,"
                + "\"total_fee\":66,\"counts\":1,\"user_nicename\":\"Buyer C\",\"goods\":["
                + "{\"id\":8,\"object_title\":\"Blue Cup\",\"price\":66,\"counts\":1,\"order_number\":\"S20231215077\"}]}]}}");

        SellerOrderListActivity orders = Robolectric.buildActivity(SellerOrderListActivity.class,
                new Intent(app, SellerOrderListActivity.class)).setup().get();
        // The search entry is the view with id iv_share. The click only records the next intent,
        // so the search activity is built from that intent below.
        orders.findViewById(R.id.iv_share).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(SearchSellerOrderActivity.class.getName(), next.getComponent().getClassName());

        SearchSellerOrderActivity search = Robolectric.buildActivity(SearchSellerOrderActivity.class, next).setup().get();
        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.getEditText().setText("S20231215077");
        // Delivers the keyboard's search action straight to the edit text after its text is set.
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> !backend.calls("appv5/orders/search/seller").isEmpty());
        // Only the first recorded call is inspected. Its query map must hold the typed order
        // number under key and the signed-in id under user_id.
        BackendStub.Call call = backend.calls("appv5/orders/search/seller").get(0);
        assertEquals("S20231215077", call.query.get("key"));
        assertEquals("42", call.query.get("user_id"));

        RecyclerView list = search.findViewById(R.id.recycler_view_list);
        // The result list fills only after the response is handled, so the test waits for the
        // goods title from the stub's single order instead of asserting at once.
        TestApp.waitFor(() -> find(list, "Blue Cup") != null);
    }
}
