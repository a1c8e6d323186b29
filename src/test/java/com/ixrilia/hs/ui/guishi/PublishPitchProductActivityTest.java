/*
 * A Robolectric test of PublishPitchProductActivity, started with no extras. The activity loads
 * the running market from ghostmarket/getGhostMarket, shows its theme and allows commit. The cover
 * is chosen through the photo picker's result and uploaded as a PUT to the stub set up by
 * TestApp.ossOnStub. The typed fields and the uploaded URL are then posted to
 * ghostmarket/createGoods, and the success screen is started with the new item id and the same
 * cover.
 */
package com.ixrilia.hs.ui.guishi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.guishi.PublishGuiShiSuccess.PublishGuiShiSuccessActivity;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishing a pitch product into the running ghost market, as the mine page opens it: the
 * market's theme is shown, the cover goes up through the upload path, the product is published
 * into that market, and the success screen gets the new item and its cover.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPitchProductActivityTest {

    @Test
    public void pitchProductIsPublishedIntoTheMarket() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // TestApp.ossOnStub sends the picture upload to this stub, where it shows up as the PUT
        // call checked below.
        TestApp.ossOnStub(backend);
        // The market id g7 from this answer is later sent as gg_ga_id.
        backend.answer("ghostmarket/getGhostMarket", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"ga_id\":\"g7\",\"ga_theme\":\"Night fair\",\"ga_type\":1}}");
        backend.answer("ghostmarket/createGoods", "{\"status\":1,\"info\":\"\",\"data\":\"901\"}");

        PublishPitchProductActivity activity = Robolectric.buildActivity(PublishPitchProductActivity.class).setup().get();
        TextView theme = activity.findViewById(R.id.tv_theme);
        TestApp.waitFor(() -> "Night fair".contentEquals(theme.getText()));
        // By the time the theme is shown, commit is already enabled.
        assertTrue(activity.findViewById(R.id.tv_sure_commit).isEnabled());

        // Cover: the first cell opens the photo picker; the picked photo comes back and is uploaded.
        GridView grid = activity.findViewById(R.id.grid_upload_image);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_choice_image).performClick();
        // The picker intent is captured so that its result can be returned through receiveResult.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File cover = new File(app.getCacheDir(), "pitch.jpg");
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        // The picker's answer is a one-element ArrayList of file paths under SELECTED_PHOTOS.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(cover.getPath()))));
        ChoiceImageAdapter images = (ChoiceImageAdapter) grid.getAdapter();
        // Entry 0 of getUploadPaths is the picked cover; a non-null success URL marks its upload
        // as done.
        TestApp.waitFor(() -> images.getUploadPaths().get(0).getUploadSuccessUrl() != null);
        assertTrue(backend.calls().stream().anyMatch(c -> "PUT".equals(c.method)));

        ((EditText) activity.findViewById(R.id.et_title)).setText("Bronze Mirror");
        ((EditText) activity.findViewById(R.id.tv_edit_desc)).setText("Han dynasty style");
        ((EditText) activity.findViewById(R.id.et_price)).setText("260");
        ((EditText) activity.findViewById(R.id.et_number)).setText("1");
        TestApp.waitFor(() -> {
            // The click is repeated on every poll until a createGoods call is recorded, so an
            // early click that sends nothing does not fail the test.
            activity.findViewById(R.id.tv_sure_commit).performClick();
            return !backend.calls("ghostmarket/createGoods").isEmpty();
        });

        BackendStub.Call published = backend.calls("ghostmarket/createGoods").get(0);
        assertEquals("Bronze Mirror", published.form.get("title"));
        assertEquals("g7", published.form.get("gg_ga_id"));
        // The price and the count are sent exactly as typed, "260" and "1".
        assertEquals("260", published.form.get("gg_price"));
        assertEquals("1", published.form.get("gg_num"));
        assertEquals("Han dynasty style", published.form.get("gg_content"));
        // pictures[] holds the uploaded cover URL, which keeps the .jpg ending of the picked file.
        assertTrue(published.form.get("pictures[]"), published.form.get("pictures[]").endsWith(".jpg"));
        TestApp.waitFor(activity::isFinishing);
        Intent success = shadowOf(activity).getNextStartedActivity();
        assertEquals(PublishGuiShiSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("901", success.getStringExtra("item_id"));
        // The cover extra is the same URL that was sent as pictures[].
        assertEquals(published.form.get("pictures[]"), success.getStringExtra("cover"));
    }
}
