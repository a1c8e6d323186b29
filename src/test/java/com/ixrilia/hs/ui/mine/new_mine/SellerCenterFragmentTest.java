/*
 * Covers SellerCenterFragment in a bare host. open stubs the seller summary, attaches the fragment
 * and waits for the refund count; each test then taps an entry. The first test checks the uid
 * query, the counts, the income text and that the to-ship entry starts SellerOrderListActivity.
 * The second sets "receiving_address" to 0 and checks that a tool entry shows a ConfirmDialog
 * instead of starting a screen, and that confirming it opens AddressManagerActivity with "type" 2.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The seller page of the mine tab (MineEvent page 1): it loads the signed-in seller's summary and
 * shows today's counts and income; its entries open the seller's screens.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerCenterFragmentTest {

    /**
     * The stub and the call lookup share this path, so both name the same request.
     */
    private static final String SUMMARY = "appv5/user/center/summary/seller";

    /**
     * receivingAddress is spliced into the JSON as the "receiving_address" value; the tests pass 1
     * and 0. The method returns only after the reply is bound, so callers can read views and click
     * straight away.
     */
    private FragmentActivity open(BackendStub backend, int receivingAddress) throws Exception {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer(SUMMARY, "{\"status\":1,\"info\":\"\",\"data\":{\"today_order_numbers\":7,"
                + "\"today_income\":12,\"in_deliver_numbers\":3,\"refund_numbers\":2,\"in_freight_numbers\":1,"
                + "\"in_sort_number\":1,\"receiving_address\":" + receivingAddress + ",\"apply_status\":1}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SellerCenterFragment()).commitNow();
        // The refund count showing "2" is the sign that the summary reply has been bound.
        TestApp.waitFor(() -> "2".contentEquals(text(host, R.id.tv_pending_dispite_numbers)));
        return host;
    }

    @Test
    public void showsTodaysCountsAndIncomeAndOpensOrdersToShip() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        FragmentActivity host = open(backend, 1);

        assertEquals("42", backend.calls(SUMMARY).get(0).query.get("uid"));
        assertEquals("7", text(host, R.id.tv_today_order_numbers).toString());
        assertEquals("3", text(host, R.id.tv_wait_send_numbers).toString());
        // today_income 12 is expected as "¥12.00": a currency sign followed by two decimals.
        assertEquals("¥12.00", text(host, R.id.tv_today_income).toString());

        // Only the target class of the started intent is checked here, not its extras.
        host.findViewById(R.id.ll_stay_send_store).performClick();
        assertEquals(SellerOrderListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolsAskForAReceivingAddressFirst() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.<Application>getApplicationContext(), null);
        FragmentActivity host = open(backend, 0);

        host.findViewById(R.id.tv_add_product).performClick();
        // Idling the main looper runs posted work, so the dialog is attached before it is looked
        // up. No activity may have been started at this point.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(host).getNextStartedActivity());
        // The dialog is looked up under the empty tag. If it were shown under any other tag, this
        // lookup would return null and the next line would throw.
        ConfirmDialog dialog = (ConfirmDialog) host.getSupportFragmentManager().findFragmentByTag("");
        // Tapping check_ok confirms the dialog. Idling again lets the resulting activity start be
        // recorded.
        dialog.getView().findViewById(R.id.check_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AddressManagerActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 keeps a missing "type" extra from matching the expected 2.
        assertEquals(2, next.getIntExtra("type", 0));
    }

    /**
     * Returns the raw CharSequence, so callers either call toString or compare with contentEquals.
     */
    private static CharSequence text(FragmentActivity host, int id) {
        return ((TextView) host.findViewById(id)).getText();
    }
}
