/*
 * Opens a seller's pitch page for seller id 5, with the home-info endpoint for that id answered by
 * one activity block, one user and one product. The test waits until the list holds two rows,
 * checks the name and booth views in the page's header area, and reads the product row at position
 * 1. A click on that row must start the product detail, carrying the product's id.
 */
package com.ixrilia.hs.ui.ghost.pitch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ghost-market seller's pitch page, as IntentLauncher.openPitchPersonal opens it (id): the
 * seller's name and booth head the page, the pitch products follow, and a product opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class PitchPersonalActivityTest {

    @Test
    public void pitchPageListsTheSellersProducts() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The seller id is part of the endpoint path, so this answer is only served when the
        // screen requests id 5.
        backend.answer("ghostmarket/user/5/getHomeInfo", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"activity\":{\"status\":1},\"user\":{\"id\":5,\"nickname\":\"Old Li\",\"signature\":\"Curios\",\"g_booth\":\"A12\",\"avatar\":\"\"},"
                + "\"data\":[{\"gg_id\":\"301\",\"gg_title\":\"Bronze Mirror\",\"gg_price\":260,\"gg_img\":[\"\"]}]}}");

        Intent intent = new Intent(app, PitchPersonalActivity.class).putExtra("id", 5);
        PitchPersonalActivity activity = Robolectric.buildActivity(PitchPersonalActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.list_view);
        // The answer holds one product, yet the adapter must count two, and the product is read at
        // position 1.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Old Li", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());
        // The booth text is the booth code placed into the format resource, not the raw value A12.
        assertEquals(activity.getString(R.string.personal_booth_format, "A12"),
                ((TextView) activity.findViewById(R.id.tv_booth)).getText().toString());

        // Building the view at position 1 with no recycled view gives a fresh product row, which
        // is then clicked directly.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Bronze Mirror", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuiShiProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The product id gg_id is sent as a string extra, so "301" is compared as text.
        assertEquals("301", next.getStringExtra("id"));
    }
}
