package com.ixrilia.hs.ui.coupon.mycoupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.coupon.mycoupon.history.MyCouponHistoryActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My coupons: the screen lists the usable coupons (type 1); "history" opens the history screen,
 * whose first tab lists the used ones (type 2).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponByStateTest {

    @Test
    public void listsUsableCouponsAndHistoryListsUsedOnes() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6/coupon/getBuyerCouponList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"coupon_id\":\"c1\",\"title\":\"Tea 10 off\",\"coupon_price\":\"10\"}]}");
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyCouponActivity.class)).setup().get();
        TestApp.waitFor(() -> {
            ListView list = mine.findViewById(R.id.lv_my_coupon);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        assertEquals("1", backend.calls("appv6/coupon/getBuyerCouponList").get(0).query.get("type"));

        mine.findViewById(R.id.tv_coupon_history).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyCouponHistoryActivity.class.getName(), next.getComponent().getClassName());
        backend.reset();
        backend.answer("appv6/coupon/getBuyerCouponList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"coupon_id\":\"c2\",\"title\":\"Used 5 off\",\"coupon_price\":\"5\"}]}");
        MyCouponHistoryActivity history = Robolectric.buildActivity(MyCouponHistoryActivity.class, next).setup().get();
        TestApp.waitFor(() -> backend.calls("appv6/coupon/getBuyerCouponList").stream()
                .anyMatch(c -> "2".equals(c.query.get("type"))));
        TestApp.waitFor(() -> {
            ListView list = history.findViewById(R.id.lv_my_coupon);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
    }
}
