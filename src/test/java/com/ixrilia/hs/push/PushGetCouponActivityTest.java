/*
 * Signs a user in through PreferenceHelper and starts PushGetCouponActivity with a PushCouponModel
 * extra. It reads the dialog the activity shows through ShadowDialog.getLatestDialog. After
 * checking the title and time texts, it taps the look view and idles the main looper.
 * MyCouponActivity must then be the next started activity, and the tip must be finishing.
 */
package com.ixrilia.hs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The coupon tip a push brings up: it shows the pushed coupon, and for a handed-out coupon (type 6)
 * "look" opens the signed-in user's coupons and closes the tip.
 */
@RunWith(RobolectricTestRunner.class)
public class PushGetCouponActivityTest {

    @Test
    public void tipShowsTheCouponAndLookOpensMyCoupons() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // User id and token are set before the activity starts, because the look action leads to
        // the signed-in user's coupons.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        PushCouponModel coupon = new PushCouponModel();
        // Count and price fill in the rest of the coupon, although only the title and time are
        // asserted.
        coupon.setType(6);
        coupon.setCount(1);
        coupon.setTitle("Tea shop coupon");
        coupon.setCoupon_price("20");
        coupon.setApply_time("until 31 Dec");
        Intent intent = new Intent(app, PushGetCouponActivity.class).putExtra("coupon", coupon);
        PushGetCouponActivity tip = Robolectric.buildActivity(PushGetCouponActivity.class, intent).setup().get();
        // The coupon is shown in a dialog, not in the activity's own views, so its views are
        // looked up through the latest shown dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Tea shop coupon", ((TextView) dialog.findViewById(R.id.tv_coupon_title)).getText().toString());
        assertEquals("until 31 Dec", ((TextView) dialog.findViewById(R.id.tv_time)).getText().toString());

        dialog.findViewById(R.id.iv_look_coupon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(tip).getNextStartedActivity();
        assertEquals(MyCouponActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(tip.isFinishing());
    }
}
