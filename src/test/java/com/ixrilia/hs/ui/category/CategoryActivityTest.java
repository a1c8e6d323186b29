/*
 * Robolectric tests that drive the category screen from one stubbed backend answer each. The first
 * test loads a tree with children and grandchildren and checks the request's level and depth
 * parameters. It then switches between top-level rows and follows a grandchild into the posts
 * screen. The second test lets the answer arrive while the screen is stopped and checks the right
 * list is filled on return. Each answer is registered before the activity is built, so it is in
 * place for the request the screen makes as it starts.
 */
package com.ixrilia.hs.ui.category;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The category screen asks the backend for the category tree, lists the top level on the left,
 * shows the children of the picked one on the right, and a tapped child opens its posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {

    @Test
    public void pickingACategoryShowsItsChildrenAndAChildOpensItsPosts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Books (1) has the child Novels (11), which has the grandchild Mystery (111). Music (2)
        // has one child, Vinyl (21). The left list should therefore hold two rows.
        backend.answer("appv3/categories", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":1,\"name\":\"Books\",\"children\":[{\"id\":11,\"name\":\"Novels\","
                + "\"children\":[{\"id\":111,\"name\":\"Mystery\"}]}]},"
                + "{\"id\":2,\"name\":\"Music\",\"children\":[{\"id\":21,\"name\":\"Vinyl\"}]}]}");
        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, new Intent(app, CategoryActivity.class))
                .setup().get();
        ListView left = activity.findViewById(R.id.left_listview);
        // The adapter fills only after the answer is handled, so the test waits for both top-level
        // rows before it reads the recorded request.
        TestApp.waitFor(() -> left.getAdapter().getCount() == 2);
        // Query values are compared as strings: the first recorded call must carry level 1 and
        // depth 2.
        assertEquals("1", backend.calls("appv3/categories").get(0).query.get("level"));
        assertEquals("2", backend.calls("appv3/categories").get(0).query.get("depth"));

        // Position 1 is Music. Idling the main looper runs the work the click posted, so the right
        // list shows Vinyl before it is read.
        shadowOf(left).performItemClick(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView right = activity.findViewById(R.id.second_category_list_view);
        assertEquals("Vinyl", ((CategoryVo) right.getAdapter().getItem(0)).getName());

        shadowOf(left).performItemClick(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        right = activity.findViewById(R.id.second_category_list_view);
        // A row of the right list holds a label and a grid of that child's own children. With a
        // null convertView, getView inflates a fresh row for position 0, which is Novels.
        View row = right.getAdapter().getView(0, null, right);
        assertEquals("Novels", ((TextView) row.findViewById(R.id.tv_select_category_label)).getText().toString());
        GridView grid = row.findViewById(R.id.category_grid_view);
        // Cell 0 of the grid is Mystery. Its click must start CategoryPostsActivity with the name
        // as "title" and 111 as "categoryId". The default of 0 makes a missing int extra fail the
        // check.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryPostsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Mystery", started.getStringExtra("title"));
        assertEquals(111, started.getIntExtra("categoryId", 0));
    }

    @Test
    public void categoriesArrivingWhileInTheBackgroundShowTheFirstOnReturn() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3/categories", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":1,\"name\":\"Books\",\"children\":[{\"id\":11,\"name\":\"Novels\"}]}]}");
        // Sent to the background before the answer is handed to the main thread.
        ActivityController<CategoryActivity> screen = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(app, CategoryActivity.class)).create().start().postCreate(null).resume().pause().stop();
        ListView left = screen.get().findViewById(R.id.left_listview);
        // A one-row left list shows the answer was handled while the screen was stopped, before it
        // comes back.
        TestApp.waitFor(() -> left.getAdapter().getCount() == 1);

        // After restart and resume, the right list must show the first category's children
        // (Novels) without any click.
        screen.restart().resume();
        ListView right = screen.get().findViewById(R.id.second_category_list_view);
        assertEquals("Novels", ((CategoryVo) right.getAdapter().getItem(0)).getName());
    }
}
