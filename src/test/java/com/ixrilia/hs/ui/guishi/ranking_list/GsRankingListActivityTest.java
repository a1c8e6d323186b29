/*
 * Drives GsRankingListActivity under Robolectric and registers fixed JSON for the two backend
 * paths it calls. The list of ended markets becomes the pager's tabs. The first market's id then
 * picks the ranking path whose reply fills the first tab's list. Clicking a ranked row is checked
 * through the intent it starts.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.GuiShiProductDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The ghost market's ranking list, as the open-market screen opens it: one tab per ended market,
 * the first tab lists that market's ranking, and a ranked product opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class GsRankingListActivityTest {

    @Test
    public void firstMarketsRankingIsListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The tab order follows the array order. So "g7" is the first tab, and only the ranking
        // path that carries g7 in the middle of the URL gets an answer.
        backend.answer("ghostmarket/getGhostMarketEndList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"ga_id\":\"g7\",\"ga_theme\":\"Night fair\"},{\"ga_id\":\"g6\",\"ga_theme\":\"Spring fair\"}]}");
        backend.answer("ghostmarket/g7/getGhostMarketRankingList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"gg_id\":\"301\",\"gg_title\":\"Bronze Mirror\",\"gg_price\":260,\"gg_img\":[\"\"],\"nickname\":\"Old Li\"}]}");

        GsRankingListActivity activity = Robolectric.buildActivity(GsRankingListActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager gets its adapter only after the end-list reply has been handled. Asserting
        // straight after setup() could therefore see a null adapter.
        TestApp.waitFor(() -> pager.getAdapter() != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Night fair", pager.getAdapter().getPageTitle(0).toString());

        // This tag has the form FragmentPagerAdapter gives its page fragments, with position 0
        // meaning the first market. The lookup finds nothing if the pages are kept any other way.
        Fragment first = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0");
        ListView list = first.getView().findViewById(R.id.lv_ranking_list);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Asking the adapter for row 0 with no convertView builds the row on its own. The list
        // never has to be measured or laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Bronze Mirror", ((TextView) row.findViewById(R.id.tv_gs_ranking_list_title)).getText().toString());
        // The started intent must carry gg_id "301" as a String extra named "id". The id argument
        // of 0 passed here plays no part in that.
        list.performItemClick(row, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GuiShiProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("301", next.getStringExtra("id"));
    }
}
