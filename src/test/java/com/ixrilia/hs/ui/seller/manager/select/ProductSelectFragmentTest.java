/*
 * Tests that the product picker tab loads the seller's products for the channel number it is
 * created with: after the tab is attached, the list must show the one stubbed product, and the
 * request must carry that number as its type.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;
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
 * The product picker tab lists the seller's products of its channel.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectFragmentTest {

    @Test
    public void pickerTabListsTheChannelsProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The product JSON holds only an id, a title and a price, with no cover or status.
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":5,\"post_title\":\"Red Teapot\",\"price\":\"88\"}]}}");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The first argument is the channel, which the assertion below expects to see in the
        // request as type "2".
        ProductSelectFragment fragment = ProductSelectFragment.newInstance(2, 0);
        // commitNow attaches the fragment before it returns, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Only the first recorded request is checked, and its query parameter type must be "2".
        assertEquals("2", backend.calls("appv5_2/goods/getGoodsManager").get(0).query.get("type"));
    }
}
