/*
 * Opens the seller's published list with a BackendStub answering two products. One has post_status
 * 1, one SKU and five remaining; the other has post_status -1. The test checks each row's title,
 * price, state text and button text, then that the first product's button starts the stock editor
 * carrying that product. Rows are built directly through the adapter, and the text helper reads a
 * TextView by id.
 */
package com.ixrilia.hs.ui.seller.selfpublished;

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
import com.ixrilia.hs.ui.seller.edit_product.EditProductStockActivity;
import com.ixrilia.hs.ui.seller.manager.ProductManagerVo;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller's self-published list: each product shows its stock state by its status, and an
 * approved product's button opens the stock editor with that product.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPublishedProductActivityTest {

    @Test
    public void productsShowTheirStateAndOpenTheStockEditor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The seller's user id is stored before the activity starts, because the list is requested
        // at setup.
        PreferenceHelper.setUserId(42);
        backend.answer("appv2_1/goods/published", "{\"status\":1,\"info\":\"\",\"data\":{\"total_pages\":1,\"user_items\":["
                + "{\"id\":9,\"post_title\":\"Longjing\",\"price\":\"128\",\"post_date\":\"2026-12-01\",\"post_status\":1,\"sku_num\":1,\"remain\":5},"
                + "{\"id\":10,\"post_title\":\"Pu'er\",\"price\":\"60\",\"post_date\":\"2026-11-02\",\"post_status\":-1}]}}");

        SelfPublishedProductActivity activity = Robolectric.buildActivity(SelfPublishedProductActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_selfpublished_product);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", backend.calls("appv2_1/goods/published").get(0).query.get("cur_page"));

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Longjing", text(first, R.id.item_product_title));
        // The price is shown as the yen sign U+00A5 followed by the answered value 128.
        assertEquals("\u00a5128", text(first, R.id.item_product_price));
        // With post_status 1 and remain 5, the state reads only_remain formatted with "5" and the
        // button reads edit_sku; the second row, with post_status -1 and no stock fields, gets
        // post_not_access and talk_kf.
        assertEquals(app.getString(R.string.only_remain, "5"), text(first, R.id.item_product_state));
        assertEquals(app.getString(R.string.edit_sku), text(first, R.id.isedit_sku));
        View second = list.getAdapter().getView(1, null, list);
        assertEquals(app.getString(R.string.post_not_access), text(second, R.id.item_product_state));
        assertEquals(app.getString(R.string.talk_kf), text(second, R.id.isedit_sku));

        first.findViewById(R.id.isedit_sku).performClick();
        // The started intent is taken from the application's shadow, and it carries the product as
        // a Serializable ProductManagerVo whose id is 9.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(EditProductStockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9, ((ProductManagerVo) next.getSerializableExtra("product_item")).getId());
    }

    /**
     * Reads the text of the view with that id in a row; it throws ClassCastException if that view
     * is not a TextView, and NullPointerException if the row has no such view.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
