/*
 * Account overview for distribution. It shows the withdrawable balance and today/history stats
 * tabs, and routes to Alipay binding or revising, withdrawal, withdrawal records and commission
 * records. initView wires the click targets, creates the presenter and loads with a loading
 * dialog. showAccountInfo caches the binding flag, amount and payee fields that the click handlers
 * read. Before the first load these hold false, 0 and null, so a withdraw tap goes to binding.
 * Withdrawal-success and refresh events reload without a dialog.
 */
package com.ixrilia.hs.ui.user.distribution;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.TabPagerAdapter;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.partner.bind_zfb.BindZhiFuBaoActivity;
import com.ixrilia.hs.ui.partner.revise_zfb.ReviseZhiFuBaoActivity;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountySuccessEvent;
import com.ixrilia.hs.ui.user.distribution.commission_record.DistributionCommissionRecordActivity;
import com.ixrilia.hs.ui.user.distribution.withdraw.DistributionWithdrawActivity;
import com.ixrilia.hs.ui.user.distribution.withdraw_record.DistributionWithdrawRecordActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户总览
 */
public class DistributionAccountActivity extends BaseActivity implements DistributionContract.AccountView {
    private TextView bountyView;
    private CustomTextView withdrawBountyView;
    private View bindAlipayView;
    private View withdrawRecordView;
    private View commissionOrderDataView;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;

    /**
     * Whole-number balance copied from the model; compared with 0 before a withdrawal is allowed.
     */
    private int allowWithdrawAmount;
    private boolean isBindAlipay;
    private String payPhone;
    private String payName;
    private String payAccount;
    private AccountPresenterImpl presenter;

    /**
     * The order must match the fragment indexes 0 (today) and 1 (history) built in
     * showAccountInfo.
     */
    private int[] tabTitles = new int[]{R.string.today, R.string.history};

    @Override
    public int getLayoutResId() {
        return R.layout.activity_distribution_account;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_bind_zfb:
                openAlipayBinding();
                break;
            case R.id.tv_commission_order_data:
                startActivity(new Intent(this, DistributionCommissionRecordActivity.class));
                break;
            case R.id.tv_withdraw_bounty:
                // Binding is checked before the balance, so an unbound user with balance 0 goes to
                // the binding screen rather than the toast.
                if (!isBindAlipay) {
                    Intent intent = new Intent(this, BindZhiFuBaoActivity.class);
                    intent.putExtra("PHONE", payPhone);
                    intent.putExtra("type", true);
                    startActivity(intent);
                } else if (allowWithdrawAmount <= 0) { // 没有可用余额
                    // With an amount of 0 this toast shows; with 1 or more the withdraw screen
                    // opens.
                    ToastUtil.show(R.string.can_able_withdraw_short);
                } else {
                    Intent intent = new Intent(this, DistributionWithdrawActivity.class);
                    // The balance travels as an int under the key "is_withdrawable".
                    intent.putExtra("is_withdrawable", allowWithdrawAmount);
                    intent.putExtra("name", payName);
                    intent.putExtra("data", payAccount);
                    startActivity(intent);
                }
                break;
            case R.id.tv_withdraw_record:
                startActivity(new Intent(this, DistributionWithdrawRecordActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setTitle(R.string.account_detail);
        withdrawBountyView = (CustomTextView) findViewById(R.id.tv_withdraw_bounty);
        bountyView = (TextView) findViewById(R.id.tv_bounty);
        bindAlipayView = findViewById(R.id.tv_bind_zfb);
        withdrawRecordView = findViewById(R.id.tv_withdraw_record);
        commissionOrderDataView = findViewById(R.id.tv_commission_order_data);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_slid_tab);

        // Only these four views route taps into onClick.
        bindAlipayView.setOnClickListener(this);
        withdrawBountyView.setOnClickListener(this);
        withdrawRecordView.setOnClickListener(this);
        commissionOrderDataView.setOnClickListener(this);

        new FontHelper(this).applyBoldTypeface(bountyView);
        presenter = new AccountPresenterImpl(this);
        // true so the first load shows the loading dialog; event-driven reloads pass false.
        presenter.loadAccount(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showLoading() {
        // Called from the presenter's first callback when a dialog was requested.
        showDefaultLoadingDialog();
    }

    /**
     * Unbound users get the binding screen with their phone. Bound users get the revise screen,
     * which also receives the current payee name and account.
     */
    public void openAlipayBinding() {
        if (!isBindAlipay) {
            Intent intent = new Intent(this, BindZhiFuBaoActivity.class);
            intent.putExtra("PHONE", payPhone);
            intent.putExtra("type", true);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ReviseZhiFuBaoActivity.class);
            intent.putExtra("PHONE", payPhone);
            intent.putExtra("name", payName);
            intent.putExtra("data", payAccount);
            intent.putExtra("type", true);
            startActivity(intent);
        }
    }

    @Override
    public void showErrorMessage(int status, int message, String error) {

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showAccountInfo(DistributionAccountModel data) {
        // These cached values feed onClick and openAlipayBinding until the next load.
        this.isBindAlipay = data.isIs_bind_aipay();
        this.allowWithdrawAmount = data.getAllow_withdraw_amount();
        this.payAccount = data.getPay_account();
        this.payName = data.getPay_name();
        // The balance text below formats the raw integer, e.g. 1200 becomes "1200" inside the CNY
        // string, with no unit conversion.
        this.payPhone = data.getPhone();

        // 当前余额
        bountyView.setText(String.format(getString(R.string.CNY), String.valueOf(data.getAllow_withdraw_amount())));

        // Every load builds new fragments and a new adapter, which replaces the pages from the
        // previous load.
        List<Fragment> fragmentList = new ArrayList<>(2);
        fragmentList.add(DistributionStatsFragment.newInstance(data.getToday(), 0));
        fragmentList.add(DistributionStatsFragment.newInstance(data.getHistory(), 1));

        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager(), tabTitles, fragmentList));
        // 绑定ViewPager
        tabStrip.setViewPager(viewPager);
    }


    /**
     * After a withdrawal, reload quietly so the balance and stats update. The isFinishing guard
     * skips screens that are closing.
     */
    public void onEventMainThread(WithdrawBountySuccessEvent event) {
        if (!isFinishing()) {
            presenter.loadAccount(false);
        }
    }

    /**
     * Same silent reload, triggered when another screen posts a refresh request.
     */
    public void onEventMainThread(DistributionRefreshEvent event) {
        if (!isFinishing()) {
            presenter.loadAccount(false);
        }
    }
}
