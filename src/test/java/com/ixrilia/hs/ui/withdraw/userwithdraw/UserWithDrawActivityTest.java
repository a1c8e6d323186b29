/*
 * Checks the purse screen. It loads totals and withdrawal history and shows them, and for a
 * certified user the withdraw button opens the withdrawal screen. The certificate status is stored
 * before the activity is built so that the button takes the certified path.
 */
package com.ixrilia.hs.ui.withdraw.userwithdraw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.withdraw.withdrawaccount.WithDrawAccountActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The purse: balances and withdrawal history come from the backend, and a certified user's
 * "withdraw" opens the withdrawal to the Alipay account.
 */
@RunWith(RobolectricTestRunner.class)
public class UserWithDrawActivityTest {

    @Test
    public void showsThePurseAndOpensTheWithdrawal() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setCertificateStatus(1);
        backend.answer("appv1/userpurse", "{\"status\":1,\"info\":\"\",\"data\":{\"total_draw\":\"300\","
                + "\"can_draw\":\"120\",\"frozen_amount\":\"30\",\"withdraw_list\":["
                + "{\"application_status\":1,\"apply_amount\":\"50\",\"apply_time\":\"2026-01-02\"}]}}");

        UserWithDrawActivity activity = Robolectric.buildActivity(UserWithDrawActivity.class).setup().get();
        TextView balance = activity.findViewById(R.id.user_balance_number);
        TestApp.waitFor(() -> balance.getText().length() > 0);
        // total_draw is shown with the currency sign, while can_draw below is shown as sent,
        // without one.
        assertEquals("¥300", balance.getText().toString());
        assertEquals("120", ((TextView) activity.findViewById(R.id.withdraw_balance_number)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_user_parse);
        // Header rows are subtracted so that only the single history entry is counted.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());

        activity.findViewById(R.id.tv_withdraw).performClick();
        // The started screen is read right after the click with no wait, so the button must open
        // it at once.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithDrawAccountActivity.class.getName(), opened.getComponent().getClassName());
    }
}
