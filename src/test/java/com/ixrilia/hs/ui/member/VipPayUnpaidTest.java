/*
 * Starts PayActivity directly with the extras VipBuyActivity sends, waits for the two payment
 * types, picks the second (pay_id 2), and confirms. The backend answers the purchase check with an
 * order string and then records the failure report. The test reads the form fields of both
 * recorded calls, checks that the member flag is not set, and checks that no further screen
 * starts.
 */
package com.ixrilia.hs.ui.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Paying for a membership package as VipBuyActivity opens the payment sheet: the package is
 * checked with the backend, Alipay's stand-in answers unpaid, so the failure is reported for the
 * package and the user does not become a member.
 */
@RunWith(RobolectricTestRunner.class)
public class VipPayUnpaidTest {

    @Test
    public void anUnpaidVipPaymentIsReportedAsFailed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The first type is the default, so the test must pick the second row explicitly to pay
        // with pay_id 2.
        backend.answer("appv3/paymenttypes", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"pay_id\":1,\"pay_name\":\"WeChat\",\"is_default\":true},"
                + "{\"pay_id\":2,\"pay_name\":\"Alipay\",\"is_default\":false}]}");
        // The purchase check answers with an order string for the payment step. The test does not
        // look at how that string is used.
        backend.answer("appv6_9/socials/vip/buyChecking", "{\"status\":1,\"info\":\"\",\"data\":\"app_id=1&biz_content=vip\"}");
        backend.answer("appv6_9/socials/vip/buyfail", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        // The same three extras that VipBuyActivityTest checks on the intent it captures.
        Intent intent = new Intent(app, PayActivity.class)
                .putExtra("order_code", "vip_y1").putExtra("price", 298).putExtra("is_vip", true);
        PayActivity activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.pay_list_view);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 2);

        // Selects list position 1, the pay_id 2 entry.
        shadowOf(list).performItemClick(1);
        activity.findViewById(R.id.tv_confirm_pay).performClick();
        // Only the failure report is awaited; the check call is read afterwards. The test
        // therefore relies on the check having been sent before the failure.
        TestApp.waitFor(() -> !backend.calls("appv6_9/socials/vip/buyfail").isEmpty());
        assertEquals("vip_y1", backend.calls("appv6_9/socials/vip/buyChecking").get(0).form.get("contractKey"));
        // "2" is the pay_id of the chosen payment type, sent as a string form field.
        assertEquals("2", backend.calls("appv6_9/socials/vip/buyChecking").get(0).form.get("type"));
        assertEquals("vip_y1", backend.calls("appv6_9/socials/vip/buyfail").get(0).form.get("contractKey"));
        // Compared with 1 rather than with one exact value, so any stored state other than member
        // passes.
        assertNotEquals(1, PreferenceHelper.getIsMemberVip());
        // null means the activity started no screen, so no success page follows the failed
        // payment.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
