/*
 * Opens ShoppingCartActivity on a one-store, one-item cart, selects all, and checks both the shown
 * total and the order screen's intent. The total is 1200 times 2, that is 2400, formatted with
 * shop_cart_price_format; the intent's product_list carries the store with item 77 at count 2.
 */
package com.ixrilia.hs.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.order.buyer.commit.CommitOrderActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart screen: it loads the cart, "select all" totals the items, and "check out" opens the
 * order screen with the selected store and item.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartCheckOutTest {

    @Test
    public void selectAllTotalsAndCheckOutOpensTheOrderScreen() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // A token and user id are stored so the cart acts for a signed-in user.
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_5/getcart", "{\"status\":1,\"info\":\"\",\"data\":{\"recommended\":[],\"cart\":["
                + "{\"seller_user_id\":7,\"seller_name\":\"Tea Shop\",\"server_time\":1,\"item\":["
                + "{\"id\":501,\"item_id\":77,\"item_name\":\"Green Tea\",\"model_id\":3,\"model_desc\":\"250g\","
                + "\"numbers\":2,\"remain\":5,\"price\":1200,\"status\":1,\"special_offer_end\":0}]}]}}");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list_view);
        // The list fills only after the getcart reply is handled, so the test waits for its one
        // group.
        TestApp.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        TextView title = activity.findViewById(R.id.tv_total_price);
        CheckBox all = activity.findViewById(R.id.checkbox_all);

        // Select all marks the store and its item, which both the total and the check out depend
        // on.
        all.performClick();
        assertEquals(activity.getString(R.string.shop_cart_price_format, 2400), title.getText().toString());
        // Check out starts CommitOrderActivity with the selected stores as a parcelable list.
        activity.findViewById(R.id.tv_buy_now).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommitOrderActivity.class.getName(), next.getComponent().getClassName());
        ArrayList<ShoppingCartStoreModel> stores = next.getParcelableArrayListExtra("product_list");
        assertEquals(1, stores.size());
        // The item keeps item_id 77 and count 2 after passing through the intent.
        assertEquals(77, stores.get(0).getItem().get(0).getItem_id());
        assertEquals(2, stores.get(0).getItem().get(0).getNumbers());
    }
}
