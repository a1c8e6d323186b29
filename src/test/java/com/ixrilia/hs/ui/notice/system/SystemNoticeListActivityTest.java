/*
 * Opens the notice list for group 1 with a backend answer listing two notices, one unread and one
 * read. The test sets the main screen's shared unread count only around the build, so the title
 * badge is read from it at creation. It then checks the list order, the read-status request, the
 * page asked for and which views show.
 */
package com.ixrilia.hs.ui.notice.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The notice centre of the message centre: the notices of the group come from the backend, are
 * shown oldest first, and the unread ones are reported as read; the title shows the unread count.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemNoticeListActivityTest {

    @Test
    public void showsTheGroupsNoticesAndMarksTheUnreadOnesRead() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The backend lists the newest notice (id 12) first; the screen is expected to reverse
        // that.
        backend.answer("appv6_8/getSystemMessageList/1", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":12,\"title\":\"Rule change\",\"excerpt\":\"New rules\",\"status\":0,\"created_at\":\"2026-01-02\"},"
                + "{\"id\":11,\"title\":\"Welcome\",\"excerpt\":\"Hello\",\"status\":1,\"created_at\":\"2026-01-01\"}]}");
        backend.answer("appv6_8/updateSystemMessageStatus", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent intent = new Intent(app, SystemNoticeListActivity.class);
        intent.putExtra("id", 1);
        intent.putExtra("name", "Notices");
        // The static count is read while the activity is created, so it is set just before the
        // build and reset to 0 right after so later tests don't see it.
        MainTabActivity.newsUnreadCount = 5;
        SystemNoticeListActivity activity = Robolectric.buildActivity(SystemNoticeListActivity.class, intent).setup().get();
        MainTabActivity.newsUnreadCount = 0;
        assertEquals("5", ((TextView) activity.findViewById(R.id.iv_news_count)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        TestApp.waitFor(() -> !backend.calls("appv6_8/updateSystemMessageStatus").isEmpty());

        SystemNoticeAdapter adapter = (SystemNoticeAdapter) list.getAdapter();
        // Reversed from the answer: notice 11 first, notice 12 second.
        assertEquals("Welcome", adapter.getData().get(0).getTitle());
        assertEquals("Rule change", adapter.getData().get(1).getTitle());
        // Only notice 12 has status 0, so it alone is reported read; notice 11, with status 1, is
        // left out.
        assertEquals("12", backend.calls("appv6_8/updateSystemMessageStatus").get(0).form.get("message_ids[]"));
        // The first load asks for page 1.
        assertEquals("1", backend.calls("appv6_8/getSystemMessageList/1").get(0).query.get("page"));
        // With notices loaded, the bottom menu shows and the empty message does not.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_menu_layout).getVisibility());
        assertTrue(activity.findViewById(R.id.tv_empty_msg).getVisibility() != View.VISIBLE);
    }
}
