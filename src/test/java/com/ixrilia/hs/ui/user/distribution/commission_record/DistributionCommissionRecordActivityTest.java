/*
 * Opens the commission records and checks the first tab's request and rows. Requests for two
 * categories arrive, one per loaded tab. The test waits until both are seen and the main looper is
 * idle before counting, which gives any repeated request for category 0 time to show up. The list
 * is then measured and laid out at a fixed size so its children exist and can be counted and read.
 */
package com.ixrilia.hs.ui.user.distribution.commission_record;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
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

import java.util.List;
import java.util.stream.Collectors;

/**
 * Commission records: the first tab asks once for category 0, page 1, twenty a page, and lists each
 * commission once with the buyer's name.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionCommissionRecordActivityTest {

    @Test
    public void firstTabListsTheCommissions() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getDealerCommisionList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalpage\":1,\"list\":["
                + "{\"user_nicename\":\"Bea\",\"created_at\":\"2026-01-02\",\"status\":\"1\",\"bill_amount\":\"12\"},"
                + "{\"user_nicename\":\"Cal\",\"created_at\":\"2026-01-03\",\"status\":\"1\",\"bill_amount\":\"8\"}]}}");

        DistributionCommissionRecordActivity activity = Robolectric.buildActivity(DistributionCommissionRecordActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> {
            // The first page may not be attached yet, so a missing child or list counts as not
            // ready.
            RecyclerView list = pager.getChildCount() > 0 ? pager.getChildAt(0).findViewById(R.id.recycler_view) : null;
            return list != null && list.getAdapter().getItemCount() >= 2;
        });
        // The neighbouring tab has loaded too, so a second request for the first tab would be here.
        TestApp.waitFor(() -> backend.calls("appv6_6/getDealerCommisionList").stream().map(c -> c.query.get("type")).distinct().count() == 2);
        // Idling runs work still queued on the main thread, so a late duplicate request would be
        // recorded before the count.
        shadowOf(Looper.getMainLooper()).idle();
        List<BackendStub.Call> calls = backend.calls("appv6_6/getDealerCommisionList").stream()
                .filter(c -> "0".equals(c.query.get("type"))).collect(Collectors.toList());
        // Exactly one call with type "0" means the first tab asked only once.
        assertEquals(1, calls.size());
        BackendStub.Call first = calls.get(0);
        assertEquals("1", first.query.get("page"));
        assertEquals("20", first.query.get("num"));
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_view);
        // Exact sizes of 1080 by 1920 give the RecyclerView room to lay out both rows without a
        // window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Two children for two items means each commission is bound once and not duplicated.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Bea", ((TextView) row.findViewById(R.id.tv_order_user_name)).getText().toString());
        assertEquals("Cal", ((TextView) list.getChildAt(1).findViewById(R.id.tv_order_user_name)).getText().toString());
    }
}
