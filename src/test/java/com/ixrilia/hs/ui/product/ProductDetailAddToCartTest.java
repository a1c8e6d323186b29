package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
 * The product page as the app opens it (item_id): it loads the product, shows title and price, and
 * for a product with one type "add to cart" adds that type once and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailAddToCartTest {

    @Test
    public void loadsTheProductAndAddsItsOnlyTypeToTheCart() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[],\"is_proprietary\":1,"
                + "\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));

        activity.findViewById(R.id.product_add_shop_cart_layout).performClick();
        TestApp.waitFor(() -> !backend.calls("appv2/additemintocart").isEmpty());
        BackendStub.Call add = backend.calls("appv2/additemintocart").get(0);
        assertEquals("77", add.form.get("item_id"));
        assertEquals("3", add.form.get("model_id"));
        assertEquals("1", add.form.get("count"));
        String added = activity.getString(R.string.add_shop_cart_success);
        TestApp.waitFor(() -> shadowOf(activity.getApplication()).getShownToasts().stream().anyMatch(
                t -> t.getView() instanceof TextView && added.contentEquals(((TextView) t.getView()).getText())));
    }
}
