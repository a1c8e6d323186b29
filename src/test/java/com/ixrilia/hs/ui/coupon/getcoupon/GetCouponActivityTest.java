/*
 * Robolectric tests for the coupon center list. Its answer has two arrays: "all", with one row per
 * platform coupon, and "seller", with one row per seller holding that seller's coupons. Rows are
 * built by calling createViewHolder and bindViewHolder on the adapter directly instead of laying
 * out the RecyclerView. This lets one holder be bound twice, to check that it is reset on reuse.
 * The tests check the receive request and the toast that follows, opening the seller page, and the
 * coupon rows inside a seller row.
 */
package com.ixrilia.hs.ui.coupon.getcoupon;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/**
 * The coupon center (opened by a "get coupon" link): the platform-wide coupons are listed and
 * "get now" on a row asks the backend for that coupon.
 */
@RunWith(RobolectricTestRunner.class)
public class GetCouponActivityTest {

    @Test
    public void listsTheCouponsAndGetsOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The token and user id are stored before the activity is built, so they are in place when
        // "get now" sends its request.
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        // Two platform coupons and an empty seller array should give exactly two rows.
        backend.answer("appv6/coupon/getUserCouponList", "{\"status\":1,\"info\":\"\",\"data\":{\"all\":["
                + "{\"coupon_id\":\"c1\",\"title\":\"All goods 10 off\",\"coupon_price\":\"10\",\"qty_pre\":5,\"qty_receive_count\":0},"
                + "{\"coupon_id\":\"c2\",\"title\":\"All goods 20 off\",\"coupon_price\":\"20\",\"qty_pre\":5,\"qty_receive_count\":0}],\"seller\":[]}}");
        // Only c2 has a receive answer, so the request must use the coupon_id of the second row.
        backend.answer("appv6/coupon/c2/receive", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        GetCouponActivity activity = Robolectric.buildActivity(GetCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GetCouponActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_get_coupon_center);
        // The adapter may be attached only after the answer is handled, so its null case is
        // checked before counting.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // Creating the holder with the row's own view type and binding it to position 1 gives a
        // detached row for c2, with no layout pass.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        row.itemView.findViewById(R.id.iv_immediately_to_receive).performClick();
        // The click sends the request asynchronously, so the test waits for it to be recorded
        // before checking that it is a POST.
        TestApp.waitFor(() -> !backend.calls("appv6/coupon/c2/receive").isEmpty());
        assertEquals("POST", backend.calls("appv6/coupon/c2/receive").get(0).method);
        String got = activity.getString(R.string.get_success);
        // getLatestToast is null until a toast has been shown. The toast's view is cast to
        // TextView, and contentEquals compares its CharSequence with the success string.
        TestApp.waitFor(() -> ShadowToast.getLatestToast() != null
                && got.contentEquals(((android.widget.TextView) ShadowToast.getLatestToast().getView()).getText()));
    }

    @Test
    public void listsASellersCouponsUnderTheSeller() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // One seller row for user 7 holding a single coupon, and no platform coupons.
        backend.answer("appv6/coupon/getUserCouponList", "{\"status\":1,\"info\":\"\",\"data\":{\"all\":[],\"seller\":[{"
                + "\"user\":{\"id\":7,\"username\":\"Cellar Seven\",\"avatar\":\"\"},"
                + "\"coupon\":[{\"coupon_id\":\"s1\",\"title\":\"Shop 5 off\",\"coupon_price\":\"5\",\"qty_pre\":5,\"qty_receive_count\":0}]}]}}");
        GetCouponActivity activity = Robolectric.buildActivity(GetCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GetCouponActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_get_coupon_center);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Cellar Seven", ((TextView) row.itemView.findViewById(R.id.tv_seller_nickname)).getText().toString());
        // The seller's one coupon must appear as one child view inside layout_get_coupon.
        assertEquals(1, ((LinearLayout) row.itemView.findViewById(R.id.layout_get_coupon)).getChildCount());
        // A tap on the seller header must open the seller page with user_id 7 as a long.
        row.itemView.findViewById(R.id.seller_header_view).performClick();
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(NewSellerPersonalActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(7L, opened.getLongExtra("user_id", 0));
    }

    @Test
    public void aRowReusedForASellerWithoutCouponsShowsNoneOfTheLastSellersCoupons() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The second seller has an empty coupon array. This is the row the reused holder is bound
        // to last.
        backend.answer("appv6/coupon/getUserCouponList", "{\"status\":1,\"info\":\"\",\"data\":{\"all\":[],\"seller\":["
                + "{\"user\":{\"id\":7,\"username\":\"Cellar Seven\",\"avatar\":\"\"},"
                + "\"coupon\":[{\"coupon_id\":\"s1\",\"title\":\"Shop 5 off\",\"coupon_price\":\"5\",\"qty_pre\":5,\"qty_receive_count\":0}]},"
                + "{\"user\":{\"id\":8,\"username\":\"Attic Eight\",\"avatar\":\"\"},\"coupon\":[]}]}}");
        GetCouponActivity activity = Robolectric.buildActivity(GetCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), GetCouponActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_get_coupon_center);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        // Binding the same holder to seller 7 and then to seller 8 mimics recycling. The row must
        // show the second name and zero coupon views, not keep the one from seller 7.
        list.getAdapter().bindViewHolder(row, 0);
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("Attic Eight", ((TextView) row.itemView.findViewById(R.id.tv_seller_nickname)).getText().toString());
        assertEquals(0, ((LinearLayout) row.itemView.findViewById(R.id.layout_get_coupon)).getChildCount());
    }
}
