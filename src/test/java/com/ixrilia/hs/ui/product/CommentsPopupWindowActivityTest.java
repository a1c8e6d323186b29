/*
 * Drives the reply overlay against a stubbed backend. Each test first sets up the stub and a
 * logged-in user through PreferenceHelper. It then starts CommentsPopupWindowActivity with Intent
 * extras that choose the mode, and acts on its views. The first test answers the comment endpoint,
 * types a reply, and reads the query of the one recorded call. The second test registers no upload
 * answer and waits for the failure toast. In both tests the stub and the user exist before the
 * activity is built.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The comment overlay opened on a product comment (replyType 1, "commentlist"): the hint names the
 * comment's author, and the reply goes to that comment's post, author and id; the overlay closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentsPopupWindowActivityTest {

    @Test
    public void replyGoesToTheCommentAndCloses() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The id 42 set here is the value later expected as user_id in the sent query, so the two
        // must change together.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // A status of 1 with empty data is registered before the send, so the reply call gets a
        // success body.
        backend.answer("appv1/comment", "{\"status\":1,\"info\":\"\",\"data\":{}}");
        // These fields map onto the expected request: id 9 becomes parent_id, post_id 55 becomes
        // post_id and uid 7 becomes to_user_id. full_name "Li" gives the hint "@Li".
        NewProductDetailVo.CommentsBean.CommentListBean comment = new NewProductDetailVo.CommentsBean.CommentListBean();
        comment.setId(9);
        comment.setPost_id(55);
        comment.setUid(7);
        comment.setFull_name("Li");
        Intent intent = new Intent(app, CommentsPopupWindowActivity.class)
                .putExtra("replyType", 1).putExtra("commentlist", comment).putExtra("item_id", 55L);
        CommentsPopupWindowActivity activity =
                Robolectric.buildActivity(CommentsPopupWindowActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(R.id.edit_comment);
        assertEquals("@Li", edit.getHint().toString());

        edit.setText("Thanks!");
        activity.findViewById(R.id.send_message).performClick();
        // The call list is read only once the activity is finishing. Reading it straight after the
        // click could find no recorded call, and get(0) would then fail.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call sent = backend.calls("appv1/comment").get(0);
        assertEquals("42", sent.query.get("user_id"));
        assertEquals("55", sent.query.get("post_id"));
        assertEquals("7", sent.query.get("to_user_id"));
        assertEquals("9", sent.query.get("parent_id"));
        assertEquals("Thanks!", sent.query.get("content"));
    }

    @Test
    public void aFailedPictureUploadIsReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // A three-byte temporary file is enough for the picker step. Its content is never
        // inspected by the test.
        File photo = File.createTempFile("comment", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        CommentsPopupWindowActivity activity = Robolectric.buildActivity(CommentsPopupWindowActivity.class,
                new Intent(app, CommentsPopupWindowActivity.class).putExtra("replyType", 0).putExtra("item_id", 55L)).setup().get();
        TestApp.pickFromGallery(activity, R.id.send_pic, photo);
        // no upload credentials are answered, so the upload fails
        TestApp.waitForToast(app.getString(R.string.update_photo_failed));
    }
}
