/*
 * Checks the failure path of an Alipay payment. The stub offers two payment types and answers
 * buychecking with an order string. The test picks the second row, confirms, and waits for the
 * buyfailed report. It then checks what each request carried, the pay_failed toast, and that the
 * screen neither opened another activity nor finished.
 */
package com.ixrilia.hs.ui.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Paying an order with Alipay: the order string from the backend goes to AlipayHelper, whose
 * stand-in answers "not paid", so the screen says the payment failed, reports the failure for the
 * order and opens no success screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void alipayAnsweringUnpaidShowsTheFailureAndReportsIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv3/paymenttypes", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"pay_id\":1,\"pay_name\":\"WeChat\",\"is_default\":true},"
                + "{\"pay_id\":2,\"pay_name\":\"Alipay\",\"is_default\":false}]}");
        backend.answer("appv6_2/buychecking", "{\"status\":1,\"info\":\"\",\"data\":{\"order_string\":\"app_id=1&biz_content=x\"}}");
        Intent intent = new Intent(app, PayActivity.class);
        intent.putExtra("order_code", "SO123");
        intent.putExtra("price", 88);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.pay_list_view);
        // The payment-type list fills after the paymenttypes response, so its two rows are awaited
        // before one is clicked.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        // Row 1 is the second stubbed type, pay_id 2, which buychecking must receive as
        // payment_type "2".
        shadowOf(list).performItemClick(1);
        activity.findViewById(R.id.tv_confirm_pay).performClick();
        // The buyfailed call is the last step awaited in this path, so once it is recorded the
        // earlier requests and the toast can be checked.
        TestApp.waitFor(() -> !backend.calls("appv2_1/buyfailed").isEmpty());
        assertEquals("2", backend.calls("appv6_2/buychecking").get(0).form.get("payment_type"));
        assertEquals("SO123", backend.calls("appv6_2/buychecking").get(0).form.get("order_number"));
        // The failure report carries the order number in its query, while buychecking carried it
        // in the form body.
        assertEquals("SO123", backend.calls("appv2_1/buyfailed").get(0).query.get("order_number"));
        assertEquals(app.getString(R.string.pay_failed),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A null next intent means no success screen was opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
