/*
 * Stubs three endpoints before the page opens: product detail, the product's coupon list and the
 * receive call for coupon "c9". The test waits for the coupon icon to become visible, clicks it
 * and fetches the DialogFragment tagged "coupon". It then waits until the sheet's ListView has an
 * adapter. From that adapter it builds row 0 and presses its receive button, and expects a POST to
 * the receive path followed by the success toast.
 */
package com.ixrilia.hs.ui.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Getting a coupon on the product page: the product's coupons load with it, the coupon icon opens
 * the coupon sheet, and "get coupon now" on a row asks the backend for that coupon and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailGetCouponTest {

    @Test
    public void getsACouponFromTheCouponSheet() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_5/getCommodityDetail/77", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"post\":{\"title\":\"Green Tea\",\"price\":[1200],\"banner\":[],\"is_proprietary\":1,"
                + "\"is_buy_available\":1,\"server_time\":1},"
                + "\"seller_related_goods\":{\"id\":7,\"name\":\"Tea Shop\",\"goodslist\":[]},"
                + "\"type\":[{\"id\":3,\"name\":\"250g\",\"price\":\"1200\",\"postage\":\"0\",\"stock\":5}]}}");
        // coupon_id "c9" reappears in the receive path appv6/coupon/c9/receive, so these two
        // answers must share the id. The single coupon entry is why the adapter count is expected
        // to be 1.
        backend.answer("appv6/coupon/getPostsCouponList", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"coupon\":[{\"coupon_id\":\"c9\",\"title\":\"Tea 10 off\",\"coupon_price\":\"10\",\"qty_pre\":1}],"
                + "\"returncoupon\":[]}}");
        backend.answer("appv6/coupon/c9/receive", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewProductDetailActivity.class);
        intent.putExtra("item_id", 77L);
        NewProductDetailActivity activity = Robolectric.buildActivity(NewProductDetailActivity.class, intent).setup().get();
        View couponIcon = activity.findViewById(R.id.iv_get_coupon);
        // The test treats the icon turning visible as the sign that the page is ready to be
        // clicked.
        TestApp.waitFor(() -> couponIcon.getVisibility() == View.VISIBLE);

        couponIcon.performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("coupon") != null);
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("coupon");
        // The three conditions are evaluated in order and each guards the next. Without them, a
        // missing dialog, list or adapter would throw instead of being waited for.
        TestApp.waitFor(() -> sheet.getDialog() != null
                && sheet.getDialog().getWindow().getDecorView().findViewById(R.id.list_view) != null
                && ((ListView) sheet.getDialog().getWindow().getDecorView().findViewById(R.id.list_view)).getAdapter() != null);
        ListView list = sheet.getDialog().getWindow().getDecorView().findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
        // getView with a null convertView builds a new row for position 0. The click goes to that
        // row's receive button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_immediately_to_receive).performClick();

        TestApp.waitFor(() -> !backend.calls("appv6/coupon/c9/receive").isEmpty());
        // Checking the method as well as the path shows the coupon is requested with POST.
        assertEquals("POST", backend.calls("appv6/coupon/c9/receive").get(0).method);
        TestApp.waitForToast(activity.getString(R.string.get_success));
    }
}
