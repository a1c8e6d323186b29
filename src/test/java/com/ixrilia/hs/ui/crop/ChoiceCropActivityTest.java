/*
 * Checks how the crop screen fits, moves and crops a picked photo. Each test writes a blank
 * 800x600 PNG into the app cache with ImageIO, then starts the activity with that single path in
 * the "paths" extra. The first test reads the picture's image matrix before and after a synthetic
 * drag and compares the strip's first thumbnail with the frame's size. The second test taps the
 * add tile at strip position 1 first and then checks that a later touch still edits photo 0.
 */
package com.ixrilia.hs.ui.crop;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

/**
 * The picked photo is fitted under a full-width 3:2 clip frame; dragging it moves it only as far
 * as the frame stays covered, and the strip's thumbnail becomes what the frame shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceCropActivityTest {

    @Test
    public void draggingThePhotoMovesItUnderTheFrameAndCropsTheThumbnail() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File photo = new File(app.getCacheDir(), "pick.png");
        // ImageIO runs on the test JVM and writes a real file that the activity decodes from the
        // path.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent intent = new Intent(app, ChoiceCropActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(photo.getPath())));
        ChoiceCropActivity activity = Robolectric.buildActivity(ChoiceCropActivity.class, intent).setup().get();
        ImageView picture = activity.findViewById(R.id.src_pic);
        int width = picture.getWidth();
        float[] values = new float[9];
        // The matrix values are read in android.graphics.Matrix order, so MSCALE_X and MTRANS_Y
        // index the horizontal scale and vertical offset.
        picture.getImageMatrix().getValues(values);
        // Fitted to the frame's width: 800 px wide shown as the screen width.
        assertEquals(width / 800f, values[Matrix.MSCALE_X], 0.001f);

        // Drag up by 100 px: the photo (600 * scale high) may only move until its bottom meets the
        // frame's bottom (frame height = width * 2 / 3).
        long t = SystemClock.uptimeMillis();
        // Down at y 150 and move to y 50 is a 100 px upward drag; all three events share the same
        // down time t, as one gesture requires.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 50, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 50, 0));
        picture.getImageMatrix().getValues(values);
        // For example, with a width of 1080 the frame is 720 high and the fitted photo is 600 *
        // 1080 / 800 = 810 high. Dragging up 100 would give an offset of -100, but the photo stops
        // at 720 - 810 = -90, where its bottom meets the frame's bottom.
        int clipHeight = width * 2 / 3;
        assertEquals(clipHeight - 600 * width / 800f, values[Matrix.MTRANS_Y], 0.5f);

        RecyclerView strip = activity.findViewById(R.id.recylerview);
        // The strip's rows are bound asynchronously, so the test waits for position 0's view
        // holder before reading its thumbnail.
        TestApp.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        ImageView thumb = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_crop_thumb);
        Bitmap cropped = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
        // The thumbnail is exactly the frame, width by width * 2 / 3, not the whole photo.
        assertEquals(width, cropped.getWidth());
        assertEquals(clipHeight, cropped.getHeight());
    }

    @Test
    public void touchingThePhotoAfterTheAddTilesPickerIsCancelledEditsTheShownPhoto() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        File photo = new File(app.getCacheDir(), "pick.png");
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
        Intent intent = new Intent(app, ChoiceCropActivity.class)
                .putStringArrayListExtra("paths", new ArrayList<>(Collections.singletonList(photo.getPath())));
        ChoiceCropActivity activity = Robolectric.buildActivity(ChoiceCropActivity.class, intent).setup().get();
        RecyclerView strip = activity.findViewById(R.id.recylerview);
        // Waits for position 1 as well as 0, so the add tile exists before it is clicked.
        TestApp.waitFor(() -> strip.findViewHolderForAdapterPosition(1) != null);
        // The add tile; the picker hands back nothing.
        strip.findViewHolderForAdapterPosition(1).itemView.performClick();

        ImageView picture = activity.findViewById(R.id.src_pic);
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point with no move in between: a tap that changes nothing
        // but still makes the crop run.
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 150, 0));
        picture.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 150, 0));
        // The touch went to the shown photo: its thumbnail becomes what the frame shows.
        TestApp.waitFor(() -> strip.findViewHolderForAdapterPosition(0) != null);
        ImageView thumb = strip.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_crop_thumb);
        // A thumbnail as wide as the picture view shows that the crop of photo 0 was made from the
        // frame rather than left as the full photo.
        assertEquals(picture.getWidth(), ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
    }
}
