/*
 * Follows the products row of the favourites hub into the favourite-products screen and checks its
 * first load against a stubbed reply of two items. The Intent the hub starts is reused to build
 * the product screen, and the test waits until the adapter exists and holds two rows. It then
 * checks the page and num query, the first row's title and price, the stock label on both rows,
 * and that the empty-state view is hidden.
 */
package com.ixrilia.hs.ui.user.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.favorites.product.UserFavoritesProductActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My favourites: the products row opens the favourite products, which asks for the first page of
 * ten and lists what the backend holds, with the price and the short-of-stock label.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFavoritesProductTest {

    @Test
    public void productsRowListsTheFavouriteProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The first item is short of stock and the second is not, so the two rows cover both
        // visibility states of the stock label.
        backend.answer("appv6_5/userfavourite", "{\"status\":1,\"info\":\"\",\"data\":{\"total_pages\":1,\"items\":["
                + "{\"posts_id\":7,\"title\":\"Riesling 2019\",\"cover\":\"\",\"min_price\":\"120\",\"short_of_stock\":true},"
                + "{\"posts_id\":8,\"title\":\"Merlot\",\"cover\":\"\",\"min_price\":\"80\",\"short_of_stock\":false}]}}");

        UserFavoritesActivity favorites = Robolectric.buildActivity(UserFavoritesActivity.class).setup().get();
        favorites.findViewById(R.id.favorites_product).performClick();
        Intent opened = shadowOf(favorites).getNextStartedActivity();
        assertEquals(UserFavoritesProductActivity.class.getName(), opened.getComponent().getClassName());

        UserFavoritesProductActivity activity = Robolectric.buildActivity(UserFavoritesProductActivity.class, opened).setup().get();
        ListView list = activity.findViewById(R.id.lv_comment);
        // The adapter can still be null right after setup, hence the null check before counting.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        assertEquals("1", backend.calls("appv6_5/userfavourite").get(0).query.get("page"));
        assertEquals("10", backend.calls("appv6_5/userfavourite").get(0).query.get("num"));
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Riesling 2019", ((TextView) first.findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_inventory_tension).getVisibility());
        // The expected price is built from the same format resource and the min_price value, so
        // the check does not hard-code the formatted text.
        assertEquals(app.getString(R.string.dollars_space_format, "120"),
                ((TextView) first.findViewById(R.id.tv_price)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(View.GONE, second.findViewById(R.id.tv_inventory_tension).getVisibility());
        // With two items listed, the empty placeholder must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.favorites_empty).getVisibility());
    }
}
