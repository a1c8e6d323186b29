/*
 * Opens BooksAlbumProductListActivity with an id, type 3 and a title, then waits for the
 * RecyclerView adapter to hold the two canned goods. It checks the query of the first goods
 * request, taps the sales sort and checks the second request.
 */
package com.ixrilia.hs.ui.books.album;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.server.BackendStub.Call;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A book album as a home tag opens it (its id, type 3, its title): the album's goods come from the
 * backend under the album title, and the sales sort asks again sorted by sales.
 */
@RunWith(RobolectricTestRunner.class)
public class BooksAlbumProductListActivityTest {

    @Test
    public void showsTheAlbumsGoodsAndSortsThemBySales() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One canned answer serves both the first load and the sorted reload.
        backend.answer("appv6_6/getHomeTagGoodsList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":101,\"title\":\"Poems of the south\",\"post_subtitle\":\"Hardback\",\"cover\":\"\"},"
                + "{\"id\":102,\"title\":\"River letters\",\"post_subtitle\":\"\",\"cover\":\"\"}]}");
        BooksAlbumProductListActivity activity = Robolectric.buildActivity(BooksAlbumProductListActivity.class,
                new Intent(app, BooksAlbumProductListActivity.class).putExtra("id", 12).putExtra("type", 3)
                        .putExtra("title", "Autumn books")).setup().get();
        // The title extra is shown as given, before any request completes.
        assertEquals("Autumn books", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Call first = backend.calls("appv6_6/getHomeTagGoodsList").get(0);
        // The intent's id, 12, goes out as the type query parameter, and the first load uses
        // sort_by_zonghe.
        assertEquals("12", first.query.get("type"));
        assertEquals("sort_by_zonghe", first.query.get("sort"));

        // Tapping tv_sales sends a second request rather than reordering the shown items locally.
        activity.findViewById(R.id.tv_sales).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_6/getHomeTagGoodsList").size() == 2);
        List<Call> calls = backend.calls("appv6_6/getHomeTagGoodsList");
        assertEquals("sort_by_xiaoliang", calls.get(1).query.get("sort"));
        // Changing the sort starts again from page 1.
        assertEquals("1", calls.get(1).query.get("page"));
    }
}
