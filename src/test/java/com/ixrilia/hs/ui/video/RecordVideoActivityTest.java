/*
 * Follows the publish entry as the social page's button starts it. open calls
 * IntentLauncher.openRecordVideo from a throwaway activity and captures the Intent it starts.
 * Building RecordVideoActivity from that Intent starts the media picker, and the tests answer the
 * picker through receiveResult. An OK result carrying one video must start the publish screen with
 * type 3 and the picked path. A cancelled result must finish the entry.
 */
package com.ixrilia.hs.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Publishing a dynamic starts at the media picker: what the user picks goes on to the publish
 * screen with the page it came from; backing out of the picker closes the entry.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordVideoActivityTest {

    @Test
    public void pickedMediaGoesToThePublishScreen() throws Exception {
        Intent start = open();
        RecordVideoActivity entry = Robolectric.buildActivity(RecordVideoActivity.class, start).setup().get();
        // The first activity the entry starts is the picker, and its Intent is needed to route the
        // result back.
        Intent picker = shadowOf(entry).getNextStartedActivity();
        LocalMedia clip = new LocalMedia();
        clip.setPath("/sdcard/DCIM/clip.mp4");
        clip.setMimeType("video/mp4");
        shadowOf(entry).receiveResult(picker, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(clip))));
        Intent publish = shadowOf(entry).getNextStartedActivity();
        assertEquals(PublishSellerShowActivity.class.getName(), publish.getComponent().getClassName());
        // The 3 given to openRecordVideo travels through the entry to the publish screen as the
        // type extra.
        assertEquals(3, publish.getIntExtra("type", 0));
        // obtainMultipleResult reads the list back out of the publish Intent, so the picked clip
        // is passed on.
        assertEquals("/sdcard/DCIM/clip.mp4", PictureSelector.obtainMultipleResult(publish).get(0).getPath());
    }

    @Test
    public void backingOutOfThePickerClosesTheEntry() throws Exception {
        RecordVideoActivity cancelled = Robolectric.buildActivity(RecordVideoActivity.class, open()).setup().get();
        // A cancelled result with no data Intent must be enough to close the entry.
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
    }

    /** The entry's Intent, as the social page's publish button opens it. */
    private static Intent open() throws Exception {
        // The backend stub is installed before any activity is built, since both tests start
        // screens from this Intent.
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        Activity social = Robolectric.buildActivity(Activity.class).setup().get();
        // 3 is the value that later reappears as the publish screen's type extra.
        IntentLauncher.openRecordVideo(social, null, 3);
        return shadowOf(social).getNextStartedActivity();
    }
}
