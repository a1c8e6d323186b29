/*
 * Parses a CouponListModel with one usable coupon and none unusable, and shows the picker built
 * from it. The test checks that the first tab's title formats that count as "1". It then posts an
 * OrderCommitEvent on the default EventBus and taps Finish. The listener must receive the coupon
 * id and price, and the picker fragment must be removed.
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

import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.order.buyer.commit.OrderCommitEvent;

/**
 * The order's coupon picker titles its first tab with the count of usable coupons, keeps the
 * coupon chosen in its lists and reports it on Finish.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponPickerDialogTest {

    @Test
    public void finishReportsTheChosenCoupon() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // One entry in useCoupon gives the count of usable coupons that the first tab title shows.
        CouponListModel model = JSON.parseObject("{\"useCoupon\":[{\"id\":\"C9\",\"coupon_price\":300,\"min_price\":1000}],"
                + "\"useNoCoupon\":[]}", CouponListModel.class);
        CouponPickerDialog dialog = CouponPickerDialog.newInstance(model, "", 0);
        List<String> picked = new ArrayList<>();
        dialog.setListener((id, price) -> picked.add(id + ":" + price));
        dialog.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = dialog.getView().findViewById(R.id.view_pager);
        // The count is passed to user_coupon_number_format as the string "1", matching how the
        // title is built.
        assertEquals(activity.getString(R.string.user_coupon_number_format, "1"), pager.getAdapter().getPageTitle(0).toString());

        // The event is posted before Finish is tapped: the picker keeps the chosen coupon and only
        // reports it on Finish.
        EventBus.getDefault().post(new OrderCommitEvent("C9", 300));
        dialog.getView().findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "[C9:300]" shows Finish reported the id and price carried by the event, once.
        assertEquals("[C9:300]", picked.toString());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("picker"));
    }
}
