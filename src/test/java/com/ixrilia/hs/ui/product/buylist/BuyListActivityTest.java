package com.ixrilia.hs.ui.product.buylist;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product's buy list asks the backend for the item's first page of buyers and lists them.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyListActivityTest {

    @Test
    public void listsTheBuyersOfTheProduct() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv5_2/goods/42/getPurchaseList", "{\"status\":1,\"info\":\"\",\"data\":{\"total_count\":2,\"userlist\":["
                + "{\"uid\":7,\"nickname\":\"Li Lei\",\"avatar\":\"\",\"content\":\"Bought two\",\"createtime\":\"2026-12-01 10:00:00\"},"
                + "{\"uid\":9,\"nickname\":\"Han Meimei\",\"avatar\":\"\",\"content\":\"Bought one\",\"createtime\":\"2026-12-02 10:00:00\"}]}}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), BuyListActivity.class);
        start.putExtra("item_id", 42L);
        BuyListActivity activity = Robolectric.buildActivity(BuyListActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.lv_buyers);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).populateItems();

        assertEquals("Han Meimei", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("Bought one", ((TextView) list.getChildAt(1).findViewById(R.id.tv_user_comment)).getText().toString());
        assertEquals("1", backend.calls("appv5_2/goods/42/getPurchaseList").get(0).query.get("page"));
        assertEquals("20", backend.calls("appv5_2/goods/42/getPurchaseList").get(0).query.get("rows"));
    }
}
