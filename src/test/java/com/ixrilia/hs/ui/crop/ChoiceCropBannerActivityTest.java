/*
 * Exercises the banner crop screen from cropping to saving, including failed uploads. Tests stub
 * the covers path. TestApp.ossOnStub supplies OSS settings on the stub either at the start or only
 * after a first upload pass, which then fails for lack of them. After a pass, the upload button is
 * enabled again; failed photos show a retry cover in the strip. The retryCover and puts helpers
 * read that cover and count the PUT requests the uploads send.
 */
package com.ixrilia.hs.ui.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;
import com.kevin.crop.view.GestureCropImageView;
import com.kevin.crop.view.UCropView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * The old seller page hands a picked photo to the banner crop screen with the banner's shape
 * (375:215) and the screen size as the largest result. Dragging the photo crops it to that shape;
 * "upload" puts the crop on OSS and saves it as the seller's banner, then the screen closes OK.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceCropBannerActivityTest {

    @Test
    public void aDraggedPhotoIsCroppedToTheBannerShapeAndSavedAsBanner() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // With OSS settings on the stub, uploads reach it as PUT requests that the assertions
        // below can count.
        TestApp.ossOnStub(backend);
        backend.answer("appv2_3/users/covers", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        // An 800x600 photo.
        File photo = new File(app.getCacheDir(), "shop.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);

        // The aspect ratio and largest size are passed under the crop library's own extra keys,
        // 375:215 and 1080x1920, as the seller page does.
        Intent intent = new Intent(app, ChoiceCropBannerActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(photo.getPath())))
                .putExtra("com.kevin.crop.AspectRatioX", 375.0F)
                .putExtra("com.kevin.crop.AspectRatioY", 215.0F)
                .putExtra("com.kevin.crop.MaxSizeX", 1080)
                .putExtra("com.kevin.crop.MaxSizeY", 1920);
        ChoiceCropBannerActivity activity = Robolectric.buildActivity(ChoiceCropBannerActivity.class, intent).setup().get();
        GestureCropImageView image = ((UCropView) activity.findViewById(R.id.weixin_act_ucrop)).getCropImageView();
        // The crop view itself takes the banner's shape; 375 / 215 is about 1.744, and 0.02 allows
        // for whole-pixel rounding of its size.
        assertEquals(375f / 215f, (float) image.getWidth() / image.getHeight(), 0.02f);

        // Drag the photo up: the crop area keeps its shape and the strip shows the crop.
        long t = SystemClock.uptimeMillis();
        // The gesture drags from y 150 to y 0 on the crop view, a 150 px upward move.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 0, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 0, 0));
        RecyclerView strip = activity.findViewById(R.id.recylerview);
        TestApp.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        ImageView thumb = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_crop_thumb);
        Bitmap cropped = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The cropped thumbnail has the crop view's exact size, so the drag moves the photo while
        // the crop keeps its shape.
        assertEquals(image.getWidth(), cropped.getWidth());
        assertEquals(image.getHeight(), cropped.getHeight());

        // tv_right is the upload button; it starts the OSS upload and then the covers request.
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> backend.calls("appv2_3/users/covers").size() == 1);
        BackendStub.Call saved = backend.calls("appv2_3/users/covers").get(0);
        // The form field img[] carries the uploaded file's name; passing the value as the message
        // prints it if it does not end in .png.
        assertTrue(saved.form.get("img[]"), saved.form.get("img[]").endsWith(".png"));
        assertTrue(backend.calls().stream().anyMatch(c -> "PUT".equals(c.method)));
        // The screen finishes on its own after saving, and its result must be RESULT_OK.
        TestApp.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aRetriedFirstPhotoLeavesTheFailedListAndUploadsNothingElse() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        File first = new File(app.getCacheDir(), "first.png");
        File second = new File(app.getCacheDir(), "second.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", first);
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", second);
        Intent intent = new Intent(app, ChoiceCropBannerActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(first.getPath(), second.getPath())));
        ChoiceCropBannerActivity activity = Robolectric.buildActivity(ChoiceCropBannerActivity.class, intent).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recylerview);

        // No OSS settings yet: both uploads fail and both photos get a retry cover.
        activity.findViewById(R.id.tv_right).performClick();
        // The button being enabled again marks the end of the failed pass; the retry cover is then
        // checked only for photo 0.
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_right).isEnabled());
        TestApp.waitFor(() -> retryCover(strip, 0).getVisibility() == View.VISIBLE);

        TestApp.ossOnStub(backend);
        // Only photo 0's cover is tapped, now that OSS settings exist.
        retryCover(strip, 0).performClick();
        // The wait ends once the cover hides or as soon as a second PUT appears, so an upload of
        // photo 1 shows up in the assertions below instead of going unnoticed.
        TestApp.waitFor(() -> retryCover(strip, 0).getVisibility() == View.GONE || puts(backend) > 1);
        assertEquals(1, puts(backend));
        // Photo 1 is still marked as failed, because retrying one photo does not upload the
        // others.
        assertEquals(View.VISIBLE, retryCover(strip, 1).getVisibility());
    }

    @Test
    public void uploadingAgainAfterAFailedPassSavesTheBanner() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // The covers reply is set from the start, but the first pass cannot reach it without OSS
        // settings.
        backend.answer("appv2_3/users/covers", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        File photo = new File(app.getCacheDir(), "again.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent intent = new Intent(app, ChoiceCropBannerActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(photo.getPath())));
        ChoiceCropBannerActivity activity = Robolectric.buildActivity(ChoiceCropBannerActivity.class, intent).setup().get();

        // No OSS settings yet: the first pass fails. With them, the user uploads again.
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_right).isEnabled());
        TestApp.ossOnStub(backend);
        activity.findViewById(R.id.tv_right).performClick();
        // Stops waiting either when the banner is saved or when the second pass ends without
        // saving, in which case the assertion reports zero.
        TestApp.waitFor(() -> backend.calls("appv2_3/users/covers").size() == 1 || activity.findViewById(R.id.tv_right).isEnabled());
        assertEquals(1, backend.calls("appv2_3/users/covers").size());
    }

    /**
     * Returns the retry cover of one strip row; the row's view holder must already be bound,
     * because RecyclerView returns null for an unbound position and the call would then throw.
     */
    private static View retryCover(RecyclerView strip, int position) {
        return strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_crop_retry);
    }

    private static long puts(BackendStub backend) {
        // Counts the PUT requests recorded so far on every path, which here are the OSS uploads.
        return backend.calls().stream().filter(c -> "PUT".equals(c.method)).count();
    }
}
