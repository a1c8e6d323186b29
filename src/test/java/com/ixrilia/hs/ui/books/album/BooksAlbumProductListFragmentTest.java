/*
 * Hosts the author goods fragment for author 7 with the "new" sort in a bare activity, with a stub
 * backend answering that author's post list. It then waits for the list to fill and checks the
 * sort query that was sent and the empty label.
 */
package com.ixrilia.hs.ui.books.album;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An author's goods page loads the author's goods in the chosen order and lists them. */
@RunWith(RobolectricTestRunner.class)
public class BooksAlbumProductListFragmentTest {

    @Test
    public void authorGoodsAreListed() throws Exception {
        // The stub comes from the test application and gets a canned reply for author 7; the two
        // goods in it should become the two list rows.
        BackendStub backend = TestApp.backend(RuntimeEnvironment.getApplication(), null)
                .answer("appv6_6/book/getPoetPostList/7", "{\"status\":1,\"info\":\"\",\"data\":{\"title\":\"Li Bai\","
                        + "\"goodslist\":[{\"id\":1,\"title\":\"Ink stone\"},{\"id\":2,\"title\":\"Brush\"}]}}");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                BooksAlbumProductListFragment.newInstance(7, "new")).commitNow();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls until the adapter holds both goods from the reply; the sort passed to newInstance
        // should then appear as the sort query of the first recorded call.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("new", backend.calls("appv6_6/book/getPoetPostList/7").get(0).query.get("sort"));
        // Runs pending main-looper work so the empty label's visibility is settled before it is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_empty).getVisibility());
    }
}
