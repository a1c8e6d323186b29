/*
 * Three Robolectric tests of the book list screen, each with its own stub backend answering the
 * book list endpoint. The first checks the row texts. It also checks that the starting tab asks
 * with sort created_at and the second tab with count_fav, and that a row starts the recommended
 * list. The second stores a user, opens the share panel from a row, picks a share target, and
 * waits for the share call and a share count of 3. The third compares a fresh row with one
 * recycled from a coloured row.
 */
package com.ixrilia.hs.ui.books.book_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The book lists as the book channel opens them: the newest tab asks for lists by date and shows
 * them, the hottest tab asks by favourites, a list opens its recommended book list, and sharing a
 * list tells the backend which list was shared.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListActivityTest {

    @Test
    public void listsTheBookListsByTabAndOpensOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One list with zhuanti_id 40 and id 4; clicking it later must pass 40 as the id extra and
        // 4 as item_id.
        backend.answer("appv6_6/book/getBookList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":4,\"zhuanti_id\":40,\"name\":\"Autumn reading\",\"intro\":\"\",\"description\":\"Ten quiet books\","
                + "\"created_at\":\"2020-10-01\",\"count_share\":2,\"count_fav\":9}]}");
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> {
            // The list has no size in the test host, so each poll measures and lays it out at an
            // exact 1080 by 3000; without a layout pass the ListView creates no child rows.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            return list.getChildCount() > 0;
        });
        assertEquals("Autumn reading", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ten quiet books", ((TextView) list.getChildAt(0).findViewById(R.id.tv_books_content)).getText().toString());
        // The tab shown at start asks for lists sorted by date.
        assertEquals("created_at", backend.calls("appv6_6/book/getBookList").get(0).query.get("sort"));

        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Moving to the second tab makes a further request. anyMatch accepts the favourites sort
        // in any recorded call, not at a fixed index.
        pager.setCurrentItem(1);
        TestApp.waitFor(() -> backend.calls("appv6_6/book/getBookList").size() >= 2);
        assertTrue(backend.calls("appv6_6/book/getBookList").stream().anyMatch(c -> "count_fav".equals(c.query.get("sort"))));

        // Position 0 is the Autumn reading list, so the started intent should carry its zhuanti_id
        // 40 as id and its id 4 as item_id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BookListRecommendActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(40, next.getIntExtra("id", 0));
        assertEquals(4, next.getIntExtra("item_id", 0));
    }

    @Test
    public void sharingAListTellsTheBackendAndCountsOneMore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A user id and authorization are stored before the activity is built.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/book/getBookList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":4,\"zhuanti_id\":40,\"name\":\"Autumn reading\",\"created_at\":\"2020-10-01\",\"count_share\":2}]}");
        // The share endpoint takes the list id 4 in its path. count_share starts at 2, so a
        // successful share should show 3.
        backend.answer("appv6_6/book/shareBook/4", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            return list.getChildCount() > 0;
        });
        list.getChildAt(0).findViewById(R.id.iv_share_count).performClick();
        // Runs pending main-looper work so the share panel has been added before the test searches
        // for it.
        shadowOf(Looper.getMainLooper()).idle();
        SharePanelDialog panel = null;
        // The panel is looked up under an empty tag in each page fragment's child manager. The
        // last SharePanelDialog found is kept, and panel stays null if none is found.
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            Fragment found = page.getChildFragmentManager().findFragmentByTag("");
            panel = found instanceof SharePanelDialog ? (SharePanelDialog) found : panel;
        }
        panel.getView().findViewById(R.id.weixin_friend_layout).performClick();
        // Picking a share target must lead to the share call for list 4.
        TestApp.waitFor(() -> !backend.calls("appv6_6/book/shareBook/4").isEmpty());
        // The row is laid out again on each poll so the rebound row can be read; its share text
        // only has to contain 3.
        TestApp.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 3000);
            return ((TextView) list.getChildAt(0).findViewById(R.id.tv_share_count)).getText().toString().contains("3");
        });
    }

    @Test
    public void aRecycledRowWithoutColoursShowsTheLayoutColours() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Row 4 sets all four colours; row 5 sets none, so it should look the same as a row built
        // straight from the layout.
        backend.answer("appv6_6/book/getBookList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":4,\"name\":\"Red\",\"color_bg\":\"#ff0000\",\"color_title\":\"#00ff00\",\"color_text\":\"#0000ff\",\"color_time\":\"#ffff00\"},"
                + "{\"id\":5,\"name\":\"Plain\"}]}");
        BookListActivity activity = Robolectric.buildActivity(BookListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 built with no convert view gives the layout's own colours to compare against.
        View fresh = list.getAdapter().getView(1, null, list);
        // Position 1 built into the view made for the coloured position 0. The assertions require
        // the adapter to reset what row 0 set instead of keeping it.
        View recycled = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        // Each of the four texts must have the same current colour in both views.
        for (int id : new int[]{R.id.tv_title, R.id.tv_books_content, R.id.tv_time, R.id.tv_collection_number}) {
            assertEquals(((TextView) fresh.findViewById(id)).getCurrentTextColor(), ((TextView) recycled.findViewById(id)).getCurrentTextColor());
        }
        // The recycled row must also have no background and no colour filter on its arrow.
        assertNull(recycled.getBackground());
        assertNull(((ImageView) recycled.findViewById(R.id.iv_right_arrow)).getColorFilter());
    }
}
