/*
 * Drives the withdrawal-record screen against a stubbed backend. One canned page holding a single
 * withdrawal is registered before the activity is built, so the first request finds the reply. The
 * test then waits for the list to fill and checks two things: the paging query sent, and the time
 * shown on the first laid-out row.
 */
package com.ixrilia.hs.ui.user.distribution.withdraw_record;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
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
 * Distribution withdrawal records: the first page of twenty is asked for and each withdrawal is
 * listed with its time.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionWithdrawRecordActivityTest {

    @Test
    public void listsTheWithdrawals() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // totalPage 1 means only one page exists, and the single record's created_at is the value
        // later expected in the row's time view.
        backend.answer("appv6_6/getDealerWithdrawalList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPage\":1,\"list\":["
                + "{\"created_at\":\"2026-01-02 10:00\",\"bill_item\":\"Alipay\",\"bill_type\":1,\"bill_amount\":50,\"withdraw_status\":\"1\"}]}}");

        DistributionWithdrawRecordActivity activity = Robolectric.buildActivity(DistributionWithdrawRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2); // the record and the loading footer
        // get(0) is the first recorded call, the initial load; page and num arrive in the query
        // map as strings, hence the string comparisons.
        assertEquals("1", backend.calls("appv6_6/getDealerWithdrawalList").get(0).query.get("page"));
        assertEquals("20", backend.calls("appv6_6/getDealerWithdrawalList").get(0).query.get("num"));
        // A RecyclerView creates no child views until it is measured and laid out, so without this
        // getChildAt(0) would have nothing to return; the exact 1080 by 1920 size gives the rows
        // room to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView time = list.getChildAt(0).findViewById(R.id.tv_withdraw_time);
        assertEquals("2026-01-02 10:00", time.getText().toString());
    }
}
