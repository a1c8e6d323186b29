/*
 * Dialog that gives a partner two ways forward: exchange the balance for coupons, or carry on
 * withdrawing. Each action button logs an analytics event under the bounty manager page, starts
 * its screen and dismisses, and the close icon only dismisses. Call setWithdrawInfo before the
 * withdraw button is used, because its three values are forwarded as extras to
 * WithdrawBountyActivity. They live only in fields, not in the arguments, so a re-created fragment
 * starts again with 0 and null.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsActivity;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountyActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.widget.CustomTextView;

public class HsParnterWithdrawGetCouponDialog extends BaseDialog implements View.OnClickListener {

    private CustomTextView confirmButton;
    private CustomTextView withdrawButton;
    private ImageView closeButton;
    /**
     * Defaults to 0, and name and account to null, until setWithdrawInfo runs.
     */
    private int withdrawable;
    private String name;
    private String account;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Same 48 dp side inset as the other partner withdraw dialog, with full width and height
        // fitted to the content.
        int margin16 = ScreenUtil.dip2px(16 * 3);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(margin16, 0, margin16, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_parnter_withdraw_get_coupon, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new ViewStyler().setRoundBackground(getActivity(),view, R.color.white,6);
        confirmButton = (CustomTextView) view.findViewById(R.id.tv_confirm);
        closeButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
        withdrawButton = (CustomTextView) view.findViewById(R.id.tv_sure_withdraw);


        confirmButton.setOnClickListener(this);
        withdrawButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void unregister() {
        clearClickListeners(closeButton, withdrawButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // Each event pairs a page label with a button label, both read from string
                // resources.
                AnalyticsUtil.trackEvent(getString(R.string.page_partner_bounty_manager),getString(R.string.button_partner_to_get_coupon));
                Intent goExchangeIntent = new Intent(getActivity(), ExchangeCouponsActivity.class);
                startActivity(goExchangeIntent);
                dismiss();
                break;
            case R.id.tv_sure_withdraw:
                AnalyticsUtil.trackEvent(getString(R.string.page_partner_bounty_manager), getString(R.string.button_partner_perservere_withdraw));
                Intent withdrawIntent = new Intent(getActivity(), WithdrawBountyActivity.class);
                withdrawIntent.putExtra("is_withdrawable", withdrawable);
                withdrawIntent.putExtra("name", name);
                // The account travels under the key "data", not "account".
                withdrawIntent.putExtra("data", account);
                startActivity(withdrawIntent);
                dismiss();
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
            default:
        }
    }

    /**
     * Only stores the values the withdraw button sends and updates no view, so it works before or
     * after the dialog is shown.
     */
    public void setWithdrawInfo(int withdrawable, String name, String account) {
        this.withdrawable = withdrawable;
        this.name = name;
        this.account = account;
    }

}
