/*
 * Drives BookMainActivity against a backend stub whose homepage reply holds one section at a time,
 * and checks what each section turns into. Each of the first three tests waits until the section
 * list holds exactly one item, then inspects the request body and taps an entry, or lays the list
 * out tall enough to reach the first row's views. The last test skips the network path and calls
 * BookListSectionAdapter.getView directly to check how a reused row is rebound.
 */
package com.ixrilia.hs.ui.books.tutorials;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.BookMainGuideDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.book_list.BookListActivity;
import com.ixrilia.hs.ui.books.book_list.BookListBean;
import com.ixrilia.hs.ui.books.tutorials.adapter.BookListSectionAdapter;
import com.ixrilia.hs.ui.books.tutorials.model.BookDataListModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The book channel as the home channel key "book" opens it: it asks for its sections, shows the
 * banner the backend sends, and the book list entry opens the book lists.
 */
@RunWith(RobolectricTestRunner.class)
public class BookMainActivityTest {

    @Test
    public void showsTheSectionsAndOpensTheBookLists() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // One rotation entry with url_type 0 and an empty image and url; it is what makes the
        // section list hold one item.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageBookRotation\":"
                + "{\"model_data\":[{\"title\":\"Spring poems\",\"image\":\"\",\"url_type\":0,\"url\":\"\"}]}}}");
        BookMainActivity activity = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String sent = backend.calls("appv6_5/homepage").get(0).body;
        // The body must name both the rotation and the bang list sections, showing that a single
        // request asks for several sections; the body itself is the failure message.
        assertTrue(sent, sent.contains("HomepageBookRotation") && sent.contains("HomepageBookBangList"));

        GridView grid = activity.findViewById(R.id.top_grid_view);
        // Position 1 of the top grid is the entry that opens the book lists; the shadow click goes
        // through the grid's item click listener.
        shadowOf(grid).performItemClick(1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theAdBannerWithoutALinkOpensTheGuide() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // url_type 5 with an empty url; tapping this banner is expected to show
        // BookMainGuideDialog rather than follow a link.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageBookAd\":"
                + "{\"model_data\":[{\"title\":\"How to read\",\"image\":\"\",\"url_type\":5,\"url\":\"\"}]}}}");
        BookMainActivity activity = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // A height of 4000 leaves room for the whole first row, so getChildAt(0) is bound and its
        // cover view exists.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        list.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        // Idling lets the fragment transaction that shows the dialog run before the fragment list
        // is searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BookMainGuideDialog && f.isAdded()));
    }

    @Test
    public void theNewListSectionShowsItsBooks() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // This section's model_data is an object holding a data_list, unlike the array used by the
        // banner sections.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageBookNewBangRanking\":"
                + "{\"model_data\":{\"data_list\":[{\"id\":3,\"title\":\"Autumn verses\",\"cover\":\"\"}]}}}}");
        BookMainActivity activity = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The section row holds its own RecyclerView under the same id, so it is found from the
        // row, not from the activity.
        RecyclerView books = list.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals(1, books.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.new_list_bang),
                ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_label)).getText().toString());
    }

    @Test
    public void aBookListWithoutACoverHidesTheLabelOfTheRowItReuses() throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        BookMainActivity activity = Robolectric.buildActivity(BookMainActivity.class).setup().get();
        BookListBean cover = new BookListBean();
        cover.setName("Spring");
        cover.setIntro("poems");
        BookDataListModel withCover = new BookDataListModel();
        withCover.setCoverData(cover);
        // Row 0 has cover data and row 1 has none.
        BookListSectionAdapter adapter = new BookListSectionAdapter(activity,
                Arrays.asList(withCover, new BookDataListModel()), R.layout.item_book_list_recommend);
        ListView parent = new ListView(activity);
        View row = adapter.getView(0, null, parent);
        // Passing row as the convert view rebinds the same view for the coverless item, as a
        // ListView reusing a row would; whatever label row 0 set must end up GONE.
        adapter.getView(1, row, parent);
        assertEquals(View.GONE, row.findViewById(R.id.tv_alpha_label).getVisibility());
    }
}
