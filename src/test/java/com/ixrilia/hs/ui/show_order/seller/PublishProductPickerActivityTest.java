/*
 * Checks the product picker that feeds the show publisher, which loads goods from the footprints
 * path. The first test opens it with no earlier pick (id 0), ticks the second of two goods and
 * confirms. It then reads the result code and the GoodsInfoBean parcelable returned under data.
 * The second test opens it with good 301 already picked, ticks 302, loads a second page of one
 * good through load more, and checks that the result is still 302, so the new page does not bring
 * back the earlier pick.
 */
package com.ixrilia.hs.ui.show_order.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product picker of the show publisher: a buyer sees the goods looked at lately, ticks one and
 * confirms, and the publisher gets that good back.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishProductPickerActivityTest {

    @Test
    public void buyerPicksARecentlyViewedGoodAndGetsItBack() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // Each price is an array of one number, and category_path is a dash-joined string.
        backend.answer("appv6_6/footprints", "{\"status\":1,\"info\":\"\",\"data\":{\"data_list\":["
                + "{\"id\":301,\"title\":\"Rioja 2018\",\"price\":[8900],\"cover\":\"\",\"category_path\":\"1-2\"},"
                + "{\"id\":302,\"title\":\"Chablis 2020\",\"price\":[12000],\"cover\":\"\",\"category_path\":\"1-3\"}]}}");
        // The extras the show publisher passes: the product picked before (none yet).
        Intent intent = new Intent(app, PublishProductPickerActivity.class).putExtra("id", 0);
        PublishProductPickerActivity picker = Robolectric.buildActivity(PublishProductPickerActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        // The adapter may be null until the first reply, so the wait checks for null before
        // counting.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first request must ask for 20 goods per page.
        assertEquals("20", backend.calls("appv6_6/footprints").get(0).query.get("size"));

        // performItemClick with a null view calls the item-click listener for position 1 and id 1,
        // which is the second good.
        list.performItemClick(null, 1, 1);
        picker.findViewById(R.id.tv_confirm).performClick();

        // The shadow keeps the result code and intent the picker set on confirm, so no calling
        // activity is needed to read them.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BuyerOrderShowListModel.GoodsInfoBean picked = (BuyerOrderShowListModel.GoodsInfoBean)
                shadowOf(picker).getResultIntent().getParcelableExtra("data");
        assertEquals("Chablis 2020", picked.getTitle());
    }

    @Test
    public void aNewPickStaysTheOnlyOneWhenMoreGoodsLoad() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        StringBuilder firstPage = new StringBuilder("{\"status\":1,\"info\":\"\",\"data\":{\"data_list\":[");
        // Ids 301 to 320 make 20 goods, a full page of the requested size, so the picker allows
        // loading a further page.
        for (int id = 301; id <= 320; id++) {
            firstPage.append(id > 301 ? "," : "").append("{\"id\":").append(id).append(",\"title\":\"Wine ").append(id)
                    .append("\",\"price\":[8900],\"cover\":\"\",\"category_path\":\"1-2\"}");
        }
        backend.answer("appv6_6/footprints", firstPage + "]}}");
        // The good picked before is 301; the user picks 302 instead, then scrolls to the next page.
        Intent intent = new Intent(app, PublishProductPickerActivity.class).putExtra("id", 301);
        PublishProductPickerActivity picker = Robolectric.buildActivity(PublishProductPickerActivity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 20);
        // Position 1 is good 302, because 301 sits at position 0.
        list.performItemClick(null, 1, 1);

        backend.answer("appv6_6/footprints", "{\"status\":1,\"info\":\"\",\"data\":{\"data_list\":["
                + "{\"id\":321,\"title\":\"Wine 321\",\"price\":[8900],\"cover\":\"\",\"category_path\":\"1-2\"}]}}");
        // The next answer holds one new good, id 321. autoLoadMore returns true when loading
        // starts.
        assertTrue(((SmoothRefreshLayout) picker.findViewById(R.id.smooth_refresh_layout)).autoLoadMore());
        // 21 rows means the new page was appended after the first 20 rather than replacing them.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 21);
        picker.findViewById(R.id.tv_confirm).performClick();

        BuyerOrderShowListModel.GoodsInfoBean picked = (BuyerOrderShowListModel.GoodsInfoBean)
                shadowOf(picker).getResultIntent().getParcelableExtra("data");
        // Had loading more re-applied the pick passed in (301), the result would be 301 instead of
        // 302.
        assertEquals(302, picked.getId());
    }
}
