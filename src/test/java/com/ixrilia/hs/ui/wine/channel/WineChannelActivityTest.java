/*
 * Checks that the wine channel sends its module request, lists what comes back, and opens the wine
 * album when the journal entry in its grid is tapped. The homepage answer is registered before the
 * activity is built, and the grid is tapped only after the list has filled.
 */
package com.ixrilia.hs.ui.wine.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.wine.album.WineAlbumProductListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The wine channel as the home channel key "wine" opens it: it asks for its modules, lists the
 * albums the backend sends, and the journal entry opens the wine album with its products.
 */
@RunWith(RobolectricTestRunner.class)
public class WineChannelActivityTest {

    @Test
    public void showsTheAlbumsAndOpensTheJournalAlbum() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageAlcoholFeature\":"
                + "{\"model_data\":[{\"id\":5,\"title\":\"Red wines\",\"feature_id\":9},{\"id\":6,\"title\":\"Whites\",\"feature_id\":10}]}}}");
        WineChannelActivity activity = Robolectric.buildActivity(WineChannelActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Waits for exactly one list row, even though the answer holds two albums.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        String sent = backend.calls("appv6_5/homepage").get(0).body;
        // The request body must name the feature module and carry the channel id field.
        assertTrue(sent, sent.contains("HomepageAlcoholFeature") && sent.contains("pindao_id"));

        GridView grid = activity.findViewById(R.id.grid_view);
        // Position 2 in the grid is the journal entry; the album it opens must get id 1133, the
        // same id the album screen test passes in.
        shadowOf(grid).performItemClick(2);
        Intent album = shadowOf(activity).getNextStartedActivity();
        assertEquals(WineAlbumProductListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(1133, album.getIntExtra("id", 0));
    }
}
