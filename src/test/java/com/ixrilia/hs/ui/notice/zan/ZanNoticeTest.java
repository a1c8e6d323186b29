/*
 * Runs the main screen with counts answered by the backend and checks the shared static counters
 * and the discover bell's badge. The test opens the like notices from the bell and checks the
 * unread markers on their rows. On leaving, the result carries the unread ids, and the test feeds
 * that result back to the main screen, which sends one mark-read request. A second test lays out
 * the like list on its own and checks the comment rows nested in each notice.
 */
package com.ixrilia.hs.ui.notice.zan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.notice.event.TipEvent;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * Likes in the message centre: the main screen counts the unread notices and the new likes and
 * comments, the discover tab's bell shows the latter and opens the like notices, they are listed,
 * and on leaving the unread ones are marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class ZanNoticeTest {

    @Test
    public void bellListsTheLikesAndMarksTheUnreadOnesRead() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The stored user id and authorization are set before the main screen starts.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // Static counters shared across activities are zeroed so values from other tests can't
        // satisfy the wait below.
        MainTabActivity.zanCount = 0;
        MainTabActivity.newsUnreadCount = 0;
        // The message count of 4 becomes newsUnreadCount.
        backend.answer("appv4/messages/counts", "{\"status\":1,\"info\":\"\",\"data\":{\"count\":4}}");
        // star 2 plus remark 1 gives the zanCount of 3 the wait below expects.
        backend.answer("appv7/getUserStar", "{\"status\":1,\"info\":\"\",\"data\":{\"star\":2,\"remark\":1}}");
        backend.answer("appv6_7/getUserZanList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"message_id\":31,\"unread\":1,\"head_imgs\":[\"a.png\"]},"
                + "{\"message_id\":30,\"unread\":0,\"head_imgs\":[\"b.png\"]}]}");
        backend.answer("appv6_7/updateMessageStatus", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");

        // TAB 1 opens the main screen on the discover tab, where the bell is.
        Intent tab = new Intent(app, MainTabActivity.class).putExtra("TAB", 1);
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, tab).setup().get();
        TestApp.waitFor(() -> MainTabActivity.zanCount == 3 && MainTabActivity.newsUnreadCount == 4);
        // A loaded first page of the follow feed refreshes the bell's badge with the count.
        EventBus.getDefault().post(new TipEvent(TipEvent.DYNAMIC_TIP_TYPE, 0));
        // The badge shows zanCount, 3, and is visible because it is above zero.
        TextView badge = main.findViewById(R.id.tv_notification_tip);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        main.findViewById(R.id.iv_discover_notification).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ZanMineListActivity.class.getName(), opened.getComponent().getClassName());

        // The controller is kept so the like list runs through its full setup lifecycle.
        ActivityController<ZanMineListActivity> controller = Robolectric.buildActivity(ZanMineListActivity.class, opened).setup();
        ZanMineListActivity likes = controller.get();
        RecyclerView list = likes.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first load asks for page 1.
        assertEquals("1", backend.calls("appv6_7/getUserZanList").get(0).query.get("page"));
        // Forcing a 1080 by 1920 layout creates the row views so their children can be inspected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Notice 31 has unread 1, so its marker shows; notice 30 has unread 0, so its marker is
        // gone.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.v_unread).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.v_unread).getVisibility());

        // Finishing sets the result: RESULT_OK with the ids of the unread notices, here only 31.
        likes.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(likes).getResultCode());
        ArrayList<Integer> ids = shadowOf(likes).getResultIntent().getIntegerArrayListExtra("id");
        assertEquals(1, ids.size());
        assertEquals(31, (int) ids.get(0));

        // The result is handed back to the main screen as if the like list had returned.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(likes).getResultIntent());
        TestApp.waitFor(() -> backend.calls("appv6_7/updateMessageStatus").size() == 1);
        assertEquals("31", backend.calls("appv6_7/updateMessageStatus").get(0).form.get("message_ids[]"));
        // The mark-read request carries the id 31 and type 2.
        assertEquals("2", backend.calls("appv6_7/updateMessageStatus").get(0).form.get("type"));
    }

    @Test
    public void likeNoticesShowTheirRowsOnScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("appv6_7/getUserZanList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"message_id\":31,\"unread\":1,\"comment_lists\":[{\"user_nickname\":\"Ann\",\"comment_content\":\"Nice\"}]},"
                + "{\"message_id\":30,\"unread\":0,\"comment_lists\":[{\"user_nickname\":\"Bob\",\"comment_content\":\"Good\"}]}]}");

        // Opened directly, with no main screen and no extras.
        ZanMineListActivity likes = Robolectric.buildActivity(ZanMineListActivity.class,
                new Intent(app, ZanMineListActivity.class)).setup().get();
        RecyclerView list = likes.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The whole window is laid out so the list's height reflects the 1920-pixel screen.
        View screen = likes.getWindow().getDecorView();
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);

        assertNull(likes.findViewById(R.id.video_player));
        // A height above 1000 shows the list fills most of the screen.
        assertTrue(list.getHeight() > 1000);
        assertEquals(2, list.getChildCount());
        // Each row holds a nested list under the same id; its first child shows "nickname:
        // content" for the first comment.
        RecyclerView firstComments = list.getChildAt(0).findViewById(R.id.recycler_view);
        assertEquals("Ann: Nice", ((TextView) firstComments.getChildAt(0)).getText().toString());
        RecyclerView secondComments = list.getChildAt(1).findViewById(R.id.recycler_view);
        assertEquals("Bob: Good", ((TextView) secondComments.getChildAt(0)).getText().toString());
    }
}
