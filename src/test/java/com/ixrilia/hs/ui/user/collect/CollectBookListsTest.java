/*
 * Opens the collections screen in favourites mode and switches its pager to the book-lists tab.
 * That tab's fragment must list the two stubbed book lists and open the one that is tapped. The
 * open helper prepares the signed-in state and the intent. The page helper finds the tab's
 * fragment among those held by the activity's fragment manager.
 */
package com.ixrilia.hs.ui.user.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.user.collect.list.CollectFeatureFragment;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Collections, the book-lists tab (opened in favourites mode, type 1, as the mine tab's collect
 * label does): the collected book lists are listed and a tap opens that list.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectBookListsTest {

    @Test
    public void listsTheCollectedBookListsAndOpensOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_6/favouriteZhuanti", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":31,\"name\":\"Spring teas\"},{\"id\":32,\"name\":\"Old books\"}]}");
        MyCollectActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        // After the pager moves to index 1, the book-lists tab's fragment is found by its type
        // among the attached fragments.
        ListView list = page(activity, CollectFeatureFragment.class).getView().findViewById(R.id.list_view);
        // The adapter may not exist until the first answer arrives, so it is null-checked before
        // its count is read.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // The first request asks for page 1.
        assertEquals("1", backend.calls("appv6_6/favouriteZhuanti").get(0).query.get("page"));

        // A null view is enough here; position 1 is Old books, whose id 32 the book list screen
        // receives.
        list.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BookListRecommendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(32, opened.getIntExtra("id", 0));
    }

    private static MyCollectActivity open() {
        Application app = ApplicationProvider.getApplicationContext();
        // User id and authorization are set before the activity is built, since its requests start
        // during setup.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        Intent intent = new Intent(app, MyCollectActivity.class);
        intent.putExtra("type", 1);
        return Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T page(MyCollectActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without a view is skipped, so only a page whose view exists is returned,
            // and null when none matches.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        return null;
    }
}
