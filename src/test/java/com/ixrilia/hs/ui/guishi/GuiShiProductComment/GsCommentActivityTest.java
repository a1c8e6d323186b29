/*
 * Robolectric tests drive GsCommentActivity against a BackendStub that answers named endpoints
 * with canned JSON and records each call's query and form fields. Each test starts the activity
 * with item_id "301" and uses TestApp.waitFor to poll until the list adapter shows the result of
 * the asynchronous load or send. The first test checks the paging fields of the first load and
 * that a sent comment is placed at position 0. The second checks that tapping a nested reply sets
 * the input hint to "@" plus that reply's author. The third checks that a picture upload nobody
 * answers ends in the failure toast.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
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

import java.io.File;
import java.nio.file.Files;

/**
 * A ghost-market product's comments, as its detail page opens them (item_id): the comments are
 * listed, and a comment the signed-in user sends goes to the product and is shown first.
 */
@RunWith(RobolectricTestRunner.class)
public class GsCommentActivityTest {

    @Test
    public void sentCommentIsShownFirst() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The stub keeps every call under its endpoint name, and calls(name).get(0) below reads
        // the first one that was recorded.
        BackendStub backend = TestApp.backend(app, null);
        // Sending is done as the signed-in user, so an id and a token are stored before the
        // activity starts.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // A status of 1 is the success answer; the data holds one comment, c1, written by user 7.
        backend.answer("ghostmarket/getList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"gc_id\":\"c1\",\"gc_userId\":7,\"nickname\":\"Li\",\"gc_comment\":\"Still for sale?\",\"gc_createtime\":1765000000}]}");
        // The new id "c2" is never read back; the test only watches the list grow from one row to
        // two.
        backend.answer("ghostmarket/sendComment", "{\"status\":1,\"info\":\"\",\"data\":\"c2\"}");

        Intent intent = new Intent(app, GsCommentActivity.class).putExtra("item_id", "301");
        GsCommentActivity activity = Robolectric.buildActivity(GsCommentActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_comment);
        // The count of 1 matches the single comment answered above; polling is needed because the
        // load completes asynchronously.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        BackendStub.Call load = backend.calls("ghostmarket/getList").get(0);
        // The item_id extra is sent as goodsId, and the first page asks for skip 0 and num 20,
        // which is an offset-and-size paging.
        assertEquals("301", load.query.get("goodsId"));
        assertEquals("0", load.query.get("skip"));
        assertEquals("20", load.query.get("num"));

        ((EditText) activity.findViewById(R.id.edit_comment)).setText("Yes, it is");
        // The click sends the typed text to sendComment, and on success the list goes from 1 row
        // to 2.
        activity.findViewById(R.id.send_message).performClick();
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        BackendStub.Call sent = backend.calls("ghostmarket/sendComment").get(0);
        assertEquals("301", sent.form.get("goodsId"));
        assertEquals("Yes, it is", sent.form.get("comment"));
        // Position 0 holds the new comment rather than the loaded "Still for sale?", which shows
        // that the sent comment is put first instead of appended.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Yes, it is", ((TextView) first.findViewById(R.id.tv_user_comment)).getText().toString());
    }

    @Test
    public void tappingAReplyAnswersItsAuthor() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // gc_kids nests reply c3 under comment c1; the reply is written by Hu and addressed to Li.
        backend.answer("ghostmarket/getList", "{\"status\":1,\"info\":\"\",\"data\":[{\"gc_id\":\"c1\",\"gc_userId\":7,"
                + "\"nickname\":\"Li\",\"gc_comment\":\"Still for sale?\",\"gc_createtime\":1765000000,"
                + "\"gc_kids\":[{\"gc_id\":\"c3\",\"gc_username\":\"Hu\",\"gc_to_user_name\":\"Li\",\"gc_comment\":\"Yes\"}]}]}");

        GsCommentActivity activity = Robolectric.buildActivity(GsCommentActivity.class,
                new Intent(app, GsCommentActivity.class).putExtra("item_id", "301")).setup().get();
        ListView list = activity.findViewById(R.id.lv_comment);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Each comment row carries its own reply ListView (reply_content), so the reply is reached
        // through the outer row's view.
        ListView replies = list.getAdapter().getView(0, null, list).findViewById(R.id.reply_content);
        View reply = replies.getAdapter().getView(0, null, replies);
        assertEquals("Yes", ((TextView) reply.findViewById(R.id.tv_user_comment)).getText().toString());

        reply.findViewById(R.id.item_root).performClick();
        // The hint comes from the reply's gc_username "Hu" and not from gc_to_user_name "Li", so
        // the new text answers the author of the reply.
        assertEquals("@Hu", ((EditText) activity.findViewById(R.id.edit_comment)).getHint().toString());
    }

    @Test
    public void aFailedPictureUploadIsReported() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // Three bytes are enough for a picture file, because the upload is expected to fail
        // regardless of the content.
        File photo = File.createTempFile("comment", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        GsCommentActivity activity = Robolectric.buildActivity(GsCommentActivity.class,
                new Intent(app, GsCommentActivity.class).putExtra("item_id", "301")).setup().get();
        TestApp.pickFromGallery(activity, R.id.send_pic, photo);
        // no upload credentials are answered, so the upload fails
        TestApp.waitForToast(app.getString(R.string.update_photo_failed));
    }
}
