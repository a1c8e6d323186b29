/*
 * Shows a card offering two ways to use bounty money: open the coupon exchange screen or go on to
 * the withdraw screen. setWithdrawData must be called before the withdraw tap, because its three
 * values are held in fields and passed unchanged as intent extras. Each of the three buttons ends
 * by dismissing the dialog, and the two navigation buttons log an analytics click first.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsActivity;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountyActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 提现 Or 领取优惠券
 */
public class WithdrawCouponDialog extends BaseDialogFragment implements View.OnClickListener {

	private CustomTextView confirmButton;
	private CustomTextView withdrawButton;
	private ImageView closeButton;
	/**
	 * Holds the withdrawable bounty sent as the "is_withdrawable" extra; it stays 0 if
	 * setWithdrawData was not called.
	 */
	private int withdrawable;
	private String name;
	private String data;

	@Override
	public void release() {
		releaseViews(closeButton, withdrawButton);
	}

	/**
	 * 保存提现所需数据
	 *
	 * @param withdrawable 可提现赏金
	 * @param name         名称
	 * @param data         数据
	 */
	public void setWithdrawData(int withdrawable, String name, String data) {
		this.withdrawable = withdrawable;
		this.name = name;
		this.data = data;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.dialog_background_style);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// 48 dp is converted to pixels and used as the left and right decor padding.
		int paddingSize = DensityUtil.dp2px(48.0F);
		// Touching outside the card closes the dialog.
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().getDecorView().setPadding(paddingSize, 0, paddingSize, 0);
		// Full width and wrapped height, inset by 48 dp on each side through the decor
		// padding.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return inflater.inflate(R.layout.dialog_parnter_withdraw_get_coupon, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
		// Gives the root view a white rounded background through ViewBackgroundUtils.
		viewBackgroundUtils.setRoundBackground(getActivity(), view, R.color.white, 6);
		confirmButton = (CustomTextView) view.findViewById(R.id.tv_confirm);
		closeButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
		withdrawButton = (CustomTextView) view.findViewById(R.id.tv_sure_withdraw);
		
		confirmButton.setOnClickListener(this);
		withdrawButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close_dialog://关闭提示框
				dismiss();
				break;
			case R.id.tv_confirm://兑换优惠券
				// Both navigation taps log a click under the bounty-manager page string before
				// starting their activity.
				AnalyticsUtil.trackClick(getString(R.string.page_partner_bounty_manager), getString(R.string.button_partner_to_get_coupon));
				startActivity(new Intent(getActivity(), ExchangeCouponsActivity.class));
				dismiss();
				break;
			case R.id.tv_sure_withdraw://坚持提现
				AnalyticsUtil.trackClick(getString(R.string.page_partner_bounty_manager), getString(R.string.button_partner_perservere_withdraw));
				Intent intent = new Intent(getActivity(), WithdrawBountyActivity.class);
				// The extras "is_withdrawable", "name" and "data" carry the values stored by
				// setWithdrawData to the withdraw screen.
				intent.putExtra("is_withdrawable", withdrawable);
				intent.putExtra("name", name);
				intent.putExtra("data", data);
				startActivity(intent);
				// Dismissing after startActivity means the dialog is already gone when the user
				// comes back.
				dismiss();
				break;
			default:
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
