/*
 * Starts from a LotteryWebActivity built with no intent, clicks its record tab, and builds
 * LotteryHistoryActivity from the captured intent, so the link between the screens is tested too.
 * The list's first page comes from the "lottery/list/1/20/1" answer. The test waits until the
 * adapter holds both rows, lays the RecyclerView out by hand so the rows exist as children, then
 * clicks the second row and checks the id it passes on.
 */
package com.ixrilia.hs.ui.lottery.lottery_history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The lottery list: the lottery page's record tab opens it, its first tab lists the drawn
 * lotteries, and a row opens that lottery's page.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryHistoryActivityTest {

    @Test
    public void listsTheDrawnLotteriesAndOpensOne() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // Two rows on page 1. The second one (lottery_id "8", Green tea) is the row tapped later.
        backend.answer("lottery/list/1/20/1", "{\"status\":1,\"info\":\"\",\"data\":{\"page\":1,\"data\":["
                + "{\"lottery_id\":\"7\",\"name\":\"Old tea\",\"seller_name\":\"Tea house\",\"opening_time\":\"06-01\"},"
                + "{\"lottery_id\":\"8\",\"name\":\"Green tea\",\"seller_name\":\"Tea house\",\"opening_time\":\"06-02\"}]}}");
        // No intent is given, so the page has no lottery id. Only its record tab is used here.
        LotteryWebActivity lottery = Robolectric.buildActivity(LotteryWebActivity.class).setup().get();
        lottery.findViewById(R.id.tab1).performClick();
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only newer starts.
        Intent intent = shadowOf(lottery).getNextStartedActivity();
        assertEquals(LotteryHistoryActivity.class.getName(), intent.getComponent().getClassName());

        LotteryHistoryActivity activity = Robolectric.buildActivity(LotteryHistoryActivity.class, intent).setup().get();
        // The adapter is set and filled asynchronously, so both the adapter's presence and its
        // count of 2 are polled.
        TestApp.waitFor(() -> {
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 2;
        });
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Robolectric does not lay views out by itself. Measuring and laying out at 1080 by 1920
        // makes the RecyclerView bind and attach its rows; without this, getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("Green tea", ((TextView) list.getChildAt(1).findViewById(R.id.tv_product_title)).getText().toString());

        list.getChildAt(1).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LotteryWebActivity.class.getName(), opened.getComponent().getClassName());
        // The id travels as the string "8", the row's lottery_id, not as a number.
        assertEquals("8", opened.getStringExtra("id"));
    }
}
