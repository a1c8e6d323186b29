/*
 * Opens the seller category screen under Robolectric, with a BackendStub answering the seller's
 * category list and the goods of one category. The first test passes category 4 and seller 42. It
 * checks both requests' queries, the labels ("all" plus two categories, with index 2 selected) and
 * the one listed product. The second test opens with no category and waits for the first goods
 * load. It then swaps the goods answer for an empty page and taps the one real category label with
 * real touch events, expecting a request for sort 3 and an empty grid.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.personal.adapter.MostPopularAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A seller's goods by category, as the seller's page opens it for one category: the labels show
 * "all" and the seller's categories with that one selected, and the grid lists its goods.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCategoryActivityTest {

    @Test
    public void chosenCategoryIsSelectedAndItsGoodsListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"sort_name\":\"Green tea\",\"goods_num\":5},"
                + "{\"id\":4,\"sort_name\":\"Teapots\",\"goods_num\":1}]}");
        backend.answer("appv5_2/user/goodsSortInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,"
                + "\"goodslist\":[{\"id\":\"9\",\"title\":\"Clay teapot\",\"price\":\"88\"}]}}");

        Intent intent = new Intent(app, SellerCategoryActivity.class)
                .putExtra("name", "Old Books Lin").putExtra("item_id", 4).putExtra("user_id", 42L);
        SellerCategoryActivity activity = Robolectric.buildActivity(SellerCategoryActivity.class, intent).setup().get();
        // The goods grid is the RecyclerView found inside the refresh layout, because the id is
        // looked up within it.
        RecyclerView goods = activity.findViewById(R.id.smooth_refresh_layout).findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> goods.getAdapter().getItemCount() == 1);

        // uid comes from the user_id extra, in both the category list request and the goods
        // request.
        assertEquals("42", backend.calls("appv5_2/sort/getGoodsSort").get(0).query.get("uid"));
        BackendStub.Call call = backend.calls("appv5_2/user/goodsSortInfo").get(0);
        assertEquals("4", call.query.get("sortid"));
        assertEquals("42", call.query.get("uid"));
        SellerCategoryAdapter labels = (SellerCategoryAdapter) ((RecyclerView) activity.findViewById(R.id.recycler_label)).getAdapter();
        // The three labels are the "all" entry at index 0 followed by the two answered categories,
        // so category 4, the second one, sits at index 2.
        assertEquals(3, labels.getItemCount());
        assertEquals(app.getString(R.string.all), labels.getData().get(0).getSort_name());
        assertEquals(2, labels.getSelectedPosition());
        assertEquals("Clay teapot", ((MostPopularAdapter) goods.getAdapter()).getData().get(0).getTitle());
    }

    /** Picking a category with no goods empties the grid instead of keeping the last category's goods. */
    @Test
    public void aCategoryWithoutGoodsShowsNoGoods() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"sort_name\":\"Green tea\",\"goods_num\":0}]}");
        backend.answer("appv5_2/user/goodsSortInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":1,"
                + "\"goodslist\":[{\"id\":\"9\",\"title\":\"Clay teapot\",\"price\":\"88\"}]}}");

        // No item_id is passed here, and the first goods load still returns the teapot, so the
        // grid holds one item before the tap.
        Intent intent = new Intent(app, SellerCategoryActivity.class).putExtra("user_id", 42L);
        SellerCategoryActivity activity = Robolectric.buildActivity(SellerCategoryActivity.class, intent).setup().get();
        RecyclerView goods = activity.findViewById(R.id.smooth_refresh_layout).findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> goods.getAdapter().getItemCount() == 1);

        // From here on, the goods request is answered with an empty page, and the test expects
        // that page to clear the grid.
        backend.answer("appv5_2/user/goodsSortInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPages\":0,\"goodslist\":[]}}");
        RecyclerView labels = activity.findViewById(R.id.recycler_label);
        // The label list holds "all" and Green tea, so it has two laid-out children, and index 1
        // is Green tea.
        TestApp.waitFor(() -> labels.getChildCount() == 2);
        View greenTea = labels.getChildAt(1);
        int[] at = new int[2];
        greenTea.getLocationInWindow(at);
        // The label's centre in window coordinates; events dispatched to the decor view are in the
        // same coordinates, so the down and up land on that label.
        float x = at[0] + greenTea.getWidth() / 2f;
        float y = at[1] + greenTea.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point make a tap that goes through the view
        // system's touch handling, instead of calling performClick on the label.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        TestApp.waitFor(() -> backend.calls("appv5_2/user/goodsSortInfo").size() == 2);
        // The second goods call asks for sort 3, the id of the tapped Green tea label.
        assertEquals("3", backend.calls("appv5_2/user/goodsSortInfo").get(1).query.get("sortid"));
        TestApp.waitFor(() -> goods.getAdapter().getItemCount() == 0);
    }
}
