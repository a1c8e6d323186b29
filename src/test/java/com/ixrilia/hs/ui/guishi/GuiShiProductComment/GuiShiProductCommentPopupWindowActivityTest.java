/*
 * Robolectric tests of GuiShiProductCommentPopupWindowActivity, started with item_id "301" and a
 * replyType extra. With replyType 0 the text is posted on the product; with replyType 1 it answers
 * the comment that was passed as the "commentlist" extra. In each send test a signed-in user is
 * stored, sendComment is answered, text is typed into edit_comment and send_message is clicked.
 * The test then waits for the activity to finish before reading the recorded form fields. The last
 * test checks that a picture upload nobody answers ends in the failure toast.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.product.NewProductDetailVo;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The comment overlay of a ghost-market product (item_id, replyType 0): the signed-in user's text
 * is posted on the product and the overlay closes. As a reply (replyType 1) the text is posted to
 * the comment and its author.
 */
@RunWith(RobolectricTestRunner.class)
public class GuiShiProductCommentPopupWindowActivityTest {

    @Test
    public void postsCommentOnProductAndCloses() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("ghostmarket/sendComment", "{\"status\":1,\"info\":\"\",\"data\":\"c2\"}");
        // replyType 0 selects a plain product comment, so no comment bean is passed.
        Intent intent = new Intent(app, GuiShiProductCommentPopupWindowActivity.class)
                .putExtra("item_id", "301").putExtra("replyType", 0);
        GuiShiProductCommentPopupWindowActivity activity =
                Robolectric.buildActivity(GuiShiProductCommentPopupWindowActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edit_comment)).setText("Is it still new?");
        activity.findViewById(R.id.send_message).performClick();
        // The send completes asynchronously, and the test reads the recorded call right after
        // finishing, so the overlay closes after the call has been made.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call sent = backend.calls("ghostmarket/sendComment").get(0);
        assertEquals("301", sent.form.get("goodsId"));
        assertEquals("Is it still new?", sent.form.get("comment"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void postsReplyToTheCommentAndItsAuthor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        backend.answer("ghostmarket/sendComment", "{\"status\":1,\"info\":\"\",\"data\":\"c3\"}");
        // The answered comment is a product-detail CommentListBean; its id 55 and uid 7 become the
        // reply's mainId and toUserId.
        NewProductDetailVo.CommentsBean.CommentListBean comment = new NewProductDetailVo.CommentsBean.CommentListBean();
        comment.setId(55);
        comment.setUid(7);
        comment.setFull_name("Lin");
        Intent intent = new Intent(app, GuiShiProductCommentPopupWindowActivity.class)
                .putExtra("item_id", "301").putExtra("replyType", 1).putExtra("commentlist", comment);
        GuiShiProductCommentPopupWindowActivity activity =
                Robolectric.buildActivity(GuiShiProductCommentPopupWindowActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edit_comment)).setText("Yes, unopened");
        activity.findViewById(R.id.send_message).performClick();
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call sent = backend.calls("ghostmarket/sendComment").get(0);
        // In reply mode only the text and the two reply targets are checked; goodsId is not
        // asserted here.
        assertEquals("Yes, unopened", sent.form.get("comment"));
        // Form values are strings, so the numeric id 55 arrives as "55" and uid 7 arrives as "7".
        assertEquals("55", sent.form.get("mainId"));
        assertEquals("7", sent.form.get("toUserId"));
    }

    @Test
    public void aFailedPictureUploadIsReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        File photo = File.createTempFile("comment", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        GuiShiProductCommentPopupWindowActivity activity = Robolectric.buildActivity(GuiShiProductCommentPopupWindowActivity.class,
                new Intent(app, GuiShiProductCommentPopupWindowActivity.class).putExtra("item_id", "301").putExtra("replyType", 0)).setup().get();
        // The photo is handed to the activity through its send_pic button; the overlay is in
        // product mode (replyType 0).
        TestApp.pickFromGallery(activity, R.id.send_pic, photo);
        // no upload credentials are answered, so the upload fails
        TestApp.waitForToast(app.getString(R.string.update_photo_failed));
    }
}
