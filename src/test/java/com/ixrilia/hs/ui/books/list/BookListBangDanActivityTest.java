/*
 * Starts the ranking list screen with id 8 and the collect detail type, and answers its goods
 * request from a stub backend. It then checks the title, the first page request and the second
 * row's title.
 */
package com.ixrilia.hs.ui.books.list;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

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
 * A ranking list as the book channel's ranking row opens it (its id, type 2): the ranking's goods
 * and name come from the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListBangDanActivityTest {

    @Test
    public void showsTheRankingsGoodsUnderItsName() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The ranking's name comes from data_detail and its two goods from data_list; the intent's
        // id 8 appears in the request path.
        backend.answer("appv6_6/book/bangGoodsList/8", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"data_detail\":{\"name\":\"Best sellers\"},"
                + "\"data_list\":[{\"id\":101,\"title\":\"Poems of the south\",\"post_subtitle\":\"Hardback\",\"cover\":\"\"},"
                + "{\"id\":102,\"title\":\"River letters\",\"post_subtitle\":\"\",\"cover\":\"\"}]}}");
        BookListBangDanActivity activity = Robolectric.buildActivity(BookListBangDanActivity.class,
                new Intent(app, BookListBangDanActivity.class).putExtra("id", 8)
                        .putExtra("type", BookListBangDanActivity.TYPE_COLLECT_DETAIL)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Best sellers", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The first load asks for page 1.
        assertEquals("1", backend.calls("appv6_6/book/bangGoodsList/8").get(0).query.get("page"));
        // A measure with unspecified specs followed by a fixed layout makes the RecyclerView
        // create its rows, so child 1 is the second goods item.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 3000);
        assertEquals("River letters", ((TextView) list.getChildAt(1).findViewById(R.id.tv_product_title)).getText().toString());
    }
}
