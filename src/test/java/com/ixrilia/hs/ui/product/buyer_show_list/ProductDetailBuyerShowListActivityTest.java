/*
 * Tests the buyer-show list activity under Robolectric against a stubbed backend. Each test
 * registers a JSON reply for the show-list path of item 5, starts the activity with that item id
 * as its extra, waits on the RecyclerView, and then checks both what it renders and the query the
 * activity sent. The first test checks that a show's own tags appear and that paging starts at
 * page 1. The second checks that tapping a tag requests that tag's shows, and that the tapped tag
 * stays highlighted after the reload. The shown helper forces a layout pass before each text
 * lookup, because a RecyclerView only creates its rows during layout.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A product's buyer shows, opened from the product page: each show lists the tags its author gave it.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailBuyerShowListActivityTest {

    @Test
    public void aShowListsItsTags() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The reply's tagList is empty, so the Sweet label the test looks for must come from the
        // show's userTagIdList rather than from a tag bar.
        backend.answer("appv6_6/getPostShowList/5", "{\"status\":1,\"info\":\"\",\"data\":{\"tagList\":[],\"comment_list\":["
                + "{\"show_id\":61,\"user_id\":8,\"user_nickname\":\"Lin\",\"show_text\":\"Good wine\",\"is_video\":0,"
                + "\"userTagIdList\":[{\"id\":3,\"name\":\"Sweet\"}]}]}}");
        // The extras IntentLauncher.openProductBuyerShows gives it.
        ProductDetailBuyerShowListActivity activity = Robolectric.buildActivity(ProductDetailBuyerShowListActivity.class,
                new Intent(app, ProductDetailBuyerShowListActivity.class).putExtra("item_id", 5L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The load finishes asynchronously, so the test polls until the adapter exists and holds
        // at least one row.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out, so it gets a
        // fixed 1080 by 4000 pixel area before the text search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertNotNull(TestApp.find(list, "Sweet"));
        // The first request for the show list must ask for page 1.
        assertEquals("1", backend.calls("appv6_6/getPostShowList/5").get(0).query.get("page"));
    }

    @Test
    public void aChosenTagStaysCheckedAfterItsShowsLoad() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The shared prefix stops right before the value of show_text, so each answer below closes
        // it with different text, and the two replies differ only in that field.
        String tags = "{\"status\":1,\"info\":\"\",\"data\":{\"tagList\":["
                + "{\"id\":1,\"title\":\"All\"},{\"id\":2,\"title\":\"Fruity\"}],\"comment_list\":["
                + "{\"show_id\":61,\"user_id\":8,\"user_nickname\":\"Lin\",\"is_video\":0,\"show_text\":";
        backend.answer("appv6_6/getPostShowList/5", tags + "\"Good wine\"}]}}");
        ProductDetailBuyerShowListActivity activity = Robolectric.buildActivity(ProductDetailBuyerShowListActivity.class,
                new Intent(app, ProductDetailBuyerShowListActivity.class).putExtra("item_id", 5L)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The test waits for the Fruity tag itself rather than for any row, so the tag is on
        // screen before it is clicked.
        TestApp.waitFor(() -> shown(list, "Fruity"));
        // The new reply is registered before the click, so the tag request receives the Fruity
        // wine text, which is how the test sees that the reload arrived.
        backend.answer("appv6_6/getPostShowList/5", tags + "\"Fruity wine\"}]}}");
        TestApp.find(list, "Fruity").performClick();
        TestApp.waitFor(() -> shown(list, "Fruity wine"));
        // The second call, at index 1, is the reload for the tapped tag, and it must carry 2, the
        // id Fruity has in tagList.
        assertEquals("2", backend.calls("appv6_6/getPostShowList/5").get(1).query.get("tagid"));
        // The list shows the Fruity shows, so Fruity is the checked tag (white text) and All is not.
        assertEquals(0xFFFFFFFF, TestApp.find(list, "Fruity").getCurrentTextColor());
        assertEquals(0xFF666666, TestApp.find(list, "All").getCurrentTextColor());
    }

    /**
     * Measures and lays out the list at the same fixed size on every call and then looks for the
     * text, so waitFor can poll it while rows are still being added.
     */
    private static boolean shown(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return TestApp.find(list, text) != null;
    }
}
