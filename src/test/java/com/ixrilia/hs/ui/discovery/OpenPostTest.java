/*
 * Each test registers the stub backend's answers for the post endpoints and opens the post screen
 * through IntentLauncher.buildFollowChildrenIntent with post id 77. It then checks both the views
 * and the calls the stub recorded. The shared post answer is show_id 77 by author 8, named "Lin".
 * Tests that act on the post first store user id 3 and an authorization value in PreferenceHelper.
 * Lists are measured and laid out by hand at 1080 by 4000 pixels before rows are read, because a
 * RecyclerView attaches its row views only during layout and getChildAt(0) would find nothing
 * before that.
 */
package com.ixrilia.hs.ui.discovery;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A post opened from the find feed: the post screen asks for the posts starting at the opened one
 * and shows it with its author; a tap on its like area sends the like and raises the count.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPostTest {

    @Test
    public void openedPostIsRequestedAndShown() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The post answer is registered before the activity is built, so it is already in place
        // however early during setup the screen sends its request.
        backend.answer("appv6_6/getNewGoodShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":77,\"user_id\":8,"
                + "\"user_nickname\":\"Lin\",\"show_text\":\"Evening wine\",\"is_video\":0,\"is_zan\":0,\"count_zan\":\"2\"}]}");
        Intent intent = IntentLauncher.buildFollowChildrenIntent(app, 77, 0);
        DiscoveryFollowChildrenActivity activity = Robolectric.buildActivity(DiscoveryFollowChildrenActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The request is awaited before its query is read; the opened post's id is expected as
        // show_id, the same 77 given to the intent builder.
        TestApp.waitFor(() -> backend.calls("appv6_6/getNewGoodShow").size() > 0);
        assertEquals("77", backend.calls("appv6_6/getNewGoodShow").get(0).query.get("show_id"));
        // Rows can exist only after the answer has been put into the adapter, so layout waits for
        // a non-empty adapter.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // Row 0 is the opened post, and its name view is expected to show the answer's
        // user_nickname.
        assertEquals("Lin", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void likingTheOpenedPostSendsTheLikeAndRaisesTheCount() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(3);
        PreferenceHelper.setAuthorization("Bearer t");
        backend.answer("appv6_6/getNewGoodShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":77,\"user_id\":8,"
                + "\"user_nickname\":\"Lin\",\"show_text\":\"Evening wine\",\"is_video\":0,\"is_zan\":0,\"count_zan\":\"2\"}]}");
        // The like endpoint carries the post id 77 in its path, and the test expects the id again
        // as the id query value.
        backend.answer("appv6_6/zanShowGoods/77", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = IntentLauncher.buildFollowChildrenIntent(app, 77, 0);
        DiscoveryFollowChildrenActivity activity = Robolectric.buildActivity(DiscoveryFollowChildrenActivity.class, intent)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View row = list.getChildAt(0);
        // The count view is taken before the tap so that the later wait watches this same view
        // change.
        TextView count = row.findViewById(R.id.tv_zan_label);

        View zan = row.findViewById(R.id.zan_layout);
        // The tap is sent as a raw down/up pair at (5, 5), a point inside the like area, 50 ms
        // apart. Both events share one down time so they form one gesture.
        long now = SystemClock.uptimeMillis();
        zan.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        zan.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        TestApp.waitFor(() -> backend.calls("appv6_6/zanShowGoods/77").size() == 1);
        assertEquals("77", backend.calls("appv6_6/zanShowGoods/77").get(0).query.get("id"));
        // With is_zan 0 and count_zan "2", one like is expected to raise the shown count to "3".
        TestApp.waitFor(() -> "3".contentEquals(count.getText()));
    }

    @Test
    public void theDuoSuoToggleOfTheOpenedPostSavesAndCancelsIt() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(3);
        PreferenceHelper.setAuthorization("Bearer t");
        // This answer has is_duosuo 0 and no like count, since only the toggle is checked here.
        backend.answer("appv6_6/getNewGoodShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":77,\"user_id\":8,"
                + "\"user_nickname\":\"Lin\",\"is_video\":0,\"is_duosuo\":0}]}");
        DiscoveryFollowChildrenActivity activity = Robolectric.buildActivity(DiscoveryFollowChildrenActivity.class,
                IntentLauncher.buildFollowChildrenIntent(app, 77, 0)).setup().get();
        // onDeleteClick is called directly with the post id and a flag: with 0 the test expects a
        // save call for 77, and with 1 a cancel call.
        activity.onDeleteClick(77, 0);
        TestApp.waitFor(() -> backend.calls("appv6_6/saveDuosuoShows/77").size() == 1);
        // The toggle back runs only after the save has been recorded, so the two calls are checked
        // in order.
        activity.onDeleteClick(77, 1);
        TestApp.waitFor(() -> backend.calls("appv6_6/cancelDuosuoShows/77").size() == 1);
    }

    @Test
    public void thePostsMoreMenuReportsIt() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        com.ixrilia.hs.util.PreferenceHelper.setUserId(3);
        com.ixrilia.hs.util.PreferenceHelper.setAuthorization("Bearer t");
        backend.answer("appv6_6/getNewGoodShow", "{\"status\":1,\"info\":\"\",\"data\":[{\"show_id\":77,\"user_id\":8,\"type\":1,"
                + "\"user_nickname\":\"Lin\",\"show_text\":\"Evening wine\",\"is_video\":0}]}");
        DiscoveryFollowChildrenActivity activity = Robolectric.buildActivity(DiscoveryFollowChildrenActivity.class,
                IntentLauncher.buildFollowChildrenIntent(app, 77, 0)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);

        // The more button opens a popup; Robolectric's shadow of the application keeps the latest
        // popup window, and the menu's list is read from its content view.
        list.getChildAt(0).findViewById(R.id.iv_more).performClick();
        android.widget.ListView menu = org.robolectric.Shadows.shadowOf((android.app.Application) app)
                .getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // The first item's view is built straight from the adapter, so its label can be checked
        // without laying out the popup.
        assertEquals(app.getString(R.string.report), ((TextView) menu.getAdapter().getView(0, null, menu)
                .findViewById(R.id.tv_menu_item)).getText().toString());
        // A click on item 0, with a null view and id 0, runs the list's item click listener, which
        // is expected to start the report screen.
        menu.performItemClick(null, 0, 0);
        // getNextStartedActivity returns the intent the activity tried to start; it must target
        // ComplaintsActivity and carry extra id 77, the reported post.
        Intent report = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ixrilia.hs.ui.complaints.ComplaintsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(77, report.getIntExtra("id", 0));
    }
}
