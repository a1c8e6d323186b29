/*
 * Drives the seller show publish screen under Robolectric in three cases. Each case sets the user,
 * the authorization and the first-publish instructions flag, answers the audit status with type 0,
 * and waits for the finish view to be enabled. A full publish taps the first gallery tile, returns
 * one picked JPEG through the picker result, types text and taps finish. The photo is sent with a
 * PUT, the save form must hold the text, is_video 0 and a .jpg media entry, and the success screen
 * must start. Text without a photo only raises the missing-image toast, and a save answered with
 * status 0 shows the server's message and keeps the screen open.
 */
package com.ixrilia.hs.ui.show_order.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.common.ui.utils.ClickUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishing a show with a photo, from the discover feed's menu: the add tile opens the picker,
 * the picked photo is uploaded, then the show goes out with its text and the uploaded photo and
 * the success screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishSellerShowActivityTest {

    @Test
    public void photoShowIsUploadedAndPublished() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("Bearer t");
        // A user who has already read the release notes shown before the first publish.
        PreferenceHelper.setFirstPublishDynamicInstructions(true);
        // Called only in the tests that send a photo; the test without a photo leaves it out.
        TestApp.ossOnStub(backend);
        backend.answer("appv6_8/getUserDynamicAuditStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"type\":0}}");
        // The save is answered with status 1 and data 501.
        backend.answer("appv6_6/saveSellerGoodsShow", "{\"status\":1,\"info\":\"\",\"data\":501}");

        // As DiscoverMenuPopup opens it.
        PublishSellerShowActivity activity = Robolectric.buildActivity(PublishSellerShowActivity.class,
                new Intent(app, PublishSellerShowActivity.class)).setup().get();
        // The audit status is asked for 100 ms after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // Both the audit request and an enabled finish view are waited for before any interaction
        // with the screen.
        TestApp.waitFor(() -> backend.calls("appv6_8/getUserDynamicAuditStatus").size() > 0
                && activity.findViewById(R.id.tv_finish).isEnabled());

        RecyclerView photos = activity.findViewById(R.id.photo_gallery);
        // The measure and layout are repeated inside the wait because the gallery may fill only
        // after an earlier pass. The wait ends once position 0, the add tile, has a holder.
        TestApp.waitFor(() -> {
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 1080, 1000);
            return photos.findViewHolderForAdapterPosition(0) != null;
        });
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult below takes the request code from this recorded intent, so the picked
        // media reaches the request checked here.
        assertEquals(188, picker.requestCode);
        // A real four-byte file is written to the cache directory so the upload has a file to
        // read.
        File photo = new File(app.getCacheDir(), "show.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // Path and cut path both point at that file, with a JPEG MIME type and a 600 by 600 size.
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(600);
        media.setHeight(600);
        // putIntentResult packs the media list into the data intent that the screen reads
        // alongside RESULT_OK.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Tasting night");
        // The finish button drops taps within 500 ms of the last one; this is the first tap of the run.
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        // The field is static, so a null target is passed, and it is private, hence setAccessible.
        lastTap.set(null, 0L);
        // Advancing the clock one second after the reset puts the coming tap well past the 500 ms
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_finish).performClick();

        TestApp.waitFor(() -> backend.calls("appv6_6/saveSellerGoodsShow").size() == 1);
        // The test accepts any PUT among all recorded calls as the photo upload.
        assertTrue(backend.calls().stream().anyMatch(c -> "PUT".equals(c.method)));
        BackendStub.Call sent = backend.calls("appv6_6/saveSellerGoodsShow").get(0);
        assertEquals("Tasting night", sent.form.get("show_text"));
        assertEquals("0", sent.form.get("is_video"));
        // media_list[] is the form key for the uploaded photo, and its value is also the assert
        // message.
        assertTrue(sent.form.get("media_list[]"), sent.form.get("media_list[]").endsWith(".jpg"));
        // Several activities may be started, so each pass drains the recorded starts and succeeds
        // once one of them targets the success screen, retrying until it appears.
        TestApp.waitFor(() -> {
            for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
                 next = shadowOf(activity).getNextStartedActivity()) {
                if (next.getComponent() != null
                        && PublishSellerShowSuccessActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return true;
                }
            }
            return false;
        });
    }
    @Test
    public void showWithoutPhotoIsNotSent() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("Bearer t");
        PreferenceHelper.setFirstPublishDynamicInstructions(true);
        // Neither the save path nor the upload is set up here, and the check is that no save call
        // is made at all.
        backend.answer("appv6_8/getUserDynamicAuditStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"type\":0}}");
        PublishSellerShowActivity activity = Robolectric.buildActivity(PublishSellerShowActivity.class,
                new Intent(app, PublishSellerShowActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_finish).isEnabled());

        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Only words");
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_finish).performClick();
        // Idling runs the work posted by the tap, so the toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The latest toast's view is read as a TextView and compared to the missing-image string.
        assertEquals(activity.getString(R.string.toast_content_img),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals(0, backend.calls("appv6_6/saveSellerGoodsShow").size());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void refusedShowKeepsTheScreenOpen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("Bearer t");
        PreferenceHelper.setFirstPublishDynamicInstructions(true);
        TestApp.ossOnStub(backend);
        backend.answer("appv6_8/getUserDynamicAuditStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"type\":0}}");
        // Status 0 with an info message is the refusal the screen must show to the user.
        backend.answer("appv6_6/saveSellerGoodsShow", "{\"status\":0,\"info\":\"Words not allowed\"}");
        PublishSellerShowActivity activity = Robolectric.buildActivity(PublishSellerShowActivity.class,
                new Intent(app, PublishSellerShowActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_finish).isEnabled());
        RecyclerView photos = activity.findViewById(R.id.photo_gallery);
        TestApp.waitFor(() -> {
            photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
            photos.layout(0, 0, 1080, 1000);
            return photos.findViewHolderForAdapterPosition(0) != null;
        });
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "refused.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        media.setMimeType("image/jpeg");
        media.setWidth(600);
        media.setHeight(600);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Tasting night");
        // The same reset of the click time as in the first test, with a one-second idle, keeps the
        // finish tap from being dropped.
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_finish).performClick();

        // The server's refusal is shown, and the draft stays on screen to be changed and sent again.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null
                && "Words not allowed".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
        // One more idle runs any finish or activity start posted after the toast before they are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // Every recorded start is drained, and none of them may target the success screen.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null;
             next = shadowOf(activity).getNextStartedActivity()) {
            assertFalse(next.getComponent() != null
                    && PublishSellerShowSuccessActivity.class.getName().equals(next.getComponent().getClassName()));
        }
    }
}
