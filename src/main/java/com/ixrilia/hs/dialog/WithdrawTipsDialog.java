/*
 * Shows a tip card that fills a format string with a withdrawable amount and offers to open the
 * coupon exchange screen. newInstance puts the amount in the arguments under "is_withdrawable",
 * and onViewCreated reads it back into the tip text. The close and confirm buttons both dismiss
 * the dialog; confirm first starts ExchangeCouponsActivity.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 提现提示
 */
public class WithdrawTipsDialog extends BaseDialogFragment implements View.OnClickListener {

	private CustomTextView confirmButton;
	private ImageView closeButton;
	private TextView tipsText;

	/**
	 * 实例化
	 *
	 * @return 实例
	 */
	public static WithdrawTipsDialog newInstance(int isWithdrawable) {
		// The amount is kept in the arguments Bundle, which the fragment keeps when it is
		// recreated.
		Bundle args = new Bundle();
		args.putInt("is_withdrawable", isWithdrawable);
		WithdrawTipsDialog fragment = new WithdrawTipsDialog();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void release() {
		releaseViews(closeButton);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NORMAL, R.style.dialog_background_style);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		int padding = DensityUtil.dp2px(48.0F);
		// Touching outside the card also closes the dialog.
		getDialog().setCanceledOnTouchOutside(true);
		getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
		// With the 48 dp decor padding, the card spans
		// the screen width minus 48 dp on each side.
		getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return inflater.inflate(R.layout.dialog_parnter_withdraw, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		new ViewBackgroundUtils().setRoundBackground(getActivity(), view, R.color.white, 6);
		confirmButton = (CustomTextView) view.findViewById(R.id.tv_confirm);
		closeButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
		tipsText = (TextView) view.findViewById(R.id.tv_withdraw_tips_one);
		Bundle arguments = getArguments();
		if(arguments != null) {
			// getInt returns 0 when the key is missing, so the tip then shows 0.
			int isWithDrawable = arguments.getInt("is_withdrawable");
			// The amount is inserted with String.format, so the resource string needs an integer
			// placeholder such as %d.
			tipsText.setText(String.format(getString(R.string.withdraw_short_tips_one),isWithDrawable));
		}
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}

	@SensorsDataInstrumented
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_close_dialog://关闭提示框
				dismiss();
				break;
			case R.id.tv_confirm://兑换优惠券
				// The exchange screen is started before the dialog is dismissed.
				startActivity(new Intent(getActivity(), ExchangeCouponsActivity.class));
				dismiss();
				break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}


}
