/*
 * Fills ChallengeTagPreviewDialog with three shows and a title, shows it over a bare
 * AppCompatActivity and taps the middle grid cell. The started intent must target
 * TopicMainActivity with that show's id and the dialog's title, and the dialog must be gone
 * afterwards.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;
import com.ixrilia.hs.ui.notice.challenge.ChallengeTagShowList;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The theme preview: one cell per show of the theme; tapping a cell opens that show's topic page
 * under the theme's title and closes the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTagPreviewDialogTest {

    @Test
    public void tappingAShowOpensItsTopic() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<ChallengeTagShowList> tags = new ArrayList<>();
        // Ids 31 to 33 give each cell a distinct id and image URL, so the id in the intent shows
        // which cell was tapped.
        for (long id : new long[]{31, 32, 33}) {
            ChallengeTagShowList tag = new ChallengeTagShowList();
            tag.setShowId(id);
            tag.setImage("https://img.example/" + id + ".jpg");
            tags.add(tag);
        }
        ChallengeTagPreviewDialog dialog = new ChallengeTagPreviewDialog();
        dialog.setChallengeTags(tags);
        dialog.setTitle("Old bottles");
        dialog.show(activity.getSupportFragmentManager(), "preview");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup grid = dialog.getView().findViewById(R.id.grid_layout);
        // The grid holds one child per show, in list order.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TopicMainActivity.class.getName(), started.getComponent().getClassName());
        // Cell 1 is the second show, id 32; the long id is read back as an int extra named
        // show_id.
        assertEquals(32, started.getIntExtra("show_id", 0));
        assertEquals("Old bottles", started.getStringExtra("sub_title"));
        // Null means the preview dismissed itself after starting the topic page.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("preview"));
    }
}
