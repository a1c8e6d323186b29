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
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(HomePagerSearchActivity.class.getName(), opened.getComponent().getClassName());

        HomePagerSearchActivity search = Robolectric.buildActivity(HomePagerSearchActivity.class, opened).setup().get();
        ViewGroup history = search.findViewById(R.id.history_tag);
        ViewGroup hot = search.findViewById(R.id.hot_tag);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return history.getChildCount() == 2 && hot.getChildCount() == 1;
        });

        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("lamp");
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> backend.calls("appv6_1/search/postsinfo").size() > 0);
        BackendStub.Call sent = backend.calls("appv6_1/search/postsinfo").get(0);
        assertEquals("lamp", sent.query.get("query"));
        assertEquals("sort_by_zonghe", sent.query.get("sort"));
        assertEquals("1", sent.query.get("page"));
        assertEquals("20", sent.query.get("rows"));
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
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

        search.findViewById(R.id.iv_search_del).performClick();
        search.findViewById(R.id.tv_all_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, backend.calls("appv4/search/history/clear").size());
        androidx.fragment.app.DialogFragment dialog = null;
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
        dialog.getDialog().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> backend.calls("appv4/search/history/clear").size() == 1);
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());

        SearchWidget widget = search.findViewById(R.id.sw_homepage_history);
        widget.setEditText("zzz");
        widget.getEditText().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return backend.calls("appv6_1/search/postsinfo").size() > 0
                    && search.findViewById(R.id.channel_view) != null
                    && search.findViewById(R.id.channel_view).getVisibility() == View.GONE
                    && ((RecyclerView) search.findViewById(R.id.lv_search_result)).getAdapter().getItemCount() > 0;
        });
        assertEquals("zzz", backend.calls("appv6_1/search/postsinfo").get(0).query.get("query"));
    }
}
