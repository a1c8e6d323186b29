/*
 * Both tests pass a ProductManagerVo with id 9 and answer the SKU request whose path contains that
 * id. The form's category name and price come from the canned reply, because the passed object
 * carries neither. The first test decodes the save request, whose "data" form field is a JSON
 * array of SKUs, with fastjson. The second test taps two delete buttons back to back and counts
 * the delete requests recorded per SKU id.
 */
package com.ixrilia.hs.ui.seller.edit_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.manager.ProductManagerVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Editing a published product's stock, as the self-published list opens it (product_item): the
 * sole SKU fills the form, and saving sends the typed stock for that SKU and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProductStockActivityTest {

    @Test
    public void singleSkuStockIsSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The product id 9 appears in the request path, so the editor builds the URL from the
        // passed product. The single SKU here has sid 77, stock 5 and freight_id 3.
        backend.answer("appv5_2/goods/9/skus", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"goods\":{\"id\":9,\"post_title\":\"Longjing\",\"sort_name\":\"Tea\",\"sort_id\":4},"
                + "\"skus\":[{\"sid\":77,\"type_desc\":\"\",\"stock\":5,\"price\":128,\"freight_id\":3,\"postage\":6,"
                + "\"expected_delivery_cycle\":2,\"freight_name\":\"Standard\"}]}}");
        // A success reply with empty data is enough for the save to finish the screen.
        backend.answer("appv5_2/goods/9/stocks", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        ProductManagerVo product = new ProductManagerVo();
        product.setId(9);
        product.setPost_status(1);
        product.setPost_title("Longjing");
        Intent intent = new Intent(app, EditProductStockActivity.class).putExtra("product_item", product);
        EditProductStockActivity activity = Robolectric.buildActivity(EditProductStockActivity.class, intent).setup().get();
        EditText stock = activity.findViewById(R.id.item_show_stock);
        // The field showing the reply's stock of 5 is the signal that the form has been filled.
        TestApp.waitFor(() -> "5".equals(stock.getText().toString()));
        assertEquals("Tea", ((TextView) activity.findViewById(R.id.header_category_name)).getText().toString());
        // The numeric price 128 from the reply appears in the field as the text "128".
        assertEquals("128", ((EditText) activity.findViewById(R.id.item_show_price1)).getText().toString());

        stock.setText("8");
        activity.findViewById(R.id.sure_edit).performClick();
        // Waiting for finish guarantees the stocks request has been recorded before it is read.
        TestApp.waitFor(activity::isFinishing);

        BackendStub.Call save = backend.calls("appv5_2/goods/9/stocks").get(0);
        // sort_id is taken from the reply's goods object (4) and sent next to the SKU array.
        assertEquals("4", save.form.get("sort_id"));
        // data is a JSON array string with one element per SKU, here only one.
        JSONObject sku = JSON.parseArray(save.form.get("data")).getJSONObject(0);
        assertEquals("77", sku.getString("sid"));
        // The typed 8 replaces the loaded 5, while sid 77 and freight_id 3 are carried over from
        // the reply unchanged.
        assertEquals("8", sku.getString("stock"));
        assertEquals("3", sku.getString("freight_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSecondDeleteWhileTheFirstIsPendingKeepsItsRow() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Two SKUs, 77 and 78, produce two rows in layout_skus_views.
        backend.answer("appv5_2/goods/9/skus", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"goods\":{\"id\":9,\"post_title\":\"Longjing\",\"sort_name\":\"Tea\",\"sort_id\":4},\"skus\":["
                + "{\"sid\":77,\"type_desc\":\"50g\",\"stock\":5,\"price\":128,\"freight_id\":3,\"postage\":6,\"expected_delivery_cycle\":2},"
                + "{\"sid\":78,\"type_desc\":\"100g\",\"stock\":4,\"price\":256,\"freight_id\":3,\"postage\":6,\"expected_delivery_cycle\":2}]}}");
        // Both delete paths are answered, so a missing request for 78 can only mean the screen
        // never sent it.
        backend.answer("appv5_2/goods/77/delsku", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        backend.answer("appv5_2/goods/78/delsku", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        ProductManagerVo product = new ProductManagerVo();
        product.setId(9);
        product.setPost_status(1);
        product.setPost_title("Longjing");
        Intent intent = new Intent(app, EditProductStockActivity.class).putExtra("product_item", product);
        EditProductStockActivity activity = Robolectric.buildActivity(EditProductStockActivity.class, intent).setup().get();
        android.view.ViewGroup rows = activity.findViewById(R.id.layout_skus_views);
        TestApp.waitFor(() -> rows.getChildCount() == 2);

        // The second tap comes before the first delete has answered.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // This tap is ignored while the delete for 77 is still pending.
        rows.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        // One row is left after the pending delete for 77 completes.
        TestApp.waitFor(() -> rows.getChildCount() == 1);
        // The surviving row holds sid 78, so row 0 (sid 77) was the one removed.
        assertEquals(78, ((com.ixrilia.hs.widget.EditProductStockView) rows.getChildAt(0)).getSid());
        assertEquals(1, backend.calls("appv5_2/goods/77/delsku").size());
        // No request for 78 confirms that the second tap sent nothing and did not merely fail.
        assertEquals(0, backend.calls("appv5_2/goods/78/delsku").size());
    }
}
