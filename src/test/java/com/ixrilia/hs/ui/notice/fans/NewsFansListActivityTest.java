/*
 * Drives NewsFansListActivity under Robolectric against BackendStub, which gives canned JSON
 * answers by request path and records each request's query and form fields. One test loads the
 * first page, lays the RecyclerView out so that rows exist, and taps the follow icon of the first
 * row. The other fills a first page, makes the next-page request fail, and fires the end-of-list
 * listener twice through scrollToTheEnd. It then checks that the failed page number is asked for
 * again. Each test stores user id 42, which appears inside the list endpoint path.
 */
package com.ixrilia.hs.ui.notice.fans;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The new fans list: the user's fans are listed, and following one back sends the follow and
 * marks the row followed.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsFansListActivityTest {

    @Test
    public void listsTheFansAndFollowsOneBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // Ann is not followed (is_follow 0) while Bob already is, so the tap on row 0 below
        // follows Ann, whose author value is 7.
        backend.answer("appv6_7/42/getFollowUserList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"author\":7,\"user_name\":\"Ann\",\"is_follow\":0},{\"author\":8,\"user_name\":\"Bob\",\"is_follow\":1}]}");
        backend.answer("appv6_9/fellowUser", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        NewsFansListActivity activity = Robolectric.buildActivity(NewsFansListActivity.class,
                new Intent(app, NewsFansListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("1", backend.calls("appv6_7/42/getFollowUserList").get(0).query.get("page"));
        // Without a measure and layout pass the RecyclerView creates no child views and
        // getChildAt(0) would return null; 1080 by 1920 leaves room for both rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals("Ann", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.iv_item_follow).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_9/fellowUser").size() == 1);
        // The followed user goes out as the form field to_user_id, and 7 is Ann's author value, so
        // the tapped row maps back to the right fan.
        assertEquals("7", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        StringBuilder fans = new StringBuilder();
        // Builds twenty comma-joined fan objects with authors 1 to 20, e.g.
        // {"author":1,"user_name":"Fan 1","is_follow":0},{"author":2,...}; the comma is skipped
        // only before the first.
        for (int i = 1; i <= 20; i++) {
            fans.append(i > 1 ? "," : "").append("{\"author\":").append(i).append(",\"user_name\":\"Fan ").append(i).append("\",\"is_follow\":0}");
        }
        backend.answer("appv6_7/42/getFollowUserList", "{\"status\":1,\"info\":\"\",\"data\":[" + fans + "]}");
        NewsFansListActivity activity = Robolectric.buildActivity(NewsFansListActivity.class,
                new Intent(app, NewsFansListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() >= 20);

        // Replacing the answer for the same path makes the next request fail with status 0, and
        // the wait below expects the info text busy to surface as a toast.
        backend.answer("appv6_7/42/getFollowUserList", "{\"status\":0,\"info\":\"busy\"}");
        scrollToTheEnd(activity, list);
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null
                && "busy".contentEquals(((TextView) ShadowToast.getLatestToast().getView()).getText()));
        backend.answer("appv6_7/42/getFollowUserList", "{\"status\":1,\"info\":\"\",\"data\":[{\"author\":21,\"user_name\":\"Fan 21\",\"is_follow\":0}]}");
        scrollToTheEnd(activity, list);
        // Three calls are expected: page 1 on open, the failed page 2, and the retry, which must
        // ask for page 2 again rather than 3.
        TestApp.waitFor(() -> backend.calls("appv6_7/42/getFollowUserList").size() == 3);
        assertEquals("2", backend.calls("appv6_7/42/getFollowUserList").get(2).query.get("page"));
    }

    /** The list's end-of-list listener, as a scroll that reaches the last row calls it. */
    private static void scrollToTheEnd(NewsFansListActivity activity, RecyclerView list) {
        try {
            // The listener is a private field of the activity read by reflection, so
            // onLoadNextPage can be called directly without a real scroll to the last row.
            java.lang.reflect.Field field = NewsFansListActivity.class.getDeclaredField("scrollListener");
            field.setAccessible(true);
            ((EndlessRecyclerOnScrollListener) field.get(activity)).onLoadNextPage(list);
        } catch (ReflectiveOperationException e) {
            // A missing field or refused access fails the test with the reflection error as its
            // cause, keeping checked exceptions out of the helper's signature.
            throw new AssertionError(e);
        }
    }
}
