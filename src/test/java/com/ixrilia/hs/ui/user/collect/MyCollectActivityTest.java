/*
 * Opens the collections screen with an intent type and checks which stubbed list fills its first
 * tab. With type 1 it loads favourites and opens the tapped product's detail screen. With type 2
 * it loads browse history and makes no favourites request. Both answers nest the items under
 * data.data_list, and the adapter's items are read back as BookListDetailBean.BookGoodListBean.
 */
package com.ixrilia.hs.ui.user.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Collections: opened in favourites mode (type 1, as the mine tab's collect label does), the first
 * tab lists the collected products from the user's favourites, and a tap opens that product.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    @Test
    public void listsTheCollectedProductsAndOpensOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The signed-in user id is set before the screen loads its list.
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_6/userfavourite", "{\"status\":1,\"info\":\"\",\"data\":{\"data_list\":["
                + "{\"id\":501,\"title\":\"Old tea\",\"price\":1200,\"cover\":\"\"},"
                + "{\"id\":502,\"title\":\"Green tea\",\"price\":800,\"cover\":\"\"}]}}");
        Intent intent = new Intent(app, MyCollectActivity.class);
        // Type 1 selects favourites mode.
        intent.putExtra("type", 1);

        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Waits for the asynchronous load; the adapter is null-checked because it may not be set
        // yet.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Exactly one favourites request is made, and it asks for page 1.
        assertEquals(1, backend.calls("appv6_6/userfavourite").size());
        assertEquals("1", backend.calls("appv6_6/userfavourite").get(0).query.get("page"));
        // Items keep the server's order, so Old tea comes first.
        assertEquals("Old tea", ((BookListDetailBean.BookGoodListBean) list.getAdapter().getItem(0)).getTitle());

        // Position 1 is Green tea, whose id 502 is passed on as a long item_id.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(502L, opened.getLongExtra("item_id", 0));
    }

    @Test
    public void browseHistoryListsTheViewedProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_6/footprints", "{\"status\":1,\"info\":\"\",\"data\":{\"data_list\":["
                + "{\"id\":601,\"title\":\"Seen tea\",\"price\":900,\"cover\":\"\"}]}}");
        // As the chat's recently-viewed action opens it.
        Intent intent = new Intent(app, MyCollectActivity.class).putExtra("type", 2);

        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The single footprints item fills the list.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("Seen tea", ((BookListDetailBean.BookGoodListBean) list.getAdapter().getItem(0)).getTitle());
        // In this mode the favourites endpoint gets no call at all.
        assertEquals(0, backend.calls("appv6_6/userfavourite").size());
    }
}
