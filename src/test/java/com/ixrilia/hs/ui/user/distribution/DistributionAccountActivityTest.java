/*
 * Opens the distribution account against one canned dealer info answer and checks what it shows
 * and where withdraw leads. The balance text appears only after the answer arrives, and the view
 * pager's tab pages appear separately, so the test waits for each on its own. The answer has a
 * bound account and a positive balance, which this test needs to reach the withdrawal.
 */
package com.ixrilia.hs.ui.user.distribution;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.distribution.withdraw.DistributionWithdrawActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The distribution account: the withdrawable balance and today's figures come from the dealer
 * info, and with a bound Alipay account and a positive balance, "withdraw" opens the withdrawal
 * with the balance and the account.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionAccountActivityTest {

    @Test
    public void showsTheBalanceAndOpensTheWithdrawal() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/getDealerInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"is_dealer\":1,"
                + "\"allow_withdraw_amount\":120,\"pay_account\":\"ann@example.com\",\"pay_name\":\"Ann\","
                + "\"is_bind_aipay\":true,\"phone\":\"13800000000\","
                + "\"today\":{\"order_count\":4,\"order_amount\":60,\"click_count\":9,\"invitation_count\":2},"
                + "\"history\":{\"order_count\":40,\"order_amount\":600,\"click_count\":90,\"invitation_count\":20}}}");

        DistributionAccountActivity activity = Robolectric.buildActivity(DistributionAccountActivity.class).setup().get();
        TextView bounty = activity.findViewById(R.id.tv_bounty);
        TestApp.waitFor(() -> bounty.getText().length() > 0);
        // allow_withdraw_amount 120 is shown with a yuan sign in front, as "¥120".
        assertEquals("¥120", bounty.getText().toString());
        ViewPager pager = activity.findViewById(R.id.view_pager);
        TestApp.waitFor(() -> pager.getChildCount() > 0);
        // The first tab shows today's order_count 4 and not the history's 40, so the first page
        // holds today's figures.
        assertEquals("4", ((TextView) pager.getChildAt(0).findViewById(R.id.tv_tab_1)).getText().toString());

        activity.findViewById(R.id.tv_withdraw_bounty).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(DistributionWithdrawActivity.class.getName(), opened.getComponent().getClassName());
        // The balance 120 is passed as the int extra is_withdrawable and pay_account as data;
        // DistributionWithdrawActivityTest launches the withdrawal with these same keys.
        assertEquals(120, opened.getIntExtra("is_withdrawable", 0));
        assertEquals("ann@example.com", opened.getStringExtra("data"));
    }
}
