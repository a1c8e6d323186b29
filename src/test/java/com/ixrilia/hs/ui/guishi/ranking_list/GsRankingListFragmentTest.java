/*
 * Hosts GsRankingListFragment, built by newInstance with market id "g7", in a bare
 * AppCompatActivity under Robolectric. It checks that the ranking path for that id fills the list
 * and that a row click starts the product detail with the product's id.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
 * The older ranking page of one ended market (its id in the arguments): the market's ranking is
 * listed and a ranked product opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GsRankingListFragmentTest {

    @Test
    public void marketRankingIsListedAndOpensProduct() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Only the path with "g7" in it is answered. Any other id passed to newInstance would get
        // no ranking, and the wait below would never see a row.
        backend.answer("ghostmarket/g7/getGhostMarketRankingList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"gg_id\":\"301\",\"gg_title\":\"Bronze Mirror\",\"gg_price\":260,\"gg_img\":[\"\"],\"nickname\":\"Old Li\"}]}");
        // A plain AppCompatActivity is enough because the fragment is added to
        // android.R.id.content. commitNow() creates its view before the lookup that follows.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, GsRankingListFragment.newInstance("g7")).commitNow();

        ListView list = activity.findViewById(R.id.lv_ranking_list);
        // The ranking arrives after the fragment's view exists, so the test waits for exactly one
        // row, matching the one entry in the reply.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bronze Mirror", ((TextView) row.findViewById(R.id.tv_gs_ranking_list_title)).getText().toString());
        // The click goes through the ListView's item listener. Position 0 selects the "Bronze
        // Mirror" entry, whose gg_id "301" must come back as the String extra "id".
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuiShiProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));
    }
}
