/*
 * Five tests of the recommended book list screen, each starting it with list id 40 and a stub
 * reply for that list. They check the title and collect count, and that collecting posts the list
 * id and shows one more. Further checks: an item_id extra makes the screen fetch and show the top
 * buyers, and the three tabs appear even without zhuanti_info. Sharing must call the share
 * endpoint for the item id, and the author tab's images and goods must survive the activity being
 * recreated.
 */
package com.ixrilia.hs.ui.books.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.tabs.TabLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.books.recommend.fragment.AuthorInfoFragment;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A recommended book list as a collected list opens it (its id only): its name and collect count
 * come from the backend, collecting it sends the list id and counts one more, and sharing it tells
 * the backend which list was shared.
 */
@RunWith(RobolectricTestRunner.class)
public class BookListRecommendActivityTest {

    @Test
    public void showsTheListAndCollectsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // collectNum 12 with is_collect 0, so the collect text starts at 12 and one collect should
        // raise it to 13.
        backend.answer("appv6_6/getZhuantiInfo/40", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"zhuanti_info\":{\"name\":\"Tang verse\",\"intro\":\"for winter\",\"img\":\"\",\"desc\":\"Old poems\","
                + "\"is_collect\":0,\"collectNum\":12},"
                + "\"relative_goods\":{\"name\":\"Books\",\"style\":1,\"goods_list\":[{\"id\":101,\"title\":\"Poems of the south\",\"cover\":\"\"}]},"
                + "\"relative_posts\":{\"name\":\"Poets\"},"
                + "\"relative_videos\":{\"name\":\"Videos\",\"video_list\":[]}}}");
        // The favourite reply is stubbed before start so the post sent on click gets an answer.
        backend.answer("appv3_4/addFavourite", "{\"status\":1,\"info\":\"ok\",\"data\":\"\"}");
        BookListRecommendActivity activity = Robolectric.buildActivity(BookListRecommendActivity.class,
                new Intent(app, BookListRecommendActivity.class).putExtra("id", 40)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TestApp.waitFor(() -> "Tang verse".contentEquals(title.getText()));
        TextView collect = activity.findViewById(R.id.tv_collect);
        // The expected text is built from the app's own format string with 12, so the check
        // follows the resource wording.
        assertEquals(app.getString(R.string.collect_count_format, 12), collect.getText().toString());

        collect.performClick();
        // Waits for the count text to be formatted with 13 after the favourite post.
        TestApp.waitFor(() -> app.getString(R.string.collect_count_format, 13).contentEquals(collect.getText()));
        Map<String, String> form = backend.calls("appv3_4/addFavourite").get(0).form;
        // The list id 40 goes out as item_id, and the favourite type is 5.
        assertEquals("40", form.get("item_id"));
        assertEquals("5", form.get("type"));
    }

