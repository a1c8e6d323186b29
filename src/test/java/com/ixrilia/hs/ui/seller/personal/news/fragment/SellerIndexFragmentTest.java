package com.ixrilia.hs.ui.seller.personal.news.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        SellerIndexFragment fragment = SellerIndexFragment.newInstance(7L, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.sortBy(2, true);
        TestApp.waitFor(() -> !backend.calls("appv6_6/shop/7/getShopAllGoodsList").isEmpty());
        BackendStub.Call call = backend.calls("appv6_6/shop/7/getShopAllGoodsList").get(0);
        assertEquals("sort_by_xiaoliang", call.query.get("sort"));
        assertEquals("1", call.query.get("page"));
    }
}
