/*
 * Drives the product comment screen under Robolectric, with a BackendStub that answers the comment
 * list request with fixed JSON. The tests check the list request's paging query and the rendered
 * rows, and that tapping a reply sets the input hint. They also check that a reply target chosen
 * on a destroyed screen is not sent from a new one, and that a picture upload with no credentials
 * answered ends in a failure toast. Each test builds its backend through TestApp.backend before
 * starting the activity, because the activity requests the list as soon as it is set up. Rows
 * arrive asynchronously, so every adapter check first waits for the expected count.
 */
package com.ixrilia.hs.ui.seller.product.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/**
 * All comments of a product, as the product page's web view opens them (item_id): the first page
 * of comments is requested for that product and listed by author.
 */
@RunWith(RobolectricTestRunner.class)
public class LookAllCommentActivityTest {

    @Test
    public void productCommentsAreListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One comment with an empty children array, so a loaded list holds exactly one row.
        backend.answer("appv1/itemcomment", "{\"status\":1,\"info\":\"\",\"data\":{\"comments\":["
                + "{\"id\":71,\"uid\":7,\"full_name\":\"Li\",\"content\":\"Lovely tea\",\"origincreatetime\":\"2026-12-01 10:00:00\",\"type\":0,\"children\":[]}]}}");

        Intent intent = new Intent(app, LookAllCommentActivity.class).putExtra("item_id", 9L);
        LookAllCommentActivity activity = Robolectric.buildActivity(LookAllCommentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_comment);
        // The list loads asynchronously, so the assertions wait until the adapter reports the one
        // comment; the first recorded call is then the initial load.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        BackendStub.Call load = backend.calls("appv1/itemcomment").get(0);
        // The long extra 9 reaches the query as the string "9", and the first page is requested
        // with 20 comments per page.
        assertEquals("9", load.query.get("item_id"));
        assertEquals("1", load.query.get("cur_page"));
        assertEquals("20", load.query.get("page_size"));

        // Building the row through the adapter with no recycled view creates it fresh, which is
        // enough to read the author label without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Li", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void tappingAReplyAnswersItsAuthor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The comment carries one child reply by Wu whose parent is Li, so the row's nested reply
        // list has one entry.
        backend.answer("appv1/itemcomment", "{\"status\":1,\"info\":\"\",\"data\":{\"comments\":["
                + "{\"id\":71,\"uid\":7,\"full_name\":\"Li\",\"content\":\"Lovely tea\",\"origincreatetime\":\"2026-12-01 10:00:00\",\"type\":0,"
                + "\"children\":[{\"id\":72,\"full_name\":\"Wu\",\"parent_full_name\":\"Li\",\"content\":\"Agreed\",\"type\":0,\"origincreatetime\":\"2026-12-02 10:00:00\"}]}]}}");

        LookAllCommentActivity activity = Robolectric.buildActivity(LookAllCommentActivity.class,
                new Intent(app, LookAllCommentActivity.class).putExtra("item_id", 9L)).setup().get();
        ListView list = activity.findViewById(R.id.lv_comment);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Replies are rendered by a ListView nested inside the comment row, and its adapter builds
        // the reply view the same way.
        ListView replies = list.getAdapter().getView(0, null, list).findViewById(R.id.reply_content);
        View reply = replies.getAdapter().getView(0, null, replies);
        // As the assertion shows, clicking the reply's root makes the input hint name the reply's
        // author (Wu) with a leading "@", not the parent comment's author.
        reply.findViewById(R.id.item_root).performClick();
        assertEquals("@Wu", ((android.widget.EditText) activity.findViewById(R.id.edit_comment)).getHint().toString());
    }

    @Test
    public void aReplyTargetLeftOnAClosedScreenDoesNotCarryOver() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A user id and an authorization are stored in PreferenceHelper before either screen
        // opens, and the second screen's send is expected to reach appv1/comment.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("appv1/itemcomment", "{\"status\":1,\"info\":\"\",\"data\":{\"comments\":["
                + "{\"id\":71,\"uid\":7,\"full_name\":\"Li\",\"content\":\"Lovely tea\",\"origincreatetime\":\"2026-12-01 10:00:00\",\"type\":0,\"children\":[]}]}}");
        Intent intent = new Intent(app, LookAllCommentActivity.class).putExtra("item_id", 9L);
        ActivityController<LookAllCommentActivity> first = Robolectric.buildActivity(LookAllCommentActivity.class, intent).setup();
        ListView list = first.get().findViewById(R.id.lv_comment);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Tapping the comment on the first screen picks it as a reply target, and then that screen
        // is driven through pause, stop and destroy.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        first.pause().stop().destroy();

        // A fresh activity is built from the same intent, so a parent_id on the send below could
        // only come from state that outlived the destroyed screen.
        LookAllCommentActivity again = Robolectric.buildActivity(LookAllCommentActivity.class, intent).setup().get();
        ((android.widget.EditText) again.findViewById(R.id.edit_comment)).setText("Nice");
        again.findViewById(R.id.send_message).performClick();
        // Sending is asynchronous, so the test waits for the first appv1/comment call before
        // reading its query.
        TestApp.waitFor(() -> !backend.calls("appv1/comment").isEmpty());
        BackendStub.Call sent = backend.calls("appv1/comment").get(0);
        assertEquals("Nice", sent.query.get("content"));
        // With no parent_id, the comment goes out as a top-level comment, not as a reply to the
        // comment tapped on the closed screen.
        assertNull(sent.query.get("parent_id"));
    }

    @Test
    public void aFailedPictureUploadIsReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // A three-byte temp file is enough to be picked, and its content is never checked.
        File photo = File.createTempFile("comment", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        LookAllCommentActivity activity = Robolectric.buildActivity(LookAllCommentActivity.class,
                new Intent(app, LookAllCommentActivity.class).putExtra("item_id", 9L)).setup().get();
        // The test passes only once a toast with the update_photo_failed string appears; there is
        // no other assertion.
        TestApp.pickFromGallery(activity, R.id.send_pic, photo);
        // no upload credentials are answered, so the upload fails
        TestApp.waitForToast(app.getString(R.string.update_photo_failed));
    }
}
