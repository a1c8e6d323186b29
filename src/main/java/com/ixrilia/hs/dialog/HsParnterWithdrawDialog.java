/*
 * Dialog that tells a partner the withdrawable amount and offers a way into
 * ExchangeCouponsActivity. newInstance stores the amount in the arguments, and onViewCreated
 * formats it into the tip text. The confirm button starts the coupon screen and then dismisses,
 * while the close icon only dismisses.
 */
package com.ixrilia.hs.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.ui.partner.exchange_coupons.ExchangeCouponsActivity;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.widget.CustomTextView;

public class HsParnterWithdrawDialog extends BaseDialog implements View.OnClickListener {

    private CustomTextView confirmButton;
    private ImageView closeButton;
    private TextView withdrawTipsText;

    public static HsParnterWithdrawDialog newInstance(int withDrawable) {

        Bundle args = new Bundle();
        args.putInt("is_withdrawable", withDrawable);
        HsParnterWithdrawDialog fragment = new HsParnterWithdrawDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Side padding of 48 dp (16 × 3), converted to pixels, insets the window from both screen
        // edges.
        int margin16 = ScreenUtil.dip2px(16 * 3);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().getDecorView().setPadding(margin16, 0, margin16, 0);
        // Full width inside the inset, height fitted to content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_parnter_withdraw, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Gives the content view a white rounded background, passing 6 as the corner size to
        // ViewStyler.
        new ViewStyler().setRoundBackground(getActivity(),view, R.color.white,6);
        confirmButton = (CustomTextView) view.findViewById(R.id.tv_confirm);
        closeButton = (ImageView) view.findViewById(R.id.iv_close_dialog);
        withdrawTipsText = (TextView) view.findViewById(R.id.tv_withdraw_tips_one);
        Bundle bundle = getArguments();
        if (bundle !=null) {
            // getInt gives 0 if the key is absent; the integer fills the placeholder in
            // withdraw_short_tips_one through String.format.
            int withdrawable = bundle.getInt("is_withdrawable");
            withdrawTipsText.setText(String.format(getString(R.string.withdraw_short_tips_one),withdrawable));
        }
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void unregister() {
        clearClickListeners(closeButton);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认领取优惠券
            case R.id.tv_confirm:
                // The coupon screen is started before dismiss, so the dialog is already closed
                // when the user comes back.
                Intent intent = new Intent(getActivity(), ExchangeCouponsActivity.class);
                startActivity(intent);
                dismiss();
                break;
            case R.id.iv_close_dialog:
                dismiss();
                break;
            default:
        }
    }


}
