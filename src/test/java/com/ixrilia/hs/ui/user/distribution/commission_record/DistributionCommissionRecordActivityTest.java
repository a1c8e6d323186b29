package com.ixrilia.hs.ui.user.distribution.commission_record;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Commission records: the first tab asks for category 0, page 1, twenty a page, and lists each
 * commission with the buyer's name.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionCommissionRecordActivityTest {

    @Test
    public void firstTabListsTheCommissions() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getDealerCommisionList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalpage\":1,\"list\":["
                + "{\"user_nicename\":\"Bea\",\"created_at\":\"2026-01-02\",\"status\":\"1\",\"bill_amount\":\"12\"}]}}");

        DistributionCommissionRecordActivity activity = Robolectric.buildActivity(DistributionCommissionRecordActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            RecyclerView list = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view) : null;
            return list != null && list.getAdapter().getItemCount() >= 1;
        });
        BackendStub.Call first = backend.calls("appv6_6/getDealerCommisionList").stream()
                .filter(c -> "0".equals(c.query.get("type"))).findFirst().get();
        assertEquals("1", first.query.get("page"));
        assertEquals("20", first.query.get("num"));
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View row = list.getChildAt(0);
        assertEquals("Bea", ((TextView) row.findViewById(R.id.tv_order_user_name)).getText().toString());
    }
}
