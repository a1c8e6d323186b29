/*
 * Hosts SellerCategoryFragment in a plain FragmentActivity and checks that the goods request
 * carries the ids given to newInstance. It then waits until the two answered products are listed.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A seller's category tab lists the category's products, page 1 of 20.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCategoryFragmentTest {

    @Test
    public void categoryTabListsItsProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv5_2/user/goodsSortInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,\"goodslist\":["
                + "{\"id\":\"5\",\"title\":\"Red Teapot\",\"price\":\"88\"},{\"id\":\"6\",\"title\":\"Cup\",\"price\":\"20\"}]}}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // As the assertions show, newInstance's 3 is sent as sortid and 7 as uid, so the stored
        // user id 42 is not what the request uses as uid.
        SellerCategoryFragment fragment = SellerCategoryFragment.newInstance(3, 7L);
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        // The wait asks for at least the two answered products; the count does not have to be
        // exactly 2.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        BackendStub.Call call = backend.calls("appv5_2/user/goodsSortInfo").get(0);
        assertEquals("7", call.query.get("uid"));
        assertEquals("3", call.query.get("sortid"));
    }
}
