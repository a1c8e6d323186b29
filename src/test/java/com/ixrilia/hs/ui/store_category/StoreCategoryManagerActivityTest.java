/*
 * Drives the seller's category list screen against the backend stub, which answers one request
 * with two categories. It then checks the rows the adapter builds, the empty view, and the editor
 * launch after switching to edit mode. The stub records each request, so the test can read back
 * the uid the screen sent as well as check what it rendered.
 */
package com.ixrilia.hs.ui.store_category;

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
import com.ixrilia.hs.ui.store_category.add.AddStoreCategoryActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller's category list loads the signed-in user's categories and shows each with its product
 * count; in edit mode a tap opens the editor for that category.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCategoryManagerActivityTest {

    @Test
    public void categoriesAreListedAndEditModeOpensTheEditor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The user id set here is what the list request must carry; the assertion below expects it
        // as the string "42" in the uid query parameter.
        PreferenceHelper.setUserId(42);
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":3,\"sort_name\":\"Green tea\",\"goods_num\":5},"
                + "{\"id\":4,\"sort_name\":\"Teapots\",\"goods_num\":0}]}");
        StoreCategoryManagerActivity activity = Robolectric.buildActivity(StoreCategoryManagerActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_store_category);
        // Loading is asynchronous, so the test waits until both categories reach the adapter
        // before reading any row.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("42", backend.calls("appv5_2/sort/getGoodsSort").get(0).query.get("uid"));

        // Rows are built straight from the adapter with no convertView, so they reflect only the
        // bound data, not a laid-out list.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Green tea", ((TextView) first.findViewById(R.id.tv_category_name)).getText().toString());
        assertEquals(app.getString(R.string.category_number_format, 5),
                ((TextView) first.findViewById(R.id.tv_tip_number)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        // Teapots has goods_num 0, so its count label is hidden rather than showing a zero count.
        assertEquals(View.GONE, second.findViewById(R.id.tv_tip_number).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());

        // Edit mode is switched on first, because the item tap below is expected to open the
        // editor in that mode.
        activity.findViewById(R.id.tv_right).performClick();
        list.performItemClick(second, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddStoreCategoryActivity.class.getName(), next.getComponent().getClassName());
        // Position 1 is Teapots, so the editor receives its id 4.
        assertEquals(4, next.getIntExtra("id", -1));
    }
}
