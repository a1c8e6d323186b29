/*
 * Checks refund amount editing on OrderRefundActivity. Once the amounts for order 501 load with a
 * total of 100, the test enters two amounts through the modify dialog and reads the amount text
 * after each. enterPrice opens the dialog, types the value and presses OK, idling the main looper
 * so that the dialog appears and then closes.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The refund amount starts at the refundable total the backend reports; an amount above it is
 * refused and one within it is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundPriceTest {

    @Test
    public void refundAmountMustStayWithinThePaidTotal() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/orders/501/amounts", "{\"status\":1,\"info\":\"\",\"data\":{\"totalAmount\":100,"
                + "\"goods_fee\":90,\"postage\":10,\"seller\":{\"id\":3,\"user_nicename\":\"Shop A\"}}}");

        Intent intent = new Intent(app, OrderRefundActivity.class).putExtra("id", 501L);
        OrderRefundActivity activity = Robolectric.buildActivity(OrderRefundActivity.class, intent).setup().get();
        TextView price = activity.findViewById(R.id.tv_refund_price);
        TestApp.waitFor(() -> price.getText().toString().contains("100"));

        // 150 is above the total of 100, so the text must still show 100. Since "150" does not
        // contain "100", the check tells the two cases apart.
        enterPrice(activity, "150");
        assertEquals(true, price.getText().toString().contains("100"));
        // 80 is within the total and is taken, so the text then contains 80.
        enterPrice(activity, "80");
        assertEquals(true, price.getText().toString().contains("80"));
    }

    private static void enterPrice(OrderRefundActivity activity, String amount) {
        activity.findViewById(R.id.tv_modify_price).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The input dialog is looked up by the tag it was shown under; the idle above lets it be
        // added first.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("");
        ((EditText) dialog.getView().findViewById(R.id.et_input)).setText(amount);
        dialog.getView().findViewById(R.id.check_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
