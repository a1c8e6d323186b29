/*
 * Shows the partner's bounty account screen, with the bounty amount and withdraw threshold read
 * from the launching intent and two tabs below for the invite lists. Clicks on the bind, withdraw
 * and invite-count views go through PartnerAccountPresenter, whose callbacks come back to
 * showAlipayInfo or showInviteDetail. The invite count is also updated by an EventBus event, which
 * is why the activity registers in initView and unregisters in onDestroy. Coupon and
 * withdrawal-record clicks open their screens directly.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.WithdrawCouponDialog;
import com.ixrilia.hs.dialog.WithdrawTipsDialog;
import com.ixrilia.hs.ui.partner.bind_zfb.BindZhiFuBaoActivity;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsActivity;
import com.ixrilia.hs.ui.partner.revise_zfb.ReviseZhiFuBaoActivity;
import com.ixrilia.hs.ui.partner.withdrawal_record.WithdrawalRecordActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class HsPartnerAccountActivity extends BaseActivity implements PartnerAccountContract.View2 {

    private RelativeLayout layoutBindZfb;
    private CustomTextView withdrawBountyView;
    private TextView bountyView;
    private TextView totalInvitePersonView;
    private ImageView inviteIconView;
    private RelativeLayout couponLayout;
    private RelativeLayout withdrawRecordLayout;
    private PartnerAccountPresenter presenter;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * Bounty amount from the "data" extra; 0 when the extra is missing.
     */
    private int bounty;
    /**
     * Withdraw threshold from the "is_withdrawable" extra; 0 when missing, which always leads to
     * the tips dialog in showWithdrawDialog.
     */
    private int withdrawable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hs_partner_account;
    }

    private void showWithdrawDialog(String name, String account) {
        // No threshold or bounty below it: only show the tips dialog
        if (withdrawable == 0 || bounty < withdrawable) {
            // The tips dialog is given the threshold, not the bounty.
            WithdrawTipsDialog.newInstance(withdrawable).show(getSupportFragmentManager(), "");
            return;
        }
        // Example: bounty 50 and threshold 30 pass the check above, so this dialog gets 50 with
        // the Alipay name and account.
        WithdrawCouponDialog dialog = new WithdrawCouponDialog();
        dialog.setWithdrawData(bounty, name, account);
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void showErrorMessage(int resultCode, int subCode, String err) {
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Fills the same label as onEventMainThread, using the count field of the response.
     */
    @Override
    public void showInviteDetail(HsParnterAccountDetailVo result) {
        totalInvitePersonView.setText(String.format(getString(R.string.total_invite_person),
                String.valueOf(result.getCount())));
    }

    /**
     * An account counts as unbound when either the Alipay account or name is empty, and both
     * branches then open the bind screen with the phone. A bound account leads to the withdraw
     * dialog when fromWithdraw is true, else to the revise screen with name and account under
     * "name" and "data".
     */
    @Override
    public void showAlipayInfo(HsPartnerAlipayInfoVo result, boolean fromWithdraw) {
        if (fromWithdraw) {
            if (TextUtils.isEmpty(result.getPay_account()) || TextUtils.isEmpty(result.getPay_name())) {
                Intent intent = new Intent(this, BindZhiFuBaoActivity.class);
                intent.putExtra("PHONE", result.getPhone());
                startActivity(intent);
            } else {
                showWithdrawDialog(result.getPay_name(), result.getPay_account());
            }
        } else {
            if (TextUtils.isEmpty(result.getPay_account()) || TextUtils.isEmpty(result.getPay_name())) {
                Intent intent = new Intent(this, BindZhiFuBaoActivity.class);
                intent.putExtra("PHONE", result.getPhone());
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, ReviseZhiFuBaoActivity.class);
                intent.putExtra("PHONE", result.getPhone());
                intent.putExtra("name", result.getPay_name());
                intent.putExtra("data", result.getPay_account());
                startActivity(intent);
            }

        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.account_bills);
        // Must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        layoutBindZfb = findViewById(R.id.layout_bind_zfb);
        withdrawBountyView = findViewById(R.id.tv_withdraw_bounty);
        bountyView = findViewById(R.id.tv_bounty);
        totalInvitePersonView = findViewById(R.id.tv_total_invite_person);
        inviteIconView = findViewById(R.id.iv_total_invite_person);
        couponLayout = findViewById(R.id.layout_get_coupon);
        withdrawRecordLayout = findViewById(R.id.layout_withdraw_record);
        tabStrip = findViewById(R.id.pager_slid_tab);
        viewPager = findViewById(R.id.viewpager);

        // Two pages: the full invite list and the second tab from PartnerAccountPagerAdapter.
        PartnerAccountPagerAdapter accountPagerAdapter = new PartnerAccountPagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(accountPagerAdapter);
        tabStrip.setViewPager(viewPager);

        // The activity itself is the click listener; all five ids are handled in onClick.
        layoutBindZfb.setOnClickListener(this);
        withdrawBountyView.setOnClickListener(this);
        inviteIconView.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        withdrawRecordLayout.setOnClickListener(this);

        presenter = new PartnerAccountPresenter(this);

        // Read before the amount is shown below and before any withdraw click can compare them.
        bounty = getIntent().getIntExtra("data", 0);
        withdrawable = getIntent().getIntExtra("is_withdrawable", 0);

        new FontHelper(this).applyBoldTypeface(bountyView);
        // The bounty is shown as a whole number inside the CNY format string.
        bountyView.setText(String.format(getString(R.string.CNY), String.valueOf(bounty)));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles its own clicks first, then the switch handles this screen's
        // views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_bind_zfb:
                // false routes the Alipay result to the bind or revise screen instead of the
                // withdraw dialog.
                presenter.loadAlipayInfo(false);
                break;
            case R.id.tv_withdraw_bounty:
                AnalyticsUtil.trackClick(getString(R.string.page_partner_bounty_manager),
                        getString(R.string.button_partner_withdraw));
                // true routes the Alipay result to the withdraw dialog, or to the bind screen if
                // no account is set.
                presenter.loadAlipayInfo(true);
                break;
            case R.id.iv_total_invite_person:
                // Only the total count is read from the result, so a page size of 1 is enough.
                presenter.loadDetail(1, 1);
                break;
            case R.id.layout_get_coupon:
                AnalyticsUtil.trackClick(getString(R.string.page_partner_bounty_manager),
                        getString(R.string.button_partner_get_coupon));
                Intent couponIntent = new Intent(this, ExchangeCouponsActivity.class);
                startActivity(couponIntent);
                break;
            case R.id.layout_withdraw_record:
                Intent intent = new Intent(this, WithdrawalRecordActivity.class);
                startActivity(intent);
                break;
            default:
        }
        // Reports the click to Sensors Analytics after the screen's own handling.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, EventBus would keep a reference to the destroyed activity and keep
        // delivering events to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus calls methods named onEventMainThread on the main thread;
     * PartnerInviteFragment posts this event with the total count when its first page loads.
     */
    public void onEventMainThread(HsPartnerAccountEvent event) {
        totalInvitePersonView.setText(String.format(getString(R.string.total_invite_person),
                String.valueOf(event.getNum())));
    }
}
