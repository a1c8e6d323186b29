/*
 * Hands the coupon offer a withdrawable amount, a name and an account, then shows it and taps the
 * go-on button. It inspects the intent the activity started and checks the fragment manager
 * afterwards.
 */
package com.ixrilia.hs.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Choosing to go on with the withdrawal in the coupon offer opens the bounty withdrawal with the
 * withdrawable amount, the name and the account, and closes the offer.
 */
@RunWith(RobolectricTestRunner.class)
public class HsParnterWithdrawGetCouponDialogTest {

    @Test
    public void goOnWithdrawingOpensBountyWithdrawal() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        HsParnterWithdrawGetCouponDialog dialog = new HsParnterWithdrawGetCouponDialog();
        // These values must reappear unchanged in the started intent's extras, under the keys
        // is_withdrawable, name and data.
        dialog.setWithdrawInfo(120, "Li Lei", "lilei@example.com");
        dialog.show(activity.getSupportFragmentManager(), "coupon");
        shadowOf(Looper.getMainLooper()).idle();

        dialog.getView().findViewById(R.id.tv_sure_withdraw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The intent is read from the host activity's shadow. getIntExtra below defaults to 0, so
        // a missing amount extra fails instead of passing silently.
        Intent withdraw = shadowOf(activity).getNextStartedActivity();
        assertEquals(WithdrawBountyActivity.class.getName(), withdraw.getComponent().getClassName());
        assertEquals(120, withdraw.getIntExtra("is_withdrawable", 0));
        assertEquals("Li Lei", withdraw.getStringExtra("name"));
        assertEquals("lilei@example.com", withdraw.getStringExtra("data"));
        // Null here means the click also dismissed the offer after starting the withdrawal.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("coupon"));
    }
}
