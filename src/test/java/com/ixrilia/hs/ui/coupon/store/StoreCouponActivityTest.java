/*
 * Opens the store coupon screen for seller 5 and checks both its tabs and the receive action. The
 * list and receive paths are stubbed first; the seller id given in the intent extra has to match
 * the 5 in the list path, and the coupon_id 11 has to match the receive path. The test waits for
 * the pager's adapter, finds the first tab's fragment by its "type" argument, forces the list to
 * build its rows, then taps the first row's receive view and checks the POST that follows.
 */
package com.ixrilia.hs.ui.coupon.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.widget.CouponNewItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A store's coupons as the seller page opens them: the store's coupons are listed on the first tab
 * and a tap on a row's receive button gets that coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreCouponActivityTest {

    @Test
    public void listsTheStoreCouponsAndGetsOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The reply holds one coupon under "coupon" and an empty "returncoupon" array; qty_pre and
        // qty_receive_count are 100 and 3, and isReceive is 0.
        backend.answer("appv6/coupon/5/getSellerCouponList", "{\"status\":1,\"info\":\"\",\"data\":{\"coupon\":["
                + "{\"coupon_id\":\"11\",\"title\":\"Spring sale\",\"desc\":\"Over 100\",\"coupon_price\":\"10\","
                + "\"qty_pre\":100,\"qty_receive_count\":3,\"isReceive\":0}],\"returncoupon\":[]}}");
        backend.answer("appv6/coupon/11/receive", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), StoreCouponActivity.class);
        start.putExtra("user_id", 5L);
        StoreCouponActivity activity = Robolectric.buildActivity(StoreCouponActivity.class, start).setup().get();
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // The pager's adapter is set asynchronously; after it appears, idling the main looper lets
        // the pager attach its fragments before they are counted.
        TestApp.waitFor(() -> pager.getAdapter() != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        ProductCouponFragment first = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // The first tab is recognised by its "type" argument being 0, not by its position in
            // the fragment manager.
            if (fragment instanceof ProductCouponFragment && fragment.getArguments().getInt("type") == 0) {
                first = (ProductCouponFragment) fragment;
            }
        }
        assertNotNull(first);
        ListView list = first.requireView().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // The list has not been laid out, so populateItems makes the shadow create its child
        // views; without it getChildAt(0) would be null.
        shadowOf(list).populateItems();
        CouponNewItemView row = list.getChildAt(0).findViewById(R.id.coupon_item_view);
        assertEquals("Spring sale", ((TextView) row.findViewById(R.id.tv_coupon_title)).getText().toString());

        row.getImmediatelyToReceiveView().performClick();
        TestApp.waitFor(() -> backend.calls("appv6/coupon/11/receive").size() == 1);
        // Receiving must be sent as a POST, not a GET.
        assertEquals("POST", backend.calls("appv6/coupon/11/receive").get(0).method);
    }
}
