/*
 * Robolectric tests for a category ad that leads to a top-10 product list, and for that list when
 * it is empty. The first test feeds a category with one ad and clicks the ad cell. It then builds
 * ProductTop10Activity from the very intent the click started, so the extras passed between the
 * two screens are checked end to end. The second test starts the top-10 screen directly with id
 * "8". Both tests idle the main looper inside each wait, because the views are filled by work
 * posted to it.
 */
package com.ixrilia.hs.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.category.ads_top.ProductTop10Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A category's ads show beside its children; an ad that links to a top-10 list opens it, and the
 * list shows the ranked products under the category's name.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAdTop10Test {

    @Test
    public void aCategoryAdOpensItsTop10List() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The only ad carries url "7". The click below must open the top-10 screen with that
        // string as its "id", and the second stub answers the path built from the same value. img
        // is empty.
        backend.answer("appv3/categories", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":1,\"name\":\"Books\",\"adList\":[{\"id\":4,\"img\":\"\",\"description\":\"Best sellers\","
                + "\"urlType\":15,\"url\":\"7\"}],\"children\":[{\"id\":11,\"name\":\"Novels\"}]}]}");
        backend.answer("appv6/cate/7/getCategoryTop10", "{\"status\":1,\"info\":\"\",\"data\":{\"catename\":\"Top novels\","
                + "\"result\":[{\"id\":31,\"post_title\":\"Dune\",\"price\":\"20\"},{\"id\":32,\"post_title\":\"Emma\",\"price\":\"9\"}]}}");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(app, CategoryActivity.class)).setup().get();
        // The lambda can capture only effectively final locals, so a one-element array carries the
        // grid it finds back out.
        GridView[] ads = new GridView[1];
        // The ad grid may not exist until the answer is rendered. Each poll idles the looper and
        // looks the grid up again, guarding against a null view or adapter before counting.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            ads[0] = activity.findViewById(R.id.ad_grid_view);
            return ads[0] != null && ads[0].getAdapter() != null && ads[0].getAdapter().getCount() == 1;
        });
        View cell = ads[0].getAdapter().getView(0, null, ads[0]);
        assertEquals("Best sellers", ((TextView) cell.findViewById(R.id.item_home_name)).getText().toString());
        // performItemClick with the freshly inflated cell calls the grid's item listener directly,
        // so no layout pass is needed.
        ads[0].performItemClick(cell, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductTop10Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("id"));

        ProductTop10Activity top = Robolectric.buildActivity(ProductTop10Activity.class, opened).setup().get();
        RecyclerView list = top.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getItemCount() == 2;
        });
        // The heading comes from the answer's catename ("Top novels"), not from the category name
        // Books.
        assertEquals("Top novels", ((TextView) top.findViewById(R.id.tv_title)).getText().toString());
        // RecyclerView creates child views only during layout. It is measured and laid out at
        // exactly 1080 by 4000, tall enough for both rows, so getChildAt(1) is the second product,
        // Emma.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals("Emma", ((TextView) list.getChildAt(1).findViewById(R.id.item_category_tag_title)).getText().toString());
        // The first-ranked row must show its rank image.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_top_number).getVisibility());
    }
    @Test
    public void anEmptyTop10ShowsTheEmptyNotice() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The result array is empty. No categories stub is needed, because the top-10 screen is
        // opened directly.
        backend.answer("appv6/cate/8/getCategoryTop10", "{\"status\":1,\"info\":\"\",\"data\":{\"catename\":\"Top prints\",\"result\":[]}}");
        ProductTop10Activity top = Robolectric.buildActivity(ProductTop10Activity.class,
                new Intent(app, ProductTop10Activity.class).putExtra("id", "8")).setup().get();
        TextView title = top.findViewById(R.id.tv_title);
        // The item count is 0 both before and after the answer, so a non-empty heading is what
        // marks the answer as handled.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return title.getText().length() > 0;
        });
        assertEquals("Top prints", title.getText().toString());
        // With no products, the empty notice must be visible and the adapter must hold no items.
        assertEquals(View.VISIBLE, top.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(0, ((RecyclerView) top.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
