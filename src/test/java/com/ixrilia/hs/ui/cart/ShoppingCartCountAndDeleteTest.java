/*
 * Runs the cart screen against a stub with one store holding one item, row id 501 at count 2, and
 * checks the requests its controls send. The first test taps plus, then switches to edit mode,
 * selects all, deletes and confirms; the second loads a count above the purchase limit and
 * confirms the tip shown on ticking the item. findDialog locates the confirm dialog wherever it
 * was added, as the tests reach its button only through that fragment.
 */
package com.ixrilia.hs.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The cart screen: "+" raises an item's count by one (sent as a delta of 1), and in edit mode the
 * selected items are deleted after the confirm dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartCountAndDeleteTest {

    /**
     * One store, one item: cart row id 501, item id 77, count 2, stock 5, price 1200.
     */
    private static final String CART = "{\"status\":1,\"info\":\"\",\"data\":{\"recommended\":[],\"cart\":["
            + "{\"seller_user_id\":7,\"seller_name\":\"Tea Shop\",\"server_time\":1,\"item\":["
            + "{\"id\":501,\"item_id\":77,\"item_name\":\"Green Tea\",\"model_id\":3,\"model_desc\":\"250g\","
            + "\"numbers\":2,\"remain\":5,\"price\":1200,\"status\":1,\"special_offer_end\":0}]}]}}";

    @Test
    public void plusRaisesTheCountAndEditModeDeletesTheSelection() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_5/getcart", CART);
        backend.answer("appv5/cart/501", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        backend.answer("appv2/removeitemfromcart", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();

        View row = adapter.getChildView(0, 0, true, null, list);
        row.findViewById(R.id.tv_add).performClick();
        // The count is checked before waiting for the request, so the row shows 3 as soon as plus
        // is tapped.
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_product_number)).getText().toString());
        TestApp.waitFor(() -> !backend.calls("appv5/cart/501").isEmpty());
        BackendStub.Call update = backend.calls("appv5/cart/501").get(0);
        // The change is sent as a delta, 2 to 3 giving increase 1, not as the new count.
        assertEquals("1", update.form.get("increase"));

        // The order matters here: edit mode first, then select all, then delete.
        activity.findViewById(R.id.tv_right).performClick();
        activity.findViewById(R.id.checkbox_all).performClick();
        activity.findViewById(R.id.tv_delete).performClick();
        // Idling runs the transaction that adds the confirm dialog so findDialog can see it.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = findDialog(activity.getSupportFragmentManager());
        dialog.getView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> !backend.calls("appv2/removeitemfromcart").isEmpty());
        // The delete request names the cart row id 501, not the item id 77.
        assertEquals("501", backend.calls("appv2/removeitemfromcart").get(0).form.get("cart_row_id[]"));
        TestApp.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 0);
        // adapter is the one taken before the delete, so the emptied list is that same adapter
        // object.
        assertTrue(adapter.isEmpty());
    }

    @Test
    public void confirmingTheMaxQuantityTipSendsTheLowerCount() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // Count 4 against a limit of 3 with 1 already bought; the expected increase of -2 fits 3
        // minus 1 leaving 2 allowed, and 2 minus 4 giving -2.
        backend.answer("appv6_5/getcart", CART.replace("\"numbers\":2",
                "\"numbers\":4,\"goodsRestrictionNumber\":3,\"goodsAlreadyNumber\":1"));
        backend.answer("appv5/cart/501", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        ShoppingCartActivity activity = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        ExpandableListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);

        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        // Ticking the item is what brings up the tip dialog in this case.
        row.findViewById(R.id.checkbox_product).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        findDialog(activity.getSupportFragmentManager()).getView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5/cart/501").isEmpty());
        assertEquals("-2", backend.calls("appv5/cart/501").get(0).form.get("increase"));
    }

    /**
     * Searches depth first through each fragment and then its child fragments, returning the first
     * ConfirmDialog found, or null when none is added anywhere.
     */
    private static ConfirmDialog findDialog(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ConfirmDialog) return (ConfirmDialog) f;
            ConfirmDialog inner = findDialog(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
