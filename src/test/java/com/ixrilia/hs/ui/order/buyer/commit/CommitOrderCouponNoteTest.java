/*
 * Two tests cover the coupon sheet, one through the commit screen and one with the sheet on its
 * own. The first runs the commit screen with one usable coupon and picks it from the sheet. It
 * then types a note into the store row and checks that both reach the createorder body and that
 * the coupon comes off the paid price. The second shows CouponListDialog on a bare activity with a
 * coupon already chosen, and checks that its finish button reports that coupon to the listener and
 * dismisses the sheet. Looper idling is used after each click that opens or closes a fragment, so
 * the fragment transaction has run before its views are read.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.CouponListDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Committing an order with a coupon picked from the coupon sheet and a note typed in the store's
 * row: the coupon comes off the total paid, and the order carries the coupon and the note.
 */
@RunWith(RobolectricTestRunner.class)
public class CommitOrderCouponNoteTest {

    @Test
    public void pickedCouponAndNoteGoWithTheOrder() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("appv2/defaultaddress", "{\"status\":1,\"info\":\"\",\"data\":{\"id\":9,\"name\":\"Li Lei\","
                + "\"province\":\"Beijing\",\"city\":\"Beijing\",\"county\":\"Chaoyang\",\"detail\":\"Road 1\",\"telphone\":\"13800000000\"}}");
        backend.answer("appv5_2/getFreightFee", "{\"status\":1,\"info\":\"\",\"data\":{\"7\":{\"freight_fee\":100}}}");
        // A single entry under useCoupon: coupon C5 worth 500.
        backend.answer("appv6/coupon/getOrderCouponList", "{\"status\":1,\"info\":\"\",\"data\":{\"useCoupon\":["
                + "{\"id\":\"C5\",\"coupon_price\":500,\"title\":\"Tea coupon\"}]}}");
        backend.answer("appv6/createorder", "{\"status\":1,\"info\":\"\",\"data\":\"SO9\"}");
        ShoppingCartModel cart = JSON.parseObject("{\"cart\":[{\"seller_user_id\":7,\"seller_name\":\"Tea Shop\",\"item\":["
                + "{\"id\":501,\"item_id\":77,\"item_name\":\"Green Tea\",\"model_id\":3,\"numbers\":2,\"remain\":5,"
                + "\"price\":1200,\"status\":1,\"checked\":true}]}]}", ShoppingCartModel.class);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CommitOrderActivity.class);
        intent.putParcelableArrayListExtra("product_list", new ArrayList<>(cart.getCart()));
        CommitOrderActivity activity = Robolectric.buildActivity(CommitOrderActivity.class, intent).setup().get();
        ListView stores = activity.findViewById(R.id.order_list_view);
        // The discount label is expected to read as "one coupon usable", built from
        // coupon_user_number with a count of 1.
        String oneCoupon = activity.getString(R.string.coupon_user_number, 1);
        // Both conditions are required before going on: the coupon count label is filled, and the
        // first store row after the list headers has its postage set to 100. The total is
        // therefore known before a coupon is picked.
        TestApp.waitFor(() -> oneCoupon.contentEquals(((android.widget.TextView) activity.findViewById(R.id.tv_discount_coupon)).getText())
                && ((ShoppingCartStoreModel) stores.getAdapter().getItem(stores.getHeaderViewsCount())).getPostAge() == 100);
        // Runs any work still posted to the main looper so the screen is settled before the sheet
        // is opened.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.tv_discount_coupon).performClick();
        // Lets the fragment transaction that shows the sheet run, so the sheet's view exists.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ListView coupons = sheet.requireView().findViewById(R.id.list_view);
        // The sheet's list must show exactly the one coupon from the answer.
        TestApp.waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() == 1);
        // A row view is built for position 0, and its receive icon is clicked to pick that coupon.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.iv_immediately_to_receive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The note is typed into a row view built for the first store after the headers. The body
        // assertion below is what shows the text reaches the request.
        EditText note = stores.getAdapter().getView(stores.getHeaderViewsCount(), null, stores).findViewById(R.id.et_product_leave_message);
        note.setText("Gift wrap please");

        activity.findViewById(R.id.tv_buy_now).performClick();
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // 2500 before the coupon (2 × 1200 + 100 postage), less the 500 coupon, gives 2000.
        assertEquals(2000, shadowOf(activity).getNextStartedActivity().getIntExtra("price", 0));
        String body = backend.calls("appv6/createorder").get(0).body;
        // The order body must carry both the coupon id and the typed note.
        assertTrue(body, body.contains("C5") && body.contains("Gift wrap please"));
    }

    @Test
    public void finishOnTheCouponSheetReportsTheCouponAndCloses() throws Exception {
        // The stub is set up as in the other tests but given no answers, because the sheet is
        // built from a local model.
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CouponListModel model = JSON.parseObject("{\"useCoupon\":[{\"id\":\"C5\",\"coupon_price\":500,\"title\":\"Tea coupon\"}]}", CouponListModel.class);
        // The sheet is created with coupon C5 and price 500 as its current choice, which is what
        // finish is expected to report.
        CouponListDialog sheet = CouponListDialog.newInstance(model, "C5", 500);
        List<String> picked = new ArrayList<>();
        // Each callback is recorded as "id:price", so the list shows both how many calls came and
        // what each carried.
        sheet.setOnCouponSelectListener((id, price) -> picked.add(id + ":" + price));
        sheet.show(activity.getSupportFragmentManager(), "coupons");
        shadowOf(Looper.getMainLooper()).idle();

        sheet.requireView().findViewById(R.id.tv_finish).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one callback, carrying C5 and 500.
        assertEquals("[C5:500]", picked.toString());
        // After finish, no fragment is left under the "coupons" tag, so the sheet has been
        // dismissed.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("coupons"));
    }
}
