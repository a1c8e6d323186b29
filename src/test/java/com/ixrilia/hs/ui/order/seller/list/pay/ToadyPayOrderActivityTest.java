/*
 * Robolectric test of ToadyPayOrderActivity's two-tab pager. It checks the tab count and the first
 * tab's title. It then taps the second tab in the PagerSlidingTabStrip and expects
 * SellerOrderListActivity to start with order_target_id 2, while the pager stays on page 0.
 */
package com.ixrilia.hs.ui.order.seller.list.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Today's paid orders, as the seller centre opens them: two tabs, today's orders first; the "all"
 * tab hands over to the seller's full order list instead of paging.
 */
@RunWith(RobolectricTestRunner.class)
public class ToadyPayOrderActivityTest {

    @Test
    public void allTabOpensTheSellersOrderList() throws Exception {
        // The backend is installed even though no answers are registered.
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        ToadyPayOrderActivity activity = Robolectric.buildActivity(ToadyPayOrderActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.today_order_numbers), pager.getAdapter().getPageTitle(0).toString());

        // The strip's first child holds the tab views, and its child 1 is the second, "all" tab
        // that is clicked next.
        PagerSlidingTabStrip tabs = activity.findViewById(R.id.tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Idling runs the click's handling before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SellerOrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("order_target_id", 0));
        // The pager stays on page 0 because the "all" tab starts another screen instead of paging.
        assertEquals(0, pager.getCurrentItem());
    }
}
