/*
 * Robolectric tests of GsProductAdmireActivity, started with item_id "301". The activity loads
 * ghostmarket/goods/301/getUserLike, which is paged with page and rows. The first test checks the
 * paging of the first request and the list rows, then builds the personal page from the started
 * intent to confirm it fetches the tapped user's shop info. The second test answers with a failure
 * and checks that a manual refresh ends with the spinner stopped.
 */
package com.ixrilia.hs.ui.guishi.admire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * The admirers of a ghost-market product, as its detail page opens the full list (item_id): the
 * users are listed, and a tapped user's personal page loads that user.
 */
@RunWith(RobolectricTestRunner.class)
public class GsProductAdmireActivityTest {

    @Test
    public void admirerOpensTheirPersonalPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("ghostmarket/goods/301/getUserLike", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":\"31\",\"username\":\"Ann\",\"avatar\":\"\"},{\"id\":\"32\",\"username\":\"Bo\",\"avatar\":\"\"}]}");

        Intent intent = new Intent(app, GsProductAdmireActivity.class).putExtra("item_id", "301");
        GsProductAdmireActivity activity = Robolectric.buildActivity(GsProductAdmireActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_admire);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        BackendStub.Call load = backend.calls("ghostmarket/goods/301/getUserLike").get(0);
        // Pages are counted from 1, with 20 rows per page.
        assertEquals("1", load.query.get("page"));
        assertEquals("20", load.query.get("rows"));

        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Bo", ((TextView) second.findViewById(R.id.admire_user_name)).getText().toString());
        // Position 1 and id 1 pick the second admirer, Bo, whose id is "32".
        list.performItemClick(second, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSellerPersonalActivity.class.getName(), next.getComponent().getClassName());
        // The started intent builds the personal page, and its request path carries 32, so the
        // admirer's id is passed on.
        Robolectric.buildActivity(NewSellerPersonalActivity.class, next).setup();
        TestApp.waitFor(() -> !backend.calls("appv6_6/shop/32/getShopBaseInfo").isEmpty());
    }

    @Test
    public void aFailedRefreshStopsTheSpinner() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // A status of 0 with the info text "Busy" is the failure answer.
        backend.answer("ghostmarket/goods/301/getUserLike", "{\"status\":0,\"info\":\"Busy\"}");
        GsProductAdmireActivity activity = Robolectric.buildActivity(GsProductAdmireActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GsProductAdmireActivity.class).putExtra("item_id", "301")).setup().get();
        TestApp.waitFor(() -> backend.calls("ghostmarket/goods/301/getUserLike").size() == 1);
        // The main looper is advanced one second so that pending work from the failed first load
        // runs before the manual refresh.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        SmoothRefreshLayout refresh = activity.findViewById(R.id.smooth_refresh_layout);
        // autoRefresh starts a refresh like a pull gesture, and it must send a second getUserLike
        // request.
        refresh.autoRefresh();
        TestApp.waitFor(() -> backend.calls("ghostmarket/goods/301/getUserLike").size() == 2);
        TestApp.waitFor(() -> {
            // The main looper is advanced 100 ms on each poll so that delayed UI work runs; the
            // wait ends once isRefreshing is false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !refresh.isRefreshing();
        });
    }
}
