/*
 * Tests two favourites sub-screens that share one flow. openRow clicks a row on the favourites
 * hub, checks which activity the Intent names, and builds that activity from the same Intent. Each
 * test primes the stub with a fixed list for its endpoint: favorites/1 for inventories and
 * favorites/2 for videos. It waits for the ListView adapter to reach that count and checks a row
 * title. It then clicks a row and checks the detail activity started and its item_id extra.
 */
package com.ixrilia.hs.ui.user.favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryActivity;
import com.ixrilia.hs.ui.user.favorites.video.UserFavoritesVideoActivity;
import com.ixrilia.hs.ui.video.detail.VideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My favourites, the inventories and videos rows: each opens its list of what the backend holds,
 * and a row opens that inventory or video.
 */
@RunWith(RobolectricTestRunner.class)
public class UserFavoritesInventoryVideoTest {

    @Test
    public void inventoriesRowListsTheInventoriesAndOpensOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Two inventories with ids 61 and 62; the second, id 62, is the row clicked further down.
        backend.answer("appv2_3/favorites/1", "{\"status\":1,\"info\":\"\",\"data\":{\"objects\":["
                + "{\"id\":61,\"title\":\"Ten teas to know\",\"image\":\"\"},{\"id\":62,\"title\":\"Cellar basics\",\"image\":\"\"}]}}");
        android.app.Activity activity = openRow(R.id.favorites_list, UserFavoritesInventoryActivity.class);
        ListView list = activity.findViewById(R.id.lv_comment);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // size is the page size the screen sent with its first request, read back from the
        // recorded call.
        assertEquals("20", backend.calls("appv2_3/favorites/1").get(0).query.get("size"));
        // getView builds the row straight from the adapter, so the title can be checked without a
        // layout pass over the list.
        assertEquals("Cellar basics", ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.inventory_title)).getText().toString());

        // performItemClick with a null view and position 1 must map to the object with id 62,
        // which comes back as the item_id extra.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArticleSubjectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(62, opened.getIntExtra("item_id", 0));
    }

    @Test
    public void videosRowListsTheVideosAndOpensOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv2_3/favorites/2", "{\"status\":1,\"info\":\"\",\"data\":{\"objects\":["
                + "{\"id\":81,\"title\":\"Decanting\",\"image\":\"\"}]}}");
        android.app.Activity activity = openRow(R.id.favorites_video, UserFavoritesVideoActivity.class);
        ListView list = activity.findViewById(R.id.lv_comment);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("Decanting", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_video)).getText().toString());

        // Position 0 is the only video in the reply, id 81.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(81, opened.getIntExtra("item_id", 0));
    }

    /**
     * Shared by both tests. It fails early if the row opens a different screen. Passing the
     * captured Intent to buildActivity lets the screen read whatever extras the hub put on it.
     */
    private static android.app.Activity openRow(int row, Class<? extends android.app.Activity> screen) {
        UserFavoritesActivity favorites = Robolectric.buildActivity(UserFavoritesActivity.class).setup().get();
        favorites.findViewById(row).performClick();
        Intent intent = shadowOf(favorites).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
