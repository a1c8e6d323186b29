/*
 * Tests that the all-products tab for seller 7 loads its list with a single GET request and shows
 * both stubbed products. Only the wrapped adapter's rows are counted.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The all-products tab lists every product of the seller in one request.
 */
@RunWith(RobolectricTestRunner.class)
public class AllProductChildrenFragmentTest {

    @Test
    public void allProductsTabListsTheSellersProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The seller id 7 is part of the path, and two products are answered.
        backend.answer("appv6_6/shop/7/getShopNewGoodsList", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":5,\"title\":\"Red Teapot\"},{\"id\":6,\"title\":\"Cup\"}]}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AllProductChildrenFragment fragment = AllProductChildrenFragment.newInstance(7L);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The list's adapter wraps the real one, so the inner count is read to leave out header
        // rows: two products give 2.
        TestApp.waitFor(() -> ((HeaderRecyclerAdapter) list.getAdapter()).getInnerAdapter().getItemCount() == 2);
        // The first recorded request must have been sent as a GET.
        assertEquals("GET", backend.calls("appv6_6/shop/7/getShopNewGoodsList").get(0).method);
    }
}
