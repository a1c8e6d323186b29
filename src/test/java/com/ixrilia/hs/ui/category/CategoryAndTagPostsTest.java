/*
 * Robolectric tests for the category posts screen and the tag posts screen, each fed by one
 * stubbed answer. The category test reads the title and id from the intent and waits for both the
 * child-category row and the goods grid inside container_category. It checks the query of the
 * first request, then checks that pressing the price tab issues another request with a different
 * sort value. The tag tests check one pager page per category and the first page's list. They also
 * check that load-more is disabled when totalPages is 1, and that a single page with hidden tabs
 * appears when categories is empty.
 */
package com.ixrilia.hs.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.ui.category.tagposts.TagPostsActivity;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Category posts: child categories in a row, the goods grid, and the sort tabs that ask again.
 * Tag posts: one tab per category of the tag, the first filled from the first answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndTagPostsTest {

    @Test
    public void categoryPostsListChildrenAndGoodsAndThePriceTabSortsAscending() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Two child categories and one goods item, so the child row should hold two items and the
        // goods grid one.
        backend.answer("appv6_4/getCategoryGoodsList", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"children_categories\":[{\"id\":12,\"name\":\"Poems\"},{\"id\":13,\"name\":\"Plays\"}],"
                + "\"goodslist\":[{\"id\":41,\"type\":1,\"title\":\"Old atlas\",\"price\":\"30\"}]}}");
        CategoryPostsActivity activity = Robolectric.buildActivity(CategoryPostsActivity.class,
                new Intent(app, CategoryPostsActivity.class).putExtra("categoryId", 11).putExtra("title", "Novels"))
                .setup().get();
        assertEquals("Novels", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // Two RecyclerViews share the id recycler_view, and findViewById returns the first match
        // in a depth-first search. The test takes that first match as the children row and finds
        // the goods list by searching inside container_category instead.
        RecyclerView children = activity.findViewById(R.id.recycler_view);
        RecyclerView[] goods = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            View box = activity.findViewById(R.id.container_category);
            // container_category may not be inflated yet, so a null is checked before searching
            // inside it.
            goods[0] = box == null ? null : box.findViewById(R.id.recycler_view);
            return children.getAdapter().getItemCount() == 2 && goods[0] != null
                    && goods[0].getAdapter() != null && goods[0].getAdapter().getItemCount() == 1;
        });
        // category_id echoes the int extra 11 as a string. The first request must use the default
        // sort value, with the composite tab selected to match.
        assertEquals("11", backend.calls("appv6_4/getCategoryGoodsList").get(0).query.get("category_id"));
        assertEquals("sort_by_zonghe", backend.calls("appv6_4/getCategoryGoodsList").get(0).query.get("sort"));
        assertTrue(activity.findViewById(R.id.tv_composite).isSelected());

        // The call count is taken before the click, so the wait can detect the new request and
        // read it at exactly that index.
        int before = backend.calls("appv6_4/getCategoryGoodsList").size();
        activity.findViewById(R.id.tv_product_price).performClick();
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return backend.calls("appv6_4/getCategoryGoodsList").size() > before;
        });
        // The request at index `before` is the one the click caused. It must carry the price sort
        // value, and the price tab must become selected.
        assertEquals("sort_by_jiage_di", backend.calls("appv6_4/getCategoryGoodsList").get(before).query.get("sort"));
        assertTrue(activity.findViewById(R.id.tv_product_price).isSelected());
    }

    @Test
    public void tagPostsShowOneTabPerCategory() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The payload nests data twice: data.data holds categories and item_list. Two categories
        // should give two pager pages, and the single result row belongs to the first page.
        backend.answer("appv3/tag/posts", "{\"status\":1,\"info\":\"\",\"data\":{\"data\":{"
                + "\"categories\":[{\"id\":1,\"name\":\"Maps\"},{\"id\":2,\"name\":\"Prints\"}],"
                + "\"item_list\":{\"totalPages\":1,\"result\":[{\"id\":61,\"title\":\"Sea chart\",\"user_name\":\"Ann\"}]}}}}");
        TagPostsActivity activity = Robolectric.buildActivity(TagPostsActivity.class,
                new Intent(app, TagPostsActivity.class).putExtra("tag", "vintage")).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
        });
        // The "tag" extra must reach the request as the tag query parameter.
        assertEquals("vintage", backend.calls("appv3/tag/posts").get(0).query.get("tag"));
        // Page titles follow the order of the category names, so index 1 is Prints.
        assertEquals("Prints", pager.getAdapter().getPageTitle(1).toString());
        // Pages are attached to the pager only after it populates. The poll therefore waits until
        // child 0 exists before searching it for the list.
        ListView[] list = new ListView[1];
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            list[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.tag_posts_listview) : null;
            return list[0] != null && list[0].getAdapter().getCount() == 1;
        });
        // A fresh row for position 0 must show the post's title.
        View row = list[0].getAdapter().getView(0, null, list[0]);
        assertEquals("Sea chart", ((TextView) row.findViewById(R.id.item_category_tag_title)).getText().toString());
    }
    @Test
    public void aTagWithOnePageOfPostsOffersNoLoadMore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // totalPages is 1, so there is no further page to load.
        backend.answer("appv3/tag/posts", "{\"status\":1,\"info\":\"\",\"data\":{\"data\":{\"categories\":[],"
                + "\"item_list\":{\"totalPages\":1,\"result\":[{\"id\":62,\"title\":\"Tin toy\"}]}}}}");
        TagPostsActivity activity = Robolectric.buildActivity(TagPostsActivity.class,
                new Intent(app, TagPostsActivity.class).putExtra("tag", "toys")).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        SmoothRefreshLayout[] refresh = new SmoothRefreshLayout[1];
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            refresh[0] = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.smooth_refresh_layout) : null;
            return refresh[0] != null;
        });
        // With only one page, the first page's refresh layout must not offer load-more.
        assertTrue(refresh[0].isDisabledLoadMore());
    }

    @Test
    public void aTagWithoutCategoriesShowsOnePageAndNoTabs() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // An empty categories array is answered with posts still present.
        backend.answer("appv3/tag/posts", "{\"status\":1,\"info\":\"\",\"data\":{\"data\":{\"categories\":[],"
                + "\"item_list\":{\"totalPages\":1,\"result\":[{\"id\":62,\"title\":\"Tin toy\"}]}}}}");
        TagPostsActivity activity = Robolectric.buildActivity(TagPostsActivity.class,
                new Intent(app, TagPostsActivity.class).putExtra("tag", "toys")).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return pager.getAdapter() != null;
        });
        // One page still holds the posts, but the tab strip is hidden with GONE rather than
        // showing an empty row of tabs.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(View.GONE, activity.findViewById(R.id.tabs).getVisibility());
    }
}
