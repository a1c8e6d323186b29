/*
 * Starts the ghost home directly with the extras the open-market screen would pass, and answers
 * the goods endpoint with one market and one good. The test first waits for the good's title to
 * appear in the recycler view and checks the parameters of the load request. It then clicks the
 * seller's name and reads the next started activity to confirm that the seller's pitch page opens
 * for the right seller.
 */
package com.ixrilia.hs.ui.ghost.home;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.ghost.pitch.PitchPersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ghost market's home, as the open-market screen hands over to it (id, title, url): the
 * market's goods are listed under its theme, and a seller's name opens that seller's pitch page.
 */
@RunWith(RobolectricTestRunner.class)
public class GhostHomeActivityTest {

    @Test
    public void marketGoodsAreListedAndLeadToTheirSellers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("ghostmarket/goods/getGhostMarketGoods", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"avtivity\":{\"ga_id\":\"g7\",\"ga_theme\":\"Night fair\"},"
                + "\"data\":[{\"gg_id\":\"301\",\"gg_title\":\"Bronze Mirror\",\"gg_price\":260,\"gg_img\":[\"\"],"
                + "\"gg_ghost_id\":5,\"nickname\":\"Old Li\"}]}}");

        // All three extras are supplied, with an empty url. The title extra "Fair" differs from
        // the theme in the answer, so the later theme check proves that the heading comes from the
        // backend and not from the intent.
        Intent intent = new Intent(app, GhostHomeActivity.class)
                .putExtra("id", "g7").putExtra("title", "Fair").putExtra("url", "");
        GhostHomeActivity activity = Robolectric.buildActivity(GhostHomeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The good's title is looked up in the list through TestApp.find, and the test waits on it
        // because the rows are bound only after the asynchronous load.
        TestApp.waitFor(() -> find(list, "Bronze Mirror") != null);
        BackendStub.Call load = backend.calls("ghostmarket/goods/getGhostMarketGoods").get(0);
        // The id sent as the ga_id query value is the one taken from the intent extra.
        assertEquals("g7", load.query.get("ga_id"));
        assertEquals("1", load.query.get("page"));
        // The theme is looked up by its text and then read back, which confirms that it is
        // rendered as a TextView inside the list.
        assertEquals("Night fair", ((TextView) find(list, "Night fair")).getText().toString());

        find(list, "Old Li").performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PitchPersonalActivity.class.getName(), next.getComponent().getClassName());
        // The seller id is passed as an int extra. Reading it with a default of 0 means a missing
        // extra would fail the comparison with 5.
        assertEquals(5, next.getIntExtra("id", 0));
    }
}
