/*
 * Opens MainTabActivity on its cart tab against a backend stub holding one store with one item and
 * a store promotion, then follows the cart's entry points. openCartTab installs the stub in the
 * shared backend field and must run before a test registers further replies; firstRow waits for
 * the store group and builds its first item row straight from the adapter. The similar and
 * promotion tests start the target activity from the captured intent to check it loads its
 * results, and the recreate test checks the edit toggle after recreation.
 */
package com.ixrilia.hs.ui.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.cart.more_discount.MoreDiscountProductListActivity;
import com.ixrilia.hs.ui.cart.similar.FindSimilarActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The cart as the main screen's cart tab ("TAB" 3): the store and its item are listed; an item's
 * "similar" opens the similar products of that item, and the store promotion's "go select" opens
 * the promotion's product list.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTabTest {

    /**
     * Set by openCartTab and used by the tests that add replies after it.
     */
    private BackendStub backend;

    private View firstRow(MainTabActivity main) throws Exception {
        ExpandableListView list = main.findViewById(R.id.list_view);
        // Waits until exactly one store group is listed, which the getcart reply provides.
        TestApp.waitFor(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == 1);
        // The child view is built straight from the adapter with no convert view, so the row need
        // not be on screen.
        View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("Green Tea", ((TextView) row.findViewById(R.id.tv_product_name)).getText().toString());
        return row;
    }

    private MainTabActivity openCartTab() throws Exception {
        backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // One store, seller 7, with promotion 5 and one item whose cart row id is 501 and item id
        // 77, count 2 at price 1200.
        backend.answer("appv6_5/getcart", "{\"status\":1,\"info\":\"\",\"data\":{\"recommended\":[],\"cart\":["
                + "{\"seller_user_id\":7,\"seller_name\":\"Tea Shop\",\"server_time\":1,\"promotion_id\":5,"
                + "\"sale_promotion\":{\"id\":5,\"title\":\"Buy 2 save 10\",\"discountContent\":\"Over 20 save 10\"},\"item\":["
                + "{\"id\":501,\"item_id\":77,\"item_name\":\"Green Tea\",\"model_id\":3,\"model_desc\":\"250g\","
                + "\"numbers\":2,\"remain\":5,\"price\":1200,\"status\":1,\"special_offer_end\":0}]}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class).putExtra("TAB", 3);
        return Robolectric.buildActivity(MainTabActivity.class, intent).setup().get();
    }

    @Test
    public void cartTabListsTheItemAndFindsSimilarOnes() throws Exception {
        MainTabActivity main = openCartTab();
        // The similar path carries the item id 77, not the cart row id 501.
        backend.answer("appv6_5/goods/77/alikes", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":78,\"title\":\"Jasmine Tea\",\"price\":\"900\"}]}");
        View row = firstRow(main);
        row.findViewById(R.id.tv_similarity_product).performClick();
        Intent similar = shadowOf(main).getNextStartedActivity();
        assertEquals(FindSimilarActivity.class.getName(), similar.getComponent().getClassName());
        // Starting the captured intent checks that the next screen actually loads results for that
        // item.
        FindSimilarActivity screen = Robolectric.buildActivity(FindSimilarActivity.class, similar).setup().get();
        RecyclerView results = screen.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> results.getAdapter() != null && results.getAdapter().getItemCount() >= 1);
        // Exactly one request, so the screen asks only once.
        assertEquals(1, backend.calls("appv6_5/goods/77/alikes").size());
    }

    @Test
    public void afterTheScreenIsRecreatedEditStillSwitchesTheCartToEditMode() throws Exception {
        // Builds a second cart screen from the first one's intent under a controller so it can be
        // recreated; the stubbed replies still hold.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class, openCartTab().getIntent()).setup();
        firstRow(controller.get());
        // Recreating replaces the activity; controller.get() then returns the new one, whose list
        // must load again before edit is tapped.
        controller.recreate();
        firstRow(controller.get());
        TextView edit = controller.get().findViewById(R.id.tv_right);
        edit.performClick();
        // In edit mode the right button reads the finish string.
        assertEquals(controller.get().getString(R.string.finish), edit.getText().toString());
    }

    @Test
    public void thePromotionsGoSelectOpensItsProductList() throws Exception {
        MainTabActivity main = openCartTab();
        // Promotion 5 from the cart reply selects this path; the reply gives the tip text and one
        // product.
        backend.answer("sales_promotion/sale_list/5/sort_by_zonghe", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"tips\":\"Add 1 more\",\"endTime\":0,\"productList\":[{\"post_id\":80,\"title\":\"Oolong\",\"price\":[800]}]}}");
        View row = firstRow(main);
        row.findViewById(R.id.tv_go_selected_product).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(MoreDiscountProductListActivity.class.getName(), more.getComponent().getClassName());
        MoreDiscountProductListActivity screen = Robolectric.buildActivity(MoreDiscountProductListActivity.class, more).setup().get();
        TextView tips = screen.findViewById(R.id.tv_discount_info);
        // The tip text is awaited because it arrives only with the reply.
        TestApp.waitFor(() -> "Add 1 more".contentEquals(tips.getText()));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
