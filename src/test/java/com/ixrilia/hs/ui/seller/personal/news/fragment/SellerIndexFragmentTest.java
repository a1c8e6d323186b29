/*
 * Tests the store's goods tab for seller 7 against a stubbed goods endpoint. A sort change must
 * start over at page 1 with the sales sort key. A failed next page must be asked for again at the
 * same page number when load-more fires again. The second test preloads twenty goods and triggers
 * load-more through the private scroll listener, read by reflection.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * The store's goods tab re-sorts by sales: a new first page comes sorted by sales.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerIndexFragmentTest {

    @Test
    public void salesSortAsksForTheStoresGoodsBySales() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/shop/7/getShopAllGoodsList", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":5,\"title\":\"Red Teapot\"}]}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // No preloaded goods are given here, and no check is made on them.
        SellerIndexFragment fragment = SellerIndexFragment.newInstance(7L, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Choosing sort 2 must produce the query value sort_by_xiaoliang.
        fragment.sortBy(2, true);
        TestApp.waitFor(() -> !backend.calls("appv6_6/shop/7/getShopAllGoodsList").isEmpty());
        BackendStub.Call call = backend.calls("appv6_6/shop/7/getShopAllGoodsList").get(0);
        assertEquals("sort_by_xiaoliang", call.query.get("sort"));
        // A new sort must start over at page "1".
        assertEquals("1", call.query.get("page"));
    }

    /** After a next page fails, reaching the end of the list again asks for that page again. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Every request fails with status 0, so no page ever loads.
        backend.answer("appv6_6/shop/7/getShopAllGoodsList", "{\"status\":0,\"info\":\"Busy\",\"data\":null}");
        // Twenty preloaded goods stand for the first page, so the next page asked for is 2.
        ArrayList<ProductDetailModel.RelatedGoodsBean> goods = new ArrayList<>();
        for (int i = 1; i <= 20; i++) {
            ProductDetailModel.RelatedGoodsBean bean = new ProductDetailModel.RelatedGoodsBean();
            bean.setId(i);
            bean.setTitle("Teapot " + i);
            bean.setPrice("88");
            goods.add(bean);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SellerIndexFragment fragment = SellerIndexFragment.newInstance(7L, goods);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Load-more is reached through the private scrollListener by reflection, so the test does
        // not have to scroll the list.
        Field field = SellerIndexFragment.class.getDeclaredField("scrollListener");
        field.setAccessible(true);
        EndlessRecyclerOnScrollListener endOfList = (EndlessRecyclerOnScrollListener) field.get(fragment);
        View list = fragment.getView().findViewById(R.id.recycler_view);

        endOfList.onLoadMore(list);
        // Load-more is triggered again on each poll until a second request is recorded, in case a
        // load still running ignores the call.
        TestApp.waitFor(() -> {
            if (backend.calls("appv6_6/shop/7/getShopAllGoodsList").size() >= 2) {
                return true;
            }
            endOfList.onLoadMore(list);
            return false;
        });
        // The retry must ask for page "2" again, not page 3, since the failed page never loaded.
        assertEquals("2", backend.calls("appv6_6/shop/7/getShopAllGoodsList").get(1).query.get("page"));
    }
}
