/*
 * Launches the withdrawal screen with the extras the distribution account passes: 50 withdrawable,
 * a name, and the account in data. It checks the prefilled amount and the account, replaces the
 * amount and commits. After the screen finishes, it checks the sent amount and the toast.
 */
package com.ixrilia.hs.ui.user.distribution.withdraw;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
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
 * Withdrawing distribution commission: the screen opens with the whole withdrawable amount and the
 * bound Alipay account (as the distribution account screen passes them), the typed amount is sent,
 * and a success says the withdrawal awaits checking and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributionWithdrawActivityTest {

    @Test
    public void sendsTheTypedAmount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_6/applyDealerCashWithdrawal", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(app, DistributionWithdrawActivity.class);
        intent.putExtra("is_withdrawable", 50);
        intent.putExtra("name", "Ann");
        intent.putExtra("data", "ann@example.com");

        DistributionWithdrawActivity activity = Robolectric.buildActivity(DistributionWithdrawActivity.class, intent).setup().get();
        EditText price = activity.findViewById(R.id.et_input_withdraw_price);
        // The int extra 50 is written into the amount field as the text "50", so the whole balance
        // is the default amount.
        assertEquals("50", price.getText().toString());
        assertEquals("ann@example.com", ((TextView) activity.findViewById(R.id.tv_withdraw_partner_account)).getText().toString());

        // Typing 30 over the prefilled 50 shows that the request takes the field's current text
        // and not the extra.
        price.setText("30");
        activity.findViewById(R.id.tv_commit).performClick();
        // Finishing comes with the successful answer, so the recorded call and the toast can be
        // read afterwards.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("30", backend.calls("appv6_6/applyDealerCashWithdrawal").get(0).form.get("amount"));
        assertEquals(app.getString(R.string.withdraw_stay_check),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