    @Test
    public void withAnItemIdTheDrawerShowsTheTopBuyers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getZhuantiInfo/40", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"zhuanti_info\":{\"name\":\"Tang verse\",\"intro\":\"\",\"img\":\"\",\"desc\":\"\"},"
                + "\"relative_goods\":{\"name\":\"Books\",\"style\":1,\"goods_list\":[{\"id\":101,\"title\":\"Poems\",\"cover\":\"\"}]},"
                + "\"relative_posts\":{\"name\":\"Poets\"},\"relative_videos\":{\"name\":\"Videos\",\"video_list\":[]}}}");
        // One buyer in bangList, so the drawer's first name should become Li Bai.
        backend.answer("appv6/suohaBookBangList", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"bangList\":[{\"user_nicename\":\"Li Bai\",\"avatar\":\"\",\"suoha\":3}],\"otherList\":[]}}");
        BookListRecommendActivity activity = Robolectric.buildActivity(BookListRecommendActivity.class,
                new Intent(app, BookListRecommendActivity.class).putExtra("id", 40).putExtra("item_id", 7)).setup().get();
        // The first-name view is not assumed to exist right after setup, so the test waits for it
        // before reading it.
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_user_name_first) != null);
        TextView first = activity.findViewById(R.id.tv_user_name_first);
        TestApp.waitFor(() -> "Li Bai".contentEquals(first.getText()));
        // The top buyers request asks for a size of 100.
        assertEquals("100", backend.calls("appv6/suohaBookBangList").get(0).query.get("size"));
    }

    @Test
    public void aListWithoutItsInfoStillShowsItsThreeTabs() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The reply has no zhuanti_info at all, only the three relative sections.
        backend.answer("appv6_6/getZhuantiInfo/40", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"relative_goods\":{\"name\":\"Books\",\"style\":1,\"goods_list\":[]},"
                + "\"relative_posts\":{\"name\":\"Poets\"},\"relative_videos\":{\"name\":\"Videos\",\"video_list\":[]}}}");
        BookListRecommendActivity activity = Robolectric.buildActivity(BookListRecommendActivity.class,
                new Intent(app, BookListRecommendActivity.class).putExtra("id", 40)).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Three tabs must still be built from the goods, posts and videos sections.
        TestApp.waitFor(() -> tabs.getTabCount() == 3);
    }

    @Test
    public void sharingTheListTellsTheBackendWhichListWasShared() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv6_6/getZhuantiInfo/40", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"zhuanti_info\":{\"name\":\"Tang verse\",\"intro\":\"\",\"img\":\"\",\"desc\":\"\"},"
                + "\"relative_goods\":{\"name\":\"Books\",\"style\":1,\"goods_list\":[]},"
                + "\"relative_posts\":{\"name\":\"Poets\"},\"relative_videos\":{\"name\":\"Videos\",\"video_list\":[]}}}");
        // item_id 7 is passed along with list id 40; the share call is expected with 7 in its
        // path, not 40.
        BookListRecommendActivity activity = Robolectric.buildActivity(BookListRecommendActivity.class,
                new Intent(app, BookListRecommendActivity.class).putExtra("id", 40).putExtra("item_id", 7)).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        TestApp.waitFor(() -> "Tang verse".contentEquals(title.getText()));

        activity.findViewById(R.id.iv_share).performClick();
        // Runs pending main-looper work so the share panel is attached to the activity's fragment
        // manager under an empty tag.
        shadowOf(Looper.getMainLooper()).idle();
        SharePanelDialog panel = (SharePanelDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        panel.getView().findViewById(R.id.weixin_friend_layout).performClick();
        // Picking a share target must lead to a GET to the share endpoint for item 7.
        TestApp.waitFor(() -> !backend.calls("appv6_6/book/shareBook/7").isEmpty());
        assertEquals("GET", backend.calls("appv6_6/book/shareBook/7").get(0).method);
    }

    @Test
    public void theAuthorPageKeepsItsImagesAndGoodsWhenTheScreenIsRecreated() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The posts section carries one image and one post, which the author tab shows as the
        // image followed by a footer.
        backend.answer("appv6_6/getZhuantiInfo/40", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"relative_goods\":{\"name\":\"Books\",\"style\":1,\"goods_list\":[]},"
                + "\"relative_posts\":{\"name\":\"Poets\",\"images_list\":[{\"img\":\"\",\"width\":100,\"height\":100}],"
                + "\"posts_list\":[{\"id\":88,\"title\":\"Ink stone\"}]},"
                + "\"relative_videos\":{\"name\":\"Videos\",\"video_list\":[]}}}");
        ActivityController<BookListRecommendActivity> controller = Robolectric.buildActivity(BookListRecommendActivity.class,
                new Intent(app, BookListRecommendActivity.class).putExtra("id", 40)).setup();
        TestApp.waitFor(() -> ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabCount() == 3);
        // recreate tears the activity down and builds a new one from its saved state; from here
        // controller.get() returns the new instance.
        controller.recreate();
        TestApp.waitFor(() -> ((TabLayout) controller.get().findViewById(R.id.tab_layout)).getTabCount() == 3);

        // The author fragment is found by type in the new activity's fragment manager; get()
        // throws if it is absent.
        AuthorInfoFragment author = (AuthorInfoFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthorInfoFragment).findFirst().get();
        RecyclerView images = author.getView().findViewById(R.id.recycler_view);
        // the image, then the footer with the related goods
        assertEquals(2, images.getAdapter().getItemCount());
    }
}
