/*
 * Drives the book category screen against a stub backend. It checks that a category row shows the
 * category's name and intro, that tapping a tag turns the save text selected, and that tapping
 * save posts the picked tag and starts the album activity. Both replies are stubbed before the
 * activity is built, because the save post happens only after the taps.
 */
package com.ixrilia.hs.ui.books.all;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.wine.album.WineAlbumProductListActivity;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The book category screen as the book channel opens it: the backend's categories and tags are
 * listed, picking a tag marks the save text, and saving sends the picked tag ids for album 2 and
 * opens that album.
 */
@RunWith(RobolectricTestRunner.class)
public class AllBookCategoryActivityTest {

    @Test
    public void pickedTagIsSavedAndTheAlbumOpens() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One category with two tags, both unselected, so the save text starts unselected and
        // Song, id 12, ends up as the only picked tag.
        backend.answer("appv6_6/book/getAllBookList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"name\":\"Poetry\",\"intro\":\"Verse old and new\",\"featureList\":["
                + "{\"id\":11,\"name\":\"Tang\",\"selected\":0},{\"id\":12,\"name\":\"Song\",\"selected\":0}]}]}");
        backend.answer("appv6_5/saveUserPindaoSign", "{\"status\":1,\"info\":\"ok\",\"data\":\"\"}");
        AllBookCategoryActivity activity = Robolectric.buildActivity(AllBookCategoryActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // Rows appear only after the category reply has been applied, so the test waits for the
        // first child before reading it.
        TestApp.waitFor(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("Poetry", ((TextView) row.findViewById(R.id.tv_category_name)).getText().toString());
        assertEquals("Verse old and new", ((TextView) row.findViewById(R.id.tv_description)).getText().toString());
        View save = activity.findViewById(R.id.tv_custom_text);
        assertFalse(save.isSelected());

        ViewGroup tags = row.findViewById(R.id.tag_flow_layout);
        assertEquals("Song", ((TextView) tags.getChildAt(1)).getText().toString());
        // Clicking the second tag, Song, is what should flip the save text to selected.
        tags.getChildAt(1).performClick();
        assertTrue(save.isSelected());

        save.performClick();
        // Saving ends by starting the album screen, so a started intent shows that the save post
        // has already gone out.
        TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Map<String, String> form = backend.calls("appv6_5/saveUserPindaoSign").get(0).form;
        // Channel id 2 and the single picked tag id 12 are sent as form fields; feature_ids[]
        // holds one value because only one tag was picked.
        assertEquals("2", form.get("pindao_id"));
        assertEquals("12", form.get("feature_ids[]"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WineAlbumProductListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("channel_id", 0));
    }

}
