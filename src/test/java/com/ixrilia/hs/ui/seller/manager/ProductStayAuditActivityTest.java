/*
 * Waits for the one-row audit list, builds that row through the adapter to read its title, then
 * clicks it. The started intent is taken from the application's shadow and checked for the stock
 * editor and the product.
 */
package com.ixrilia.hs.ui.seller.manager;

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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Products awaiting audit, as the mine page opens them: the audit channel (type 4) is listed, and
 * a tapped product opens the stock editor with that product.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductStayAuditActivityTest {

    @Test
    public void auditChannelIsListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":12,\"post_title\":\"Celadon Cup\",\"price\":\"300\",\"post_status\":-1,\"refusal\":\"Blurry photos\"}]}}");

        ProductStayAuditActivity activity = Robolectric.buildActivity(ProductStayAuditActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.store_category_listview);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The first list request asks for type 4.
        assertEquals("4", backend.calls("appv5_2/goods/getGoodsManager").get(0).query.get("type"));
        // The row is built with no recycled view, and the same view is then passed to the click.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Celadon Cup", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        // The tap opens the stock editor.
        assertEquals(EditProductStockActivity.class.getName(), next.getComponent().getClassName());
        // The extra is read back as a Serializable. Its id of 12 matches the tapped row from the
        // reply.
        assertEquals(12, ((ProductManagerVo) next.getSerializableExtra("product_item")).getId());
    }
}
