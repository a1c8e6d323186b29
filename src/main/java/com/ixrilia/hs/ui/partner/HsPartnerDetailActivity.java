/*
 * Shows a partner's earnings dashboard and links to sharing, the partner account, and the rule and
 * strategy web pages. initView binds the views, may show a share dialog, then asks the presenter
 * to load money info. The presenter calls back showLoading, dismissDialog and showMoneyInfo, which
 * caches the result and fills the text views. A withdrawal success event sets a flag and reloads,
 * so the next showMoneyInfo call also opens a success dialog. Clicks do nothing but tracking until
 * money info has arrived.
 */
package com.ixrilia.hs.ui.partner;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.InstructionDialog;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.partner.partner_account.HsPartnerAccountActivity;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountySuccessEvent;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.widget.ShadowDrawable;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HsPartnerDetailActivity extends BaseActivity implements PartnerContract.PartnerView {

    private ConstraintLayout partnerLayout;
    private RelativeLayout shareLayout;
    private TextView shareText;
    private TextView totalIncomeText;
    private TextView todayIncomeText;
    private TextView todayOrdersText;
    private TextView frozenMoneyText;
    private TextView withdrawMoneyText;
    private CustomTextView bountyRuleText;
    private TextView strategyText;
    /**
     * Last non-null result from the presenter; onClick treats null as "not loaded yet" and ignores
     * every control.
     */
    private HsParnterMoneyInfoVo moneyInfo;
    /**
     * Created in initView and reused by onEventMainThread to reload after a withdrawal.
     */
    private PartnerPresenterImpl presenter;

    // Set after a successful withdrawal so the next load shows the success dialog
    private boolean withdrawSucceeded;

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * A null vo keeps the previously cached moneyInfo, but the pending success dialog is still
     * shown before returning.
     */
    @Override
    public void showMoneyInfo(HsParnterMoneyInfoVo vo) {
        if (vo != null)
            this.moneyInfo = vo;
        if (withdrawSucceeded)
            showWithdrawSuccessDialog();
        if (vo == null)
            return;
        // The value is converted to a String before formatting, so 1500 is passed to the CNY
        // pattern as "1500".
        totalIncomeText.setText(String.format(getString(R.string.CNY),
                String.valueOf(vo.getCumulativeIncome())));
        todayOrdersText.setText(String.valueOf(vo.getTodayOrders()));
        frozenMoneyText.setText(String.valueOf(vo.getFrozenMoney()));
        withdrawMoneyText.setText(String.valueOf(vo.getWithdrawMoney()));
        todayIncomeText.setText(String.format(getString(R.string.today_income),
                String.valueOf(vo.getTodayMoney())));
    }

    /**
     * Driven by the "show_toast_tip" extra, which AddPartnerActivity sets to true after a
     * successful application.
     */
    public void showShareDialog(boolean show) {
        if (show) {
            InstructionDialog dialog = InstructionDialog.newInstance(getString(R.string.hs_partner_share));
            // Integer math multiplies before dividing, so a 1080px screen gives 1080*3 = 3240,
            // then 3240/4 = 810px.
            dialog.setContentWidth(DensityUtil.getScreenWidth() * 3 / 4);
            dialog.setScrollHeight(DensityUtil.dpToPx(90.0F));
            dialog.setTitle(R.string.add_partner_success_title);
            dialog.setPaddingTop(20);
            dialog.setMessageTextSize(14);
            dialog.setMessageTextColor(R.color.color_202123);
            dialog.setFinishTextColor(R.color.color_202123);
            dialog.setMessageTextColor(R.color.color_202123);
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    /**
     * Same layout as the share dialog except for the title, message and finish-text color.
     */
    public void showWithdrawSuccessDialog() {
            InstructionDialog dialog = InstructionDialog.newInstance(getString(R.string.withdraw_success_dialog));
            dialog.setContentWidth(DensityUtil.getScreenWidth() * 3 / 4);
            dialog.setScrollHeight(DensityUtil.dpToPx(90.0F));
            dialog.setTitle(R.string.bounty_withdraw_success);
            dialog.setPaddingTop(20);
            dialog.setMessageTextSize(14);
            dialog.setFinishTextColor(R.color.color_ae2121);
            dialog.setMessageTextColor(R.color.color_202123);
            dialog.setMessageTextColor(R.color.color_202123);
            dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Errors only close the loading dialog; the text views keep whatever they showed before.
     */
    @Override
    public void showErrorMessage(int errorCode, int subCode, String errorMessage) {
        dismissLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hs_partner_detail;
    }

    @Override
    public void initView() {
        setTitle(R.string.partner_people);
        partnerLayout = (ConstraintLayout) findViewById(R.id.layout_partner);
        shareLayout = (RelativeLayout) findViewById(R.id.layout_share);
        shareText = (TextView) findViewById(R.id.tv_share);
        totalIncomeText = (TextView) findViewById(R.id.tv_parnter_total_income);
        todayIncomeText = (TextView) findViewById(R.id.tv_today_income);
        todayOrdersText = (TextView) findViewById(R.id.tv_today_pay_order);
        frozenMoneyText = (TextView) findViewById(R.id.tv_frozen_money);
        withdrawMoneyText = (TextView) findViewById(R.id.tv_can_withdraw_bounty);
        bountyRuleText = (CustomTextView) findViewById(R.id.tv_bounty_rule);
        strategyText = (TextView) findViewById(R.id.tv_partner_strategy);

        ShadowDrawable.applySolidShadow(partnerLayout, getResources()
                        .getColor(R.color.black),
                ScreenUtils2.dpToPx(8),
                getResources().getColor(R.color.color_30_alpha),
                ScreenUtils2.dpToPx(10),
                0, ScreenUtils2.dpToPx(4));

        ShadowDrawable.applyShadow(shareLayout,
                0,
                getResources().getColor(R.color.color_27_alpha_a83434),
                ScreenUtils2.dpToPx(10),
                0, ScreenUtils2.dpToPx(4));

        // The extra defaults to false, so opening this screen normally shows no dialog.
        showShareDialog(getIntent().getBooleanExtra("show_toast_tip", false));
        presenter = new PartnerPresenterImpl(this);
        // Asynchronous; results arrive later through showMoneyInfo, so moneyInfo is still null
        // right after this call.
        presenter.loadMoneyInfo();
        FontHelper fontHelper = new FontHelper(this);
        fontHelper.applyBoldTypeface(totalIncomeText);
        fontHelper.applyBoldTypeface(withdrawMoneyText);
        fontHelper.applyBoldTypeface(frozenMoneyText);
        fontHelper.applyBoldTypeface(todayOrdersText);
        // All four controls route to onClick through this activity as the listener.
        shareText.setOnClickListener(this);
        partnerLayout.setOnClickListener(this);
        bountyRuleText.setOnClickListener(this);
        strategyText.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // The account screen needs moneyInfo's values, so clicks are dropped until the first load
        // succeeds; tracking is still recorded before returning.
        if (moneyInfo == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (v.getId() == R.id.tv_share) {
            AnalyticsUtil.onEvent(getString(R.string.page_hs_partner),
                    getString(R.string.button_partner_go_to_share));
            Intent intent = new Intent(this, MainTabActivity.class);
            intent.putExtra("type", 99);
            startActivity(intent);
            // Closes this screen after handing off to the main tab screen with type 99.
            finish();
        } else if (v.getId() == R.id.layout_partner) {
            Intent intent = new Intent(this, HsPartnerAccountActivity.class);
            // Hands the cached withdrawable amount and flag to the account screen.
            intent.putExtra("data", moneyInfo.getWithdrawMoney());
            intent.putExtra("is_withdrawable", moneyInfo.getWithdrawable());
            startActivity(intent);
        } else if (v.getId() == R.id.tv_bounty_rule) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "http://img8.appcdn.example/static/partner_rule.html");
            intent.putExtra("show_share", false);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_partner_strategy) {
            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("url", "http://img8.appcdn.example/static/partner_strategy.html");
            intent.putExtra("show_share", false);
            startActivity(intent);
        }
        // Reached by every click once moneyInfo is loaded, including ids matching no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The flag is set before the reload, so the showMoneyInfo callback that follows sees it and
     * opens the success dialog; failed events change nothing.
     */
    public void onEventMainThread(WithdrawBountySuccessEvent event) {
        if (event.isSuccess()) {
            withdrawSucceeded = true;
            presenter.loadMoneyInfo();
        }
    }
}
