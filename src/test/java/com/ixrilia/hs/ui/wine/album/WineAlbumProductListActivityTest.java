/*
 * Checks that the wine album screen, started with the extras the journal entry sets, asks the
 * backend for the album by its id, shows the title from the answer and lists the products. The
 * canned answer is registered before the activity is built because the request starts during
 * setup.
 */
package com.ixrilia.hs.ui.wine.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A wine album as the wine channel's journal entry opens it (IntentLauncher.openWineAlbumShared):
 * it asks for the album's products, shows the album title and lists its products.
 */
@RunWith(RobolectricTestRunner.class)
public class WineAlbumProductListActivityTest {

    @Test
    public void showsTheAlbumTitleAndItsProducts() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The answer holds two products, so the list must reach at least two items before the
        // checks run.
        backend.answer("appv6_5/getSmallProject", "{\"status\":1,\"info\":\"\",\"data\":{\"title\":\"Journal\","
                + "\"goodslist\":[{\"id\":1,\"title\":\"Rioja\",\"price\":\"9900\"},{\"id\":2,\"title\":\"Chablis\",\"price\":\"12900\"}]}}");
        Intent intent = new Intent(app, WineAlbumProductListActivity.class);
        // This id is what the request must carry as project_id; the other extras are the ones the
        // journal entry passes.
        intent.putExtra("id", 1133);
        intent.putExtra("is_show_wine_header", true);
        intent.putExtra("type", 5);
        intent.putExtra("share_type", 1);
        WineAlbumProductListActivity activity = Robolectric.buildActivity(WineAlbumProductListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Polls because the answer arrives after setup; checking the adapter for null first avoids
        // a crash before one is attached.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);

        assertEquals("1133", backend.calls("appv6_5/getSmallProject").get(0).query.get("project_id"));
        TextView title = activity.findViewById(R.id.tv_book_title);
        assertTrue(title.getText().toString(), title.getText().toString().contains("Journal"));
    }
}
