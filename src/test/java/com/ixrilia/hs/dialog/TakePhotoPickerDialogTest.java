/*
 * Drives ComplaintActivity's photo slots through the picker dialog under Robolectric, with a
 * stubbed backend and small temp files. A file reaches the picker either through
 * TestApp.pickFromGallery or, in the two-photo case, by setting the system property
 * stub.camera.files before the gallery option is tapped. The main looper is idled so the picker's
 * result reaches the slots. The outcome is read from the slot views' visibility or from the Glide
 * target tag on the first photo view. The property is cleared after each test so a pick cannot
 * leak into the next one.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.order.buyer.complaint.ComplaintActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The photo picker as the order complaint page opens it: tapping the first photo slot offers
 * camera or gallery; picking from the gallery closes the picker, fills the first slot (its delete
 * button shows) and opens the second slot. Deleting that photo before its upload has landed empties
 * the slot again; deleting the first of two uploaded photos shows the second in the first slot.
 * A photo whose upload fails is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePhotoPickerDialogTest {

    /**
     * Runs after every test, because the two-photo test sets the property and leaves it pointing
     * at its last file.
     */
    @After
    public void clearPick() {
        System.clearProperty("stub.camera.files");
    }

    @Test
    public void galleryPickFillsTheFirstSlot() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        File photo = File.createTempFile("complaint", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("order_code", "HS1001");
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        // Before any pick only the first slot is offered; the second slot's layout starts hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.photo_2_layout).getVisibility());

        TestApp.pickFromGallery(activity, R.id.iv_photo_1, photo);
        shadowOf(Looper.getMainLooper()).idle();

        // The picker is added under the empty tag, as the two-photo test's lookup shows, so a null
        // lookup for "" means it was dismissed after the pick.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(""));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_photo_1_del).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.photo_2_layout).getVisibility());
    }

    @Test
    public void deletingAPhotoWhoseUploadHasNotLandedEmptiesItsSlot() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        File photo = File.createTempFile("complaint", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("order_code", "HS1001");
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        TestApp.pickFromGallery(activity, R.id.iv_photo_1, photo);
        shadowOf(Looper.getMainLooper()).idle();

        // Clicked without any further wait, so the upload of this photo has not landed when it is
        // deleted.
        activity.findViewById(R.id.iv_photo_1_del).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.iv_photo_1_del).getVisibility());
        // With the only photo gone, the second slot is hidden again, back to the state before the
        // pick.
        assertEquals(View.GONE, activity.findViewById(R.id.photo_2_layout).getVisibility());
    }

    @Test
    public void deletingTheFirstOfTwoUploadedPhotosShowsTheSecondInTheFirstSlot() throws Exception {
        // Unlike the other tests, the backend goes through TestApp.ossOnStub. The loop below
        // depends on uploads completing, because a later slot opens the picker only once the
        // earlier photos are uploaded.
        TestApp.ossOnStub(TestApp.backend(RuntimeEnvironment.getApplication(), null));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("order_code", "HS1001");
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        File second = File.createTempFile("second", ".jpg");
        // Slots 1 and 2 each get a photo from the gallery. Slot 3 is only opened, to wait until
        // the second upload has landed, and its picker is then dismissed.
        int[] slots = {R.id.iv_photo_1, R.id.iv_photo_2, R.id.iv_photo_3};
        for (int i = 0; i < 3; i++) {
            View slot = activity.findViewById(slots[i]);
            // A slot opens the picker once the photos before it are uploaded.
            TestApp.waitFor(() -> {
                // The slot is clicked again on every attempt, since a click made before the
                // earlier photos are uploaded opens no picker.
                slot.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return activity.getSupportFragmentManager().findFragmentByTag("") != null;
            });
            DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
            if (i == 2) {
                picker.dismiss();
                shadowOf(Looper.getMainLooper()).idle();
                break;
            }
            // The second file is created outside the loop so the final assert can look for its
            // name.
            File photo = i == 0 ? File.createTempFile("first", ".jpg") : second;
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            // Set just before the gallery click, so that this click picks this file.
            System.setProperty("stub.camera.files", photo.getAbsolutePath());
            picker.getView().findViewById(R.id.tv_gallery).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }

        activity.findViewById(R.id.iv_photo_1_del).performClick();
        // Glide keeps its request on the view under this tag. Its string form is expected to name
        // the loaded file, which shows which photo the first slot now displays.
        String shown = String.valueOf(activity.findViewById(R.id.iv_photo_1).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        assertTrue(shown, shown.contains(second.getName()));
    }

    @Test
    public void aFailedPictureUploadIsReported() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        File photo = File.createTempFile("complaint", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplaintActivity.class)
                .putExtra("order_code", "HS1001");
        ComplaintActivity activity = Robolectric.buildActivity(ComplaintActivity.class, intent).setup().get();
        TestApp.pickFromGallery(activity, R.id.iv_photo_1, photo);
        // no upload credentials are answered, so the upload fails
        TestApp.waitForToast(RuntimeEnvironment.getApplication().getString(R.string.update_photo_failed));
    }
}
