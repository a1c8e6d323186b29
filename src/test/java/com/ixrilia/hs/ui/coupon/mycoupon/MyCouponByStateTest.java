/*
 * Drives the my-coupons screens against a stubbed backend and checks which list type each one asks
 * for and which coupon a long press deletes. Each test creates the stub, stores a token and user
 * id, and answers the coupon list path before the activity starts, so the screen's first list
 * request already finds a reply. The first test follows the history button's intent into a second
 * activity, whose request must carry type 2. The second test swaps the stubbed reply, reloads
 * through the event bus, and checks that the delete goes to the reloaded coupon.
 */
package com.ixrilia.hs.ui.coupon.mycoupon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponEvent;
import com.ixrilia.hs.ui.coupon.mycoupon.history.MyCouponHistoryActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My coupons: the screen lists the usable coupons (type 1); "history" opens the history screen,
 * whose first tab lists the used ones (type 2). After the list reloads, a long press deletes the
 * coupon of the pressed row.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponByStateTest {

    @Test
    public void listsUsableCouponsAndHistoryListsUsedOnes() throws Exception {
        // A fresh stub records every request the screens send; later lines read those records
        // through calls().
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6/coupon/getBuyerCouponList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"coupon_id\":\"c1\",\"title\":\"Tea 10 off\",\"coupon_price\":\"10\"}]}");
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyCouponActivity.class)).setup().get();
        // The list fills in asynchronously, so the test polls until the adapter holds exactly the
        // one stubbed coupon rather than asserting right after setup().
        TestApp.waitFor(() -> {
            ListView list = mine.findViewById(R.id.lv_my_coupon);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
        // The first recorded list request must ask for type 1, the usable coupons.
        assertEquals("1", backend.calls("appv6/coupon/getBuyerCouponList").get(0).query.get("type"));

        mine.findViewById(R.id.tv_coupon_history).performClick();
        // Under Robolectric the started activity is only recorded, not launched, so the intent is
        // read back from the shadow and built by hand below.
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(MyCouponHistoryActivity.class.getName(), next.getComponent().getClassName());
        // The reply is set again after the reset, so the history screen's request gets the single
        // used coupon c2 instead of the first screen's list.
        backend.reset();
        backend.answer("appv6/coupon/getBuyerCouponList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"coupon_id\":\"c2\",\"title\":\"Used 5 off\",\"coupon_price\":\"5\"}]}");
        MyCouponHistoryActivity history = Robolectric.buildActivity(MyCouponHistoryActivity.class, next).setup().get();
        // Waits for a request of type 2 specifically, since only the history screen's first tab
        // sends that type.
        TestApp.waitFor(() -> backend.calls("appv6/coupon/getBuyerCouponList").stream()
                .anyMatch(c -> "2".equals(c.query.get("type"))));
        TestApp.waitFor(() -> {
            ListView list = history.findViewById(R.id.lv_my_coupon);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == 1;
        });
    }

    @Test
    public void afterAReloadALongPressDeletesThePressedCoupon() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv6/coupon/getBuyerCouponList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":\"11\",\"title\":\"Tea 10 off\",\"coupon_price\":\"10\"}]}");
        MyCouponActivity mine = Robolectric.buildActivity(MyCouponActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), MyCouponActivity.class)).setup().get();
        // A one-slot array holds the found list, because the lambda can only capture effectively
        // final locals; later steps reuse the same ListView.
        ListView[] list = new ListView[1];
        TestApp.waitFor(() -> {
            list[0] = mine.findViewById(R.id.lv_my_coupon);
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getCount() == 1;
        });

        // The reload is given a different coupon, id 22, so the delete path at the end can only
        // match if the long press uses the reloaded row and not the first one, id 11.
        backend.answer("appv6/coupon/getBuyerCouponList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":\"22\",\"title\":\"Wine 5 off\",\"coupon_price\":\"5\"}]}");
        // Posting a GetCouponEvent with true is what makes the screen request the list again; no
        // UI action is involved.
        EventBus.getDefault().post(new GetCouponEvent(true));
        // Two recorded list calls means the initial load plus the reload, and the title check
        // confirms that the adapter's row 0 now holds the reloaded coupon.
        TestApp.waitFor(() -> backend.calls("appv6/coupon/getBuyerCouponList").size() == 2
                && "Wine 5 off".equals(((CouponInInfoVo) list[0].getAdapter().getItem(0)).getTitle()));

        // Calls the listener directly with a null view, position 0 and id 0, so only the position
        // picks the coupon.
        list[0].getOnItemLongClickListener().onItemLongClick(list[0], null, 0, 0);
        // Idling the main looper lets the dialog's fragment transaction run, so the dialog is
        // among the fragments scanned below.
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialog dialog = null;
        // Scans all attached fragments for the confirm dialog; if there are several, the last one
        // found is used.
        for (Fragment fragment : mine.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ConfirmDialog) {
                dialog = (ConfirmDialog) fragment;
            }
        }
        dialog.requireView().findViewById(R.id.check_ok).performClick();
        // Waits for any delete request at all, then checks its exact path, so a delete sent for
        // the wrong id fails the assertion instead of passing the wait.
        TestApp.waitFor(() -> backend.calls().stream().anyMatch(c -> c.path.endsWith("/delCoupon")));
        assertEquals(1, backend.calls("appv6/coupon/22/delCoupon").size());
    }
}
