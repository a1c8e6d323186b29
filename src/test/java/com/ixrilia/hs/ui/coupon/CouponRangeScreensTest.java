/*
 * Robolectric tests that call IntentLauncher.openCouponByType from a bare Activity, read back the
 * intent it started, and build the target screen from that intent against a stubbed backend. The
 * third test starts ReturnCouponProductActivity directly with a string item_id. Each test checks
 * that the list fills from the stub. Where a row is tapped, it checks the id carried by the next
 * started intent.
 */
package com.ixrilia.hs.ui.coupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.coupon.sellercoupon.SellerCouponActivity;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.product.coupon.ReturnCouponProductActivity;
import com.ixrilia.hs.util.IntentLauncher;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Where a coupon applies, as IntentLauncher.openCouponByType and the store coupon rows open it:
 * every category (the category browser under the coupon title), several sellers (their list, a row
 * opens the seller), or the products that return the coupon (their list, a row opens the product).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponRangeScreensTest {

    /**
     * getNextStartedActivity removes the intent it returns. Each call therefore consumes one
     * started intent, and it returns null once none remain.
     */
    private Intent openedBy(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void anAllCategoryCouponOpensTheCategoriesUnderTheCouponTitle() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // One category with no children, enough to show a single row on the left.
        backend.answer("appv3/categories", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":1,\"name\":\"Tea\",\"children\":[]}]}");
        // A plain Activity serves as the caller, so its shadow records the intent the launcher
        // starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With type 1, coupon id "c1" and a null seller list, the test expects the category
        // browser.
        IntentLauncher.openCouponByType(from, "c1", 1, null);
        Intent start = openedBy(from);
        assertEquals(CouponCategoryActivity.class.getName(), start.getComponent().getClassName());
        CouponCategoryActivity activity = Robolectric.buildActivity(CouponCategoryActivity.class, start).setup().get();
        ListView left = activity.findViewById(R.id.left_listview);
        TestApp.waitFor(() -> left.getAdapter().getCount() == 1);
        // The heading must be the coupon string rather than a category title.
        assertEquals(activity.getString(R.string.coupon), ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aSeveralSellerCouponListsTheSellersAndOpensOne() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The coupon id "c2" is part of the path. The second seller has no motto, so its row must
        // still bind.
        backend.answer("appv6/coupon/c2/getRangeCouponSeller", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":7,\"name\":\"Tea Shop\",\"motto\":\"Fresh\",\"goods\":[]},{\"id\":8,\"name\":\"Cup Shop\",\"goods\":[]}]}");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Type 3 with the seller ids 7 and 8 is expected to open the seller list.
        IntentLauncher.openCouponByType(from, "c2", 3, Arrays.asList(7L, 8L));
        SellerCouponActivity activity = Robolectric.buildActivity(SellerCouponActivity.class, openedBy(from)).setup().get();
        ListView list = activity.findViewById(R.id.recycler_seller_coupon);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // A fresh row for position 1 must be Cup Shop.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Cup Shop", ((TextView) row.findViewById(R.id.tv_seller_name)).getText().toString());
        // A tap on the row's layout starts the seller screen with user_id 8 as a long. A default
        // of 0 makes a missing or int-typed extra fail.
        row.findViewById(R.id.layout_recommend_seller).performClick();
        assertEquals(8L, shadowOf(activity).getNextStartedActivity().getLongExtra("user_id", 0));
    }

    @Test
    public void theProductsReturningACouponAreListedAndOpenTheProduct() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Here price is an array of numbers, not a string as in the other answers.
        backend.answer("appv6/coupon/c3/getCouponPost", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":55,\"title\":\"Green Tea\",\"price\":[1200]},{\"id\":56,\"title\":\"Black Tea\",\"price\":[900]}]}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ReturnCouponProductActivity.class);
        // item_id goes in as the string "c3", which forms the request path.
        start.putExtra("item_id", "c3");
        ReturnCouponProductActivity activity = Robolectric.buildActivity(ReturnCouponProductActivity.class, start).setup().get();
        ListView list = activity.findViewById(R.id.return_coupon_listview);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);
        // The product list must be fetched with GET.
        assertEquals("GET", backend.calls("appv6/coupon/c3/getCouponPost").get(0).method);
        // Tapping row 1 must open Black Tea, with item_id 56 sent as a long, although the incoming
        // item_id was a string.
        shadowOf(list).performItemClick(1);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        assertEquals(56L, product.getLongExtra("item_id", 0));
    }
}
