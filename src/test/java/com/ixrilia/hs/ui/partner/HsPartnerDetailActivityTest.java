/*
 * Covers the partner area through one shared path. openAccount stubs the money-info endpoint,
 * signs in, opens the partner detail through IntentLauncher's link type, checks the figures it
 * shows and follows the partner card to the account screen. Each test stubs the endpoints its own
 * branch needs before calling openAccount, then drives one entry of the account screen: binding or
 * revising the payout account, withdrawing, exchanging a coupon, or listing withdrawals.
 * Navigation is checked by reading the intent captured from startActivity and building the next
 * activity from it by hand. findDialog locates the coupon dialog among the account's fragments.
 */
package com.ixrilia.hs.ui.partner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.WithdrawCouponDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.partner.bind_zfb.BindZhiFuBaoActivity;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsActivity;
import com.ixrilia.hs.ui.partner.partner_account.HsPartnerAccountActivity;
import com.ixrilia.hs.ui.partner.revise_zfb.ReviseZhiFuBaoActivity;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountyActivity;
import com.ixrilia.hs.ui.partner.withdrawal_record.WithdrawalRecordActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Partner: the partner link opens the partner detail with the money figures; tapping the partner
 * card opens the account with the withdrawable bounty; the Alipay entry opens the bind screen when
 * no account is bound and the revise screen with the bound account otherwise; with a bound account
 * and enough bounty, "withdraw" goes through the coupon dialog to the bounty withdrawal; the coupon entry exchanges
 * bounty for a coupon and the record entry lists the withdrawals.
 */
@RunWith(RobolectricTestRunner.class)
public class HsPartnerDetailActivityTest {

    /**
     * Returns the account activity built from the intent the detail screen fires. Callers must
     * stub any account-screen endpoints before calling, since the activity is set up here.
     * withdrawMoney 150 feeds the detail's withdrawable text and the account's data extra, while
     * withdrawable 100 feeds the is_withdrawable extra, so the two numbers must stay distinct for
     * the asserts to tell them apart.
     */
    private HsPartnerAccountActivity openAccount(BackendStub backend, Application app) throws Exception {
        backend.answer("appv6_3/getPartnerMoneyInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"withdrawMoney\":150,"
                + "\"withdrawable\":100,\"todayOrders\":3,\"todayMoney\":25,\"frozenMoney\":40,\"cumulativeIncome\":1250}}");
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // A bare Activity serves only as the context for IntentLauncher. The launched intent is
        // read from its shadow rather than actually started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentLauncher.openByLinkType(from, IntentLauncher.LINK_PARTNER_DETAIL_61, "", null, "Partner");
        Intent detailIntent = shadowOf(from).getNextStartedActivity();
        assertEquals(HsPartnerDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        HsPartnerDetailActivity detail = Robolectric.buildActivity(HsPartnerDetailActivity.class, detailIntent).setup().get();
        TextView withdraw = detail.findViewById(R.id.tv_can_withdraw_bounty);
        // The figures arrive after the money-info response, so the text is waited on before its
        // value is compared.
        TestApp.waitFor(() -> withdraw.getText().length() > 0);
        assertEquals("150", withdraw.getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.tv_today_pay_order)).getText().toString());
        assertEquals("40", ((TextView) detail.findViewById(R.id.tv_frozen_money)).getText().toString());

