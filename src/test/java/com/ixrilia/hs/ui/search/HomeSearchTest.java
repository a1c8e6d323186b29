/*
 * Tests the search screen under Robolectric, with stubbed replies for history, hot words and post
 * search, and in one case for a user search. Most tests build the search activity directly. The
 * first reaches it through the home tab's search icon and then starts it from the captured intent.
 * Searches are started by setting the widget's text and firing the IME search action. Each test
 * then polls, idling the main looper inside waitFor, until the history or hot tag groups, the
 * result list or the backend call log reaches the expected state. The recorded query values pin
 * down the keyword, sort code, page and page size sent for each search, tab tap and scroll.
 */
package com.ixrilia.hs.ui.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.widget.SearchWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home tab's search icon opens the search screen, which shows the user's history and the hot
 * words; a typed keyword is searched and its results are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    @Test
    public void searchFromHomeShowsHistoryHotWordsAndResults() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[\"clock\",\"vase\"]}");
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[{\"keyword\":\"lamp\",\"url_type\":0}]}");
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\","
                + "\"items\":[{\"id\":9,\"title\":\"Brass lamp\",\"min_price\":\"12\"}]}}");
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(app, MainTabActivity.class).putExtra("TAB", 0)).setup().get();
        main.findViewById(R.id.iv_search).performClick();
        // Robolectric records started activities instead of launching them, so the next started
        // intent is the one the search icon sent.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePagerSearchActivity.class.getName(), opened.getComponent().getClassName());

        // The search activity is built from that captured intent, so it starts with whatever
        // extras the icon put there.
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class, opened).setup().get();
        ViewGroup history = search.findViewById(R.id.history_tag);
        ViewGroup hot = search.findViewById(R.id.hot_tag);
        // Idling inside the poll runs posted main-thread work between checks; the two history
        // words and the one hot word must each become a child view.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return history.getChildCount() == 2 && hot.getChildCount() == 1;
        });

        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("lamp");
        // Fires the IME search action on the edit text, which dispatches to its editor action
        // listener just as the keyboard's search key would.
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() > 0);
        BackendStub.Call sent = backend.calls("appv6_1/search/postsinfo").get(0);
        assertEquals("lamp", sent.query.get("query"));
        // sort_by_zonghe is the sort sent when no sort tab has been tapped.
        assertEquals("sort_by_zonghe", sent.query.get("sort"));
        assertEquals("1", sent.query.get("page"));
        // The first search asks for page 1 with 20 rows per page.
        assertEquals("20", sent.query.get("rows"));
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // The result list is looked up inside the poll and checked for null, because it may
            // not exist until results arrive.
            RecyclerView list = search.findViewById(R.id.lv_search_result);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
        });
    }

    @Test
    public void clearingHistoryAsksFirstAndAKeywordWithoutResultsShowsTheEmptyNotice() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[\"clock\"]}");
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv4/search/history/clear", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"Nothing found\","
                + "\"items\":[]}}");
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class,
                new Intent(app, HomePagerSearchActivity.class)).setup().get();
        ViewGroup history = search.findViewById(R.id.history_tag);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return history.getChildCount() == 1;
        });

        // Opens the delete mode and taps delete all; neither tap may clear the history by itself.
        search.findViewById(R.id.iv_search_del).performClick();
        search.findViewById(R.id.tv_all_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No clear request yet, because the delete-all tap only asks for confirmation.
        assertEquals(0, backend.calls("appv4/search/history/clear").size());
        androidx.fragment.app.DialogFragment dialog = null;
        // Looks for the confirmation dialog among the activity's fragments and their direct
        // children; if several DialogFragments are met, the last one is kept.
        for (androidx.fragment.app.Fragment f : search.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof androidx.fragment.app.DialogFragment) {
                    dialog = (androidx.fragment.app.DialogFragment) child;
                }
            }
            if (f instanceof androidx.fragment.app.DialogFragment) {
                dialog = (androidx.fragment.app.DialogFragment) f;
            }
        }
        // Confirming in the dialog is what sends the clear request.
        dialog.getDialog().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> backend.calls("appv4/search/history/clear").size() == 1);
        // Once the history is cleared, the whole history section is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());

        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("zzz");
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The reply has no items, yet the poll requires channel_view to be hidden and the result
        // list to hold at least one row, the empty notice named in the test.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return backend.calls("appv6_1/search/postsinfo").size() > 0
                    && search.findViewById(R.id.channel_view) != null
                    && search.findViewById(R.id.channel_view).getVisibility() == View.GONE
                    && ((RecyclerView) search.findViewById(R.id.lv_search_result)).getAdapter().getItemCount() > 0;
        });
        // The keyword typed after clearing is still sent as the query.
        assertEquals("zzz", backend.calls("appv6_1/search/postsinfo").get(0).query.get("query"));
    }
    @Test
    public void aFullPageLoadsTheNextOneAndASortTabSearchesAgainFromPageOne() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        StringBuilder items = new StringBuilder();
        // Twenty items fill a whole page of 20 rows, which is what lets a scroll to the end ask
        // for page 2.
        for (int i = 1; i <= 20; i++) {
            items.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"title\":\"Lamp ").append(i).append("\"}");
        }
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\",\"items\":[" + items + "]}}");
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class,
                new Intent(app, HomePagerSearchActivity.class)).setup().get();
        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("lamp");
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            list[0] = search.findViewById(R.id.lv_search_result);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() >= 20;
        });

        // Lays the list out in a 600 px high area so scrollBy has a viewport to move.
        list[0].measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        list[0].layout(0, 0, 1080, 600);
        // Scrolls far past any content; RecyclerView stops at the last row.
        list[0].scrollBy(0, 1000000);
        // setScrollState is not public, so it is reached by reflection; going from dragging to
        // idle lets scroll listeners see a drag end at the bottom, as after a real swipe.
        java.lang.reflect.Method state = RecyclerView.class.getDeclaredMethod("setScrollState", int.class);
        state.setAccessible(true);
        state.invoke(list[0], RecyclerView.SCROLL_STATE_DRAGGING);
        state.invoke(list[0], RecyclerView.SCROLL_STATE_IDLE);
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() == 2);
        // The follow-up request asks for page 2 and keeps the same sort.
        assertEquals("2", backend.calls("appv6_1/search/postsinfo").get(1).query.get("page"));
        assertEquals("sort_by_zonghe", backend.calls("appv6_1/search/postsinfo").get(1).query.get("sort"));

        // Idles so that the page 2 load settles before the sort tab is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        search.findViewById(R.id.tv_sales).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() == 3);
        // The sales tab starts again at page 1 and sends its own sort code.
        assertEquals("1", backend.calls("appv6_1/search/postsinfo").get(2).query.get("page"));
        assertEquals("sort_by_xiaoliang", backend.calls("appv6_1/search/postsinfo").get(2).query.get("sort"));
    }
    @Test
    public void thePriceTabSortsAscendingFirstAndFlipsOnTheNextTap() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\","
                + "\"items\":[{\"id\":9,\"title\":\"Brass lamp\"}]}}");
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class,
                new Intent(app, HomePagerSearchActivity.class)).setup().get();
        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("lamp");
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            View price = search.findViewById(R.id.tv_product_price);
            // Waits for the price tab to be enabled as well as for the first search, since the
            // next step taps it.
            return backend.calls("appv6_1/search/postsinfo").size() == 1 && price != null && price.isEnabled();
        });

        search.findViewById(R.id.tv_product_price).performClick();
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Before the second tap, the test waits for the second request and for the tab to be
            // enabled again.
            return backend.calls("appv6_1/search/postsinfo").size() == 2 && search.findViewById(R.id.tv_product_price).isEnabled();
        });
        // The first tap on the price tab sends sort_by_jiage_di.
        assertEquals("sort_by_jiage_di", backend.calls("appv6_1/search/postsinfo").get(1).query.get("sort"));

        search.findViewById(R.id.tv_product_price).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() == 3);
        // The second tap flips it to sort_by_jiage_gao.
        assertEquals("sort_by_jiage_gao", backend.calls("appv6_1/search/postsinfo").get(2).query.get("sort"));
    }

    @Test
    public void aHistoryWordSearchesAgainAndCancelShowsTheSavedHistory() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[\"clock\"]}");
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\",\"items\":[]}}");
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class,
                new Intent(app, HomePagerSearchActivity.class)).setup().get();
        ViewGroup history = search.findViewById(R.id.history_tag);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return history.getChildCount() == 1;
        });

        // The history reply gets a second word before the tap, so only a fresh history load can
        // show two entries where the first showed one.
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[\"clock\",\"lamp\"]}");
        // Tapping a history word's text view searches for that word.
        history.getChildAt(0).findViewById(R.id.search_tv).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() > 0);
        assertEquals("clock", backend.calls("appv6_1/search/postsinfo").get(0).query.get("query"));

        // After cancel, the history group must show both words from the newer reply, so the
        // history is fetched again and its section is visible.
        search.findViewById(R.id.tv_home_search_cancel).performClick();
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return history.getChildCount() == 2;
        });
        assertEquals(View.VISIBLE, search.findViewById(R.id.history_layout).getVisibility());
    }

    @Test
    public void aSuggestedWordSearchesItAndALinkedOneOpensItsArticle() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        // The first hot word has url_type 2 and url 9; the second has url_type 0 and no url.
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[{\"keyword\":\"Old maps\",\"url_type\":2,"
                + "\"url\":\"9\"},{\"keyword\":\"lamp\",\"url_type\":0}]}");
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\",\"items\":[]}}");
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class,
                new Intent(app, HomePagerSearchActivity.class)).setup().get();
        ViewGroup hot = search.findViewById(R.id.hot_tag);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return hot.getChildCount() == 2;
        });

        // The linked word opens the article activity with its url value 9 as an int item_id
        // instead of searching.
        hot.getChildAt(0).findViewById(R.id.search_tv).performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(ArticleSubjectActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(9, opened.getIntExtra("item_id", 0));

        // The plain word is searched as a keyword.
        hot.getChildAt(1).findViewById(R.id.search_tv).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() > 0);
        assertEquals("lamp", backend.calls("appv6_1/search/postsinfo").get(0).query.get("query"));
    }

    @Test
    public void thePeopleTabListsTheUsersFound() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv4/search/history", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv4/search/hot", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv6_1/search/postsinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\",\"items\":[]}}");
        backend.answer("appv6_1/search/user", "{\"status\":1,\"info\":\"\",\"data\":{\"message\":\"\",\"total_pages\":1,"
                + "\"items\":[{\"id\":5,\"name\":\"Lamp maker\",\"signature\":\"Brass only\",\"authentication\":\"\"}]}}");
        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class,
                new Intent(app, HomePagerSearchActivity.class)).setup().get();
        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("lamp");
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for the results view pager to exist before switching to its second page.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return search.findViewById(R.id.view_pager) != null;
        });
        ((androidx.viewpager.widget.ViewPager) search.findViewById(R.id.view_pager)).setCurrentItem(1);
        // Switching to page 1 of the pager must start the user search with the same keyword.
        TestApp.waitFor(() -> !backend.calls("appv6_1/search/user").isEmpty());
        assertEquals("lamp", backend.calls("appv6_1/search/user").get(0).query.get("query"));
        // The whole window is measured and laid out on each poll, so the user list's rows exist
        // when the text lookup runs.
        View screen = search.getWindow().getDecorView();
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            screen.layout(0, 0, 1080, 1920);
            return TestApp.find(screen, "Lamp maker") != null && TestApp.find(screen, "Brass only") != null;
        });
    }
}
