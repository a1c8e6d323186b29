/*
 * Checks the product page's cart paths against a stubbed detail endpoint for product 77.
 * openProduct registers the detail JSON with the caller's banner and type list and starts
 * NewProductDetailActivity. It returns only once the title reads "Green Tea", so every test acts
 * on a loaded page. It also stores the stub in the backend field, which the tests read afterwards
 * for recorded calls. With one type, the cart click is expected to send additemintocart at once.
 * With two types, the same click is expected to open the type dialog, and both bottom controls are
 * checked to fit the window on a 360x640 dp screen.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ProductSkuDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The product page as the app opens it (item_id): it loads the product, shows title and price, and
 * for a product with one type "add to cart" adds that type once and says so; on a 360x640 dp screen
 * the add-to-cart and buy controls lie in the window, and for two types add to cart opens the type dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailAddToCartTest {

    /**
     * Assigned by openProduct, so it is only meaningful after that method has run. Each call
     * replaces it with a new stub.
     */
    private BackendStub backend;

    /** Opens product 77, "Green Tea", as the app does, with the given banner and types, and waits for its title. */
    private NewProductDetailActivity openProduct(String banner, String types) throws Exception {
        backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // banner and types are spliced raw into JSON arrays, so callers pass already-quoted,
        // comma-separated JSON. An empty string yields an empty array, as the single-type test
        // uses for the banner.
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[" + banner + "],"
                + "\"is_proprietary\":1,\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[" + types + "]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        // The title text appears only after the detail answer has been applied. Waiting for it
        // keeps later clicks from acting on an empty page.
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));
        return activity;
    }

    @Test
    public void loadsTheProductAndAddsItsOnlyTypeToTheCart() throws Exception {
        NewProductDetailActivity activity = openProduct("",
                "{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5}");

        activity.findViewById(R.id.product_add_shop_cart_layout).performClick();
        // The cart request is recorded asynchronously. Waiting until the list is non-empty keeps
        // get(0) from failing on an empty list.
        TestApp.waitFor(() -> !backend.calls("appv2/additemintocart").isEmpty());
        BackendStub.Call add = backend.calls("appv2/additemintocart").get(0);
        assertEquals("77", add.form.get("item_id"));
        // 3 is the id of the only type in the answer. A count of 1 shows it was added once without
        // a type choice.
        assertEquals("3", add.form.get("model_id"));
        assertEquals("1", add.form.get("count"));
        TestApp.waitForToast(activity.getString(R.string.add_shop_cart_success));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void cartAndBuyLieInTheWindowAndCartOpensTheTypeDialog() throws Exception {
        NewProductDetailActivity activity = openProduct("\"https://img.example/a.jpg\"",
                "{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5},"
                + "{\"id\":4,\"name\":\"500g\",\"price\":\"2200\",\"postage\":\"0\",\"stock\":5}");

        View decor = activity.getWindow().getDecorView();
        // At xxhdpi the 640 dp height is 1920 px. A control at y 1800 with height 130 would end at
        // 1930 and fail the bounds check, as would any control with zero width or height.
        for (int id : new int[] {R.id.product_add_shop_cart_layout, R.id.tv_product_buy}) {
            View control = activity.findViewById(id);
            int[] at = new int[2];
            control.getLocationInWindow(at);
            // Built only as the assertion message, so a failure names the control, its position
            // and its size.
            String where = activity.getResources().getResourceEntryName(id) + " at " + at[0] + "," + at[1]
                    + " size " + control.getWidth() + "x" + control.getHeight();
            assertTrue(where, control.getWidth() > 0 && control.getHeight() > 0);
            assertTrue(where, at[0] >= 0 && at[1] >= 0 && at[0] + control.getWidth() <= decor.getWidth()
                    && at[1] + control.getHeight() <= decor.getHeight());
        }

        activity.findViewById(R.id.product_add_shop_cart_layout).performClick();
        // Runs pending main-looper work so the dialog fragment is committed and shown before it is
        // looked up by tag.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("type") instanceof ProductSkuDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
