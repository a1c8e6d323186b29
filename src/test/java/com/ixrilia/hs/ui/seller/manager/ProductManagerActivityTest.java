/*
 * Each test builds ProductManagerActivity against the stub and reads recorded requests: the list
 * requests by their query, and the batch actions by their form. The tab helper finds a tab
 * fragment through its channel_id argument. productsBackend seeds one product with id 9 on the
 * list path, so select-all always targets that single product. searches keeps only the list
 * requests that carried the typed keyword.
 */
package com.ixrilia.hs.ui.seller.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Product management as the seller centre opens it: the "on sale" tab lists the seller's products,
 * and a keyword typed in the search box reloads only that tab with the keyword. The on-sale tab's
 * batch buttons take the checked products off sale or out of the recommended ones, and the putaway
 * tab's button puts them on sale.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductManagerActivityTest {

    @Test
    public void onSaleTabListsAndSearchesProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":9,\"post_title\":\"Longjing\",\"price\":\"128\",\"post_status\":1}]}}");

        ProductManagerActivity activity = Robolectric.buildActivity(ProductManagerActivity.class).setup().get();
        TestApp.waitFor(() -> !backend.calls("appv5_2/goods/getGoodsManager").isEmpty());
        BackendStub.Call first = backend.calls("appv5_2/goods/getGoodsManager").get(0);
        // The first load asks for type 1, page 1.
        assertEquals("1", first.query.get("type"));
        assertEquals("1", first.query.get("page"));
        ListView list = activity.findViewById(R.id.store_category_listview);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        EditText search = activity.findViewById(R.id.tv_search);
        search.setText("tea");
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for pressing the keyboard's
        // search key.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> searches(backend).size() == 1);
        // After the first search request appears, the pause gives any duplicate reload time to be
        // recorded before counting.
        Thread.sleep(300);
        List<BackendStub.Call> searched = searches(backend);
        // Exactly one keyword request, so only one tab reloaded.
        assertEquals(1, searched.size());
        assertEquals("1", searched.get(0).query.get("type"));
        // The search request keeps type 1 and restarts at page 1.
        assertEquals("1", searched.get(0).query.get("page"));
    }

    @Test
    public void onSaleTabTakesOffSaleAndStopsRecommending() throws Exception {
        BackendStub backend = productsBackend();
        // Channel 1 is the on-sale tab.
        View onSale = tab(Robolectric.buildActivity(ProductManagerActivity.class).setup().get(), 1);
        ListView list = onSale.findViewById(R.id.store_category_listview);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Select-all checks the one product.
        onSale.findViewById(R.id.iv_all_select).performClick();

        // tv_left on this tab sends suspendSale.
        onSale.findViewById(R.id.tv_left).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5_2/goods/suspendSale").isEmpty());
        // goodslist[] carries the selected id 9.
        assertEquals("9", backend.calls("appv5_2/goods/suspendSale").get(0).form.get("goodslist[]"));
        // Waiting for the reloaded, unchecked item means the next select-all acts on the fresh
        // list.
        TestApp.waitFor(() -> !((ProductManagerVo) list.getAdapter().getItem(0)).isChecked()); // reloaded
        onSale.findViewById(R.id.iv_all_select).performClick();
        // tv_center on this tab sends cancelRecommend.
        onSale.findViewById(R.id.tv_center).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5_2/goods/cancelRecommend").isEmpty());
        assertEquals("9", backend.calls("appv5_2/goods/cancelRecommend").get(0).form.get("goodslist[]"));
    }

    @Test
    public void putawayTabPutsProductsOnSale() throws Exception {
        BackendStub backend = productsBackend();
        // Channel 3 is the putaway tab.
        View putaway = tab(Robolectric.buildActivity(ProductManagerActivity.class).setup().get(), 3);
        ListView list = putaway.findViewById(R.id.store_category_listview);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        putaway.findViewById(R.id.iv_all_select).performClick();
        // tv_right on this tab sends inSale.
        putaway.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv5_2/goods/inSale").isEmpty());

        assertEquals("9", backend.calls("appv5_2/goods/inSale").get(0).form.get("goodslist[]"));
        // No delete request, so this button only puts products on sale.
        assertTrue(backend.calls("appv5_2/goods/delGoodsInfo").isEmpty());
    }

    /**
     * Seeds user id 42 and a one-product reply on the list path, then returns the stub for request
     * checks.
     */
    private static BackendStub productsBackend() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":9,\"post_title\":\"Longjing\",\"price\":\"128\",\"post_status\":1}]}}");
        return backend;
    }

    /**
     * Matches on the channel_id argument. requireArguments throws for a fragment without
     * arguments, and AssertionError fails the test when no tab matches.
     */
    private static View tab(ProductManagerActivity activity, int channel) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ProductManagerFragment && fragment.requireArguments().getInt("channel_id") == channel) {
                return fragment.requireView();
            }
        }
        throw new AssertionError("no tab " + channel);
    }

    private static List<BackendStub.Call> searches(BackendStub backend) {
        // List requests without the search query, such as the opening load, are excluded.
        return backend.calls("appv5_2/goods/getGoodsManager").stream()
                .filter(c -> "tea".equals(c.query.get("search"))).collect(Collectors.toList());
    }
}
