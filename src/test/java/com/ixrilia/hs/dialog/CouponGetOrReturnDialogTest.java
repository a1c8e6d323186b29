/*
 * Parses a ProductCouponVo with fastjson, holding one coupon to get and an empty returned list,
 * and shows the coupon sheet built from it. The test checks that the pager has two pages and that
 * the second is titled with give_coupon. It then posts a CouponSelectEvent to the default EventBus
 * instead of tapping a row. The listener must get code and price as "C1:500", and the sheet must
 * be removed.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.ixrilia.hs.ui.order.buyer.commit.CouponSelectEvent;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;

/**
 * The product's coupon sheet has a tab of coupons to get and one of returned coupons; a coupon
 * picked in a list is reported to the caller and the sheet closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponGetOrReturnDialogTest {

    @Test
    public void pickedCouponIsReportedAndSheetCloses() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The coupon and returncoupon keys fill the two lists; min_price here is "100", while the
        // price the listener reports comes from the event (500).
        ProductCouponVo vo = JSON.parseObject("{\"coupon\":[{\"id\":\"C1\",\"min_price\":\"100\"}],\"returncoupon\":[]}", ProductCouponVo.class);
        CouponGetOrReturnDialog dialog = CouponGetOrReturnDialog.newInstance(vo);
        List<String> picked = new ArrayList<>();
        dialog.setOnCouponSelectedListener((code, price) -> picked.add(code + ":" + price));
        dialog.show(activity.getSupportFragmentManager(), "coupon");
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = dialog.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(activity.getString(R.string.give_coupon), pager.getAdapter().getPageTitle(1).toString());

        // Posting the event directly exercises the sheet's bus subscription without touching the
        // list rows.
        EventBus.getDefault().post(new CouponSelectEvent("C1", 500));
        shadowOf(Looper.getMainLooper()).idle();
        // ArrayList.toString renders the single marker as "[C1:500]", proving exactly one report.
        assertEquals("[C1:500]", picked.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("coupon"));
    }
}
