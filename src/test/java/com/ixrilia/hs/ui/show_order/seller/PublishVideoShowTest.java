/*
 * Follows a video from the record entry screen to a published show. A plain activity opens the
 * entry through IntentLauncher, the entry's picker launch is answered with a one-item
 * PictureSelector result, and the publish screen is built from whatever the entry starts next.
 * Uploads are routed to the backend stub. The test then types the text, resets ClickUtil's static
 * click time, taps finish, and reads the recorded PUT to get the uploaded name that the save form
 * must reuse. The stream address and the width and height fields all come from the 720 by 1280
 * LocalMedia.
 */
package com.ixrilia.hs.ui.show_order.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.common.ui.utils.ClickUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.video.RecordVideoActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Publishing a show with a video, from the social page's publish button: the video picked in the
 * entry's picker goes to the publish screen, is uploaded to the video bucket, and the show goes
 * out as a video with the stream address built from the uploaded name and the picked size.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishVideoShowTest {

    @Test
    public void videoShowIsUploadedAndPublished() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("Bearer t");
        PreferenceHelper.setFirstPublishDynamicInstructions(true);
        // Uploads are routed to the stub so that the video PUT is recorded among its calls, which
        // the lookup after the tap relies on.
        TestApp.ossOnStub(backend);
        backend.answer("appv6_8/getUserDynamicAuditStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"type\":0}}");
        backend.answer("appv6_6/saveSellerGoodsShow", "{\"status\":1,\"info\":\"\",\"data\":502}");

        // The social page's publish button opens the entry, whose picker hands back a recorded clip.
        Activity social = Robolectric.buildActivity(Activity.class).setup().get();
        // The launch is only recorded on the activity's shadow and does not run, so the entry is
        // built from the recorded intent.
        IntentLauncher.openRecordVideo(social, null, 3);
        RecordVideoActivity entry = Robolectric.buildActivity(RecordVideoActivity.class,
                shadowOf(social).getNextStartedActivity()).setup().get();
        // A small real file is written so that the media path points at something that exists in
        // the cache directory.
        File clip = new File(app.getCacheDir(), "clip.mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        LocalMedia media = new LocalMedia();
        media.setPath(clip.getPath());
        media.setMimeType("video/mp4");
        // These sizes come back later as video_width 720, video_height 1280, and the 1280 inside
        // the stream address.
        media.setWidth(720);
        media.setHeight(1280);
        // The entry's first started activity is its picker; once that gets the result, the entry's
        // next started activity is the publish screen. The two reads must stay in this order.
        shadowOf(entry).receiveResult(shadowOf(entry).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        PublishSellerShowActivity activity = Robolectric.buildActivity(PublishSellerShowActivity.class,
                shadowOf(entry).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        // The finish button starts disabled, so the test waits for it to turn on before typing or
        // tapping.
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_finish).isEnabled());

        ((EditText) activity.findViewById(R.id.et_input_content)).setText("Cellar tour");
        // ClickUtil keeps its last click time in a static field. The field is zeroed by reflection
        // and a second of looper time passes, so an earlier recorded click cannot count against
        // the finish tap.
        Field lastTap = ClickUtil.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.tv_finish).performClick();

        // Exactly one save call is awaited; the form fields below are read from it.
        TestApp.waitFor(() -> backend.calls("appv6_6/saveSellerGoodsShow").size() == 1);
        // The first PUT among all recorded calls is the video upload; get() throws if no PUT was
        // made.
        BackendStub.Call put = backend.calls().stream().filter(c -> "PUT".equals(c.method)).findFirst().get();
        assertTrue(put.path, put.path.startsWith("video/") && put.path.endsWith(".mp4"));
        // For a path of video/abc.mp4 (length 13), lastIndexOf('/') is 5 and substring(6, 9) gives
        // abc, the name without folder or extension.
        String uploaded = put.path.substring(put.path.lastIndexOf('/') + 1, put.path.length() - 4);
        BackendStub.Call sent = backend.calls("appv6_6/saveSellerGoodsShow").get(0);
        assertEquals("Cellar tour", sent.form.get("show_text"));
        assertEquals("1", sent.form.get("is_video"));
        // The address is a fixed prefix, then the picked height 1280, then the uploaded name with
        // an .m3u8 ending.
        assertEquals("https://video1.media.example/show/m3u8/1280/" + uploaded + ".m3u8", sent.form.get("media_list[]"));
        assertEquals("720", sent.form.get("video_width"));
        assertEquals("1280", sent.form.get("video_height"));
        // The publish screen closes itself once the save call has been answered.
        TestApp.waitFor(activity::isFinishing);
    }
}