        detail.findViewById(R.id.layout_partner).performClick();
        Intent accountIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(HsPartnerAccountActivity.class.getName(), accountIntent.getComponent().getClassName());
        // The data extra carries withdrawMoney (150) and is_withdrawable carries withdrawable
        // (100), both taken from the stub.
        assertEquals(150, accountIntent.getIntExtra("data", 0));
        assertEquals(100, accountIntent.getIntExtra("is_withdrawable", 0));
        return Robolectric.buildActivity(HsPartnerAccountActivity.class, accountIntent).setup().get();
    }

    @Test
    public void opensTheAccountAndBindsAlipay() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // This answer has no account name or number, so the payout entry is expected to open the
        // bind screen, not the revise screen.
        backend.answer("appv6_3/getPartnerAlipayInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"pay_account\":\"\",\"pay_name\":\"\",\"phone\":\"13800000000\",\"count\":0}}");
        HsPartnerAccountActivity account = openAccount(backend, app);
        // R.string.CNY is a format string. The bounty text must equal it filled with the
        // withdrawMoney figure, not the withdrawable one.
        assertEquals(String.format(app.getString(R.string.CNY), "150"),
                ((TextView) account.findViewById(R.id.tv_bounty)).getText().toString());

        account.findViewById(R.id.layout_bind_zfb).performClick();
        // The navigation follows the payout-info response, so the test peeks until an intent
        // exists and only then takes it.
        TestApp.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        Intent bind = shadowOf(account).getNextStartedActivity();
        assertEquals(BindZhiFuBaoActivity.class.getName(), bind.getComponent().getClassName());
        // The phone from the payout-info answer reaches the bind form as the PHONE extra.
        assertEquals("13800000000", bind.getStringExtra("PHONE"));

        BindZhiFuBaoActivity form = Robolectric.buildActivity(BindZhiFuBaoActivity.class, bind).setup().get();
        form.findViewById(R.id.tv_send_code).performClick();
        TestApp.waitFor(() -> !backend.calls("appv4/sendVerificationDun").isEmpty());
        // The code request must carry, in its form, the phone handed over in the PHONE extra.
        assertEquals("13800000000", backend.calls("appv4/sendVerificationDun").get(0).form.get("phone"));
        ((EditText) form.findViewById(R.id.et_name)).setText("Ann");
        ((EditText) form.findViewById(R.id.et_account)).setText("ann@example.com");
        ((EditText) form.findViewById(R.id.et_code)).setText("1234");
        // Submitting with name, account and code filled makes the form finish. The save call is
        // read only after that, so it has already been recorded.
        form.findViewById(R.id.tv_commit).performClick();
        TestApp.waitFor(form::isFinishing);
        BackendStub.Call save = backend.calls("appv6_3/editPartnerAlipayInfo").get(0);
        assertEquals("Ann", save.form.get("pay_name"));
        assertEquals("ann@example.com", save.form.get("pay_account"));
        assertEquals("1234", save.form.get("code"));
    }

    @Test
    public void aBoundAccountOpensTheRevision() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A filled pay_account and pay_name mark a bound account, which routes the same entry to
        // the revise screen.
        backend.answer("appv6_3/getPartnerAlipayInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"pay_account\":\"ann@example.com\",\"pay_name\":\"Ann\",\"phone\":\"13800000000\",\"count\":0}}");
        HsPartnerAccountActivity account = openAccount(backend, app);

        account.findViewById(R.id.layout_bind_zfb).performClick();
        TestApp.waitFor(() -> shadowOf(account).peekNextStartedActivity() != null);
        Intent revise = shadowOf(account).getNextStartedActivity();
        assertEquals(ReviseZhiFuBaoActivity.class.getName(), revise.getComponent().getClassName());
        // The revise screen gets the bound name in the name extra and the account in the data
        // extra.
        assertEquals("Ann", revise.getStringExtra("name"));
        assertEquals("ann@example.com", revise.getStringExtra("data"));
    }

    @Test
    public void withdrawsTheBountyToTheBoundAccount() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_3/getPartnerAlipayInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"pay_account\":\"ann@example.com\",\"pay_name\":\"Ann\",\"phone\":\"13800000000\",\"count\":0}}");
        // applyCashWithdrawal answers with success and empty data, which is the outcome the
        // closing toast assertion relies on.
        backend.answer("appv6_3/applyCashWithdrawal", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        HsPartnerAccountActivity account = openAccount(backend, app);

        // The withdraw button shows WithdrawCouponDialog as a fragment. Its view exists only after
        // the fragment is added, hence the wait on findDialog.
        account.findViewById(R.id.tv_withdraw_bounty).performClick();
        TestApp.waitFor(() -> findDialog(account) != null);
        findDialog(account).getView().findViewById(R.id.tv_sure_withdraw).performClick();
        // Confirming in the dialog opens the withdrawal screen from the account activity itself.
        Intent withdrawIntent = shadowOf(account).getNextStartedActivity();
        assertEquals(WithdrawBountyActivity.class.getName(), withdrawIntent.getComponent().getClassName());
        // The withdrawal screen's is_withdrawable extra must be 150, the withdrawMoney figure,
        // whereas the account screen received 100 under that same key.
        assertEquals(150, withdrawIntent.getIntExtra("is_withdrawable", 0));

        WithdrawBountyActivity withdraw = Robolectric.buildActivity(WithdrawBountyActivity.class, withdrawIntent).setup().get();
        // The partner name shown comes from the payout info stubbed above.
        assertEquals("Ann", ((TextView) withdraw.findViewById(R.id.tv_withdraw_partner_name)).getText().toString());
        withdraw.findViewById(R.id.tv_commit).performClick();
        // The screen finishes after the withdrawal call. Exactly one call must have been sent, and
        // the latest toast must hold the withdraw_stay_check text.
        TestApp.waitFor(withdraw::isFinishing);
        assertEquals(1, backend.calls("appv6_3/applyCashWithdrawal").size());
        assertEquals(app.getString(R.string.withdraw_stay_check),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }

    @Test
    public void exchangesBountyForACoupon() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The coupon list holds one coupon with id c1 and price 10. The receive endpoint stubbed
        // next embeds that id in its path.
        backend.answer("appv6_3/partner/couponList", "{\"status\":1,\"info\":\"\",\"data\":{\"amount\":\"150\","
                + "\"list\":[{\"id\":\"c1\",\"title\":\"Ten off\",\"desc\":\"\",\"price\":10,\"status\":0}]}}");
        backend.answer("appv6_3/receivePartnerCoupon/c1", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        HsPartnerAccountActivity account = openAccount(backend, app);

        account.findViewById(R.id.layout_get_coupon).performClick();
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(ExchangeCouponsActivity.class.getName(), opened.getComponent().getClassName());
        ExchangeCouponsActivity coupons = Robolectric.buildActivity(ExchangeCouponsActivity.class, opened).setup().get();
        ListView list = coupons.findViewById(R.id.list_view);
        // The adapter fills after the response, so its count is awaited before the row is read.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // The row text is the title, then two spaces, then dollars_space_format filled with the
        // price 10.
        assertEquals("Ten off  " + app.getString(R.string.dollars_space_format, 10), list.getAdapter().getItem(0));

        // Clicking row 0 receives coupon c1. The test treats a second couponList call as the list
        // reloading, and then expects exactly one receive call.
        list.performItemClick(null, 0, 0);
        TestApp.waitFor(() -> backend.calls("appv6_3/partner/couponList").size() == 2);
        assertEquals(1, backend.calls("appv6_3/receivePartnerCoupon/c1").size());
    }

    @Test
    public void listsTheWithdrawalsWithTheRejectReason() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One withdrawal of 80 with withdraw_status -1. Its withdraw_type text is what the row is
        // expected to show as the reject reason.
        backend.answer("appv6_3/getPartnerAccountList", "{\"status\":1,\"info\":\"\",\"data\":{\"totalPage\":1,\"list\":["
                + "{\"id\":1,\"bill_type\":1,\"bill_amount\":80,\"created_at\":\"2024-05-01\",\"withdraw_status\":\"-1\","
                + "\"withdraw_type\":\"Wrong name\",\"bill_item\":\"\",\"approved_note\":\"\"}]}}");
        HsPartnerAccountActivity account = openAccount(backend, app);

        account.findViewById(R.id.layout_withdraw_record).performClick();
        Intent opened = shadowOf(account).getNextStartedActivity();
        assertEquals(WithdrawalRecordActivity.class.getName(), opened.getComponent().getClassName());
        WithdrawalRecordActivity records = Robolectric.buildActivity(WithdrawalRecordActivity.class, opened).setup().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Measuring and laying out by hand creates the row views, so getChildAt(0) returns the
        // first row.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // The first row must show the amount 80 and the reject_reason_format text filled with the
        // withdraw_type value.
        assertEquals("80", ((TextView) list.getChildAt(0).findViewById(R.id.tv_withdrawal_price)).getText().toString());
        assertEquals(app.getString(R.string.reject_reason_format, "Wrong name"),
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_discount_coupon_title)).getText().toString());
    }

    /**
     * Returns the first WithdrawCouponDialog that already has a view, or null. A dialog added but
     * not yet created is skipped, so callers can wait for a non-null result before clicking its
     * button.
     */
    private static WithdrawCouponDialog findDialog(HsPartnerAccountActivity account) {
        for (Fragment f : account.getSupportFragmentManager().getFragments()) {
            if (f instanceof WithdrawCouponDialog && f.getView() != null) {
                return (WithdrawCouponDialog) f;
            }
        }
        return null;
    }
}
