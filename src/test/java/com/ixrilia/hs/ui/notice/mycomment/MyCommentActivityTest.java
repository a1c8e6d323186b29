/*
 * Opens MyCommentActivity with one notice whose comment_lists holds two comments. It checks that
 * the ListView gets one row per comment rather than per notice. It also checks that the first
 * request asked for page 1.
 */
package com.ixrilia.hs.ui.notice.mycomment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My comments: the first page of comment notices is loaded and their comments are listed.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCommentActivityTest {

    @Test
    public void listsTheCommentsOfTheFirstPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_7/getMyCommentList", "{\"status\":1,\"info\":\"\",\"data\":[{\"message_id\":3,"
                + "\"head_imgs\":[\"a.png\",\"b.png\"],\"comment_lists\":[{\"user_nickname\":\"Ann\",\"comment_content\":\"Nice\"},"
                + "{\"user_nickname\":\"Bob\",\"comment_content\":\"Great\"}]}]}");
        MyCommentActivity activity = Robolectric.buildActivity(MyCommentActivity.class,
                new Intent(app, MyCommentActivity.class)).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Two rows from a single notice mean its comments are flattened into the list; head_imgs
        // plays no part in the count.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("1", backend.calls("appv6_7/getMyCommentList").get(0).query.get("page"));
        // Row 1 is Bob's comment, so the order of comment_lists is kept and each adapter item is a
        // CommentModel.
        assertEquals("Great", ((CommentModel) list.getAdapter().getItem(1)).getComment_content());
    }
}
