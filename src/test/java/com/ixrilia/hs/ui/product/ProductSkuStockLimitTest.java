/*
 * Loads product 77 with two types and presses buy, then waits for ProductSkuDialog under the tag
 * "type" and for both type tags in its window. The count view tv_number is read after each
 * sequence of clicks. The first type has stock 2 and no restriction. The second has stock 9 but
 * goodsRestrictionNumber 1, so the test covers both caps on the same dialog in turn.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The SKU dialog's count: "+" stops at the chosen type's stock, and on a type limited to one per
 * buyer it stays at one.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSkuStockLimitTest {

    @Test
    public void countStopsAtStockAndAtThePurchaseLimit() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // Type 3's stock of 2 and type 4's goodsRestrictionNumber of 1 are the two caps the
        // assertions expect.
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[],\"is_proprietary\":1,"
                + "\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":2},"
                + "{\"id\":4,\"name\":\"500g\",\"price\":\"2200\",\"postage\":\"0\",\"stock\":9,\"goodsRestrictionNumber\":1}]}}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));
        activity.findViewById(R.id.tv_product_buy).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("type") != null);
        ProductSkuDialog dialog = (ProductSkuDialog) activity.getSupportFragmentManager().findFragmentByTag("type");
        TestApp.waitFor(() -> dialog.getDialog() != null);
        View root = dialog.getDialog().getWindow().getDecorView();
        ViewGroup tags = root.findViewById(R.id.dialog_skus_tag);
        TestApp.waitFor(() -> tags.getChildCount() == 2);
        TextView count = root.findViewById(R.id.tv_number);

        tags.getChildAt(0).findViewById(R.id.tv_tag).performClick();
        // Three presses are more than a stock of 2 allows, so the count must stop at the cap of 2.
        for (int i = 0; i < 3; i++) {
            root.findViewById(R.id.tv_add).performClick();
        }
        assertEquals("2", count.getText().toString());

        // The count shows 2 from the previous type, and type 4 has stock 9. A result of 1 after
        // one more press shows the purchase limit of 1 overrides the larger stock.
        tags.getChildAt(1).findViewById(R.id.tv_tag).performClick();
        root.findViewById(R.id.tv_add).performClick();
        assertEquals("1", count.getText().toString());
    }
}
