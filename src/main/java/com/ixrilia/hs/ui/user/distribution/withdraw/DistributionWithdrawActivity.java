/*
 * Shows a withdrawal form prefilled with the withdrawable amount passed in the launching intent,
 * together with the payee name and account from the same intent. initView reads those extras and
 * wires the "all" and commit views to onClick; a commit click runs submitWithdraw, which sends the
 * trimmed input text to ShopApi.withdrawDistribution. A loading dialog is shown when the request
 * starts and dismissed on either outcome. On success a WithdrawBountySuccessEvent is posted on the
 * default EventBus and the screen closes.
 */
package com.ixrilia.hs.ui.user.distribution.withdraw;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.partner.withdraw_bounty.WithdrawBountySuccessEvent;
import com.ixrilia.hs.util.FontHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

/**
 * 提现
 */
public class DistributionWithdrawActivity extends BaseActivity {

    private EditText priceInput;
    private CustomTextView commitButton;
    private TextView ableDescView;
    /**
     * Read once from the "is_withdrawable" int extra; it fills the input at start and again
     * whenever the all-withdraw view is tapped.
     */
    private int withdrawableAmount;
    private TextView allWithdrawView;
    private TextView dollarsLabelView;
    private TextView partnerNameView;
    private TextView partnerAccountView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_distribution_withdraw;
    }

    @Override
    public void initView() {
        setTitle(R.string.withdraw);

        partnerNameView = (TextView) findViewById(R.id.tv_withdraw_partner_name);
        partnerAccountView = (TextView) findViewById(R.id.tv_withdraw_partner_account);
        priceInput = (EditText) findViewById(R.id.et_input_withdraw_price);

        commitButton = (CustomTextView) findViewById(R.id.tv_commit);
        ableDescView = (TextView) findViewById(R.id.tv_withdraw_able_desc);
        allWithdrawView = (TextView) findViewById(R.id.tv_all_withdraw);
        dollarsLabelView = (TextView) findViewById(R.id.tv_dollars_label);

        FontHelper fontHelper = new FontHelper(this);
        fontHelper.applyBoldTypeface(priceInput);

        // A missing extra yields 0, so the input then shows "0".
        withdrawableAmount = getIntent().getIntExtra("is_withdrawable", 0);
        String name = getIntent().getStringExtra("name");
        String data = getIntent().getStringExtra("data");

        priceInput.setText(String.valueOf(withdrawableAmount));

        partnerNameView.setText(name);
        partnerAccountView.setText(data);

        // Formatted from the same int as the input text, so the description and the prefilled
        // amount always agree.
        ableDescView.setText(getString(R.string.can_withdraw_balance_format_no_fen, withdrawableAmount));

        // Puts the cursor after the prefilled digits, so typing appends; for "150" the length is 3
        // and the cursor lands after the last 0.
        int textLength = priceInput.getText().length();
        priceInput.setSelection(textLength);

        FontHelper helper = new FontHelper(this);
        helper.applyBoldTypeface(dollarsLabelView);
        helper.applyBoldTypeface(priceInput);

        allWithdrawView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);

        // Only these two IDs act here; any other click still reaches the analytics call below.
        switch (v.getId()) {
            case R.id.tv_commit:
                submitWithdraw();
                break;
            case R.id.tv_all_withdraw:
                // Restores the full withdrawable amount, replacing whatever the user typed.
                priceInput.setText(String.valueOf(withdrawableAmount));
                int textLength = priceInput.getText().length();
                priceInput.setSelection(textLength);
                break;
        }
        // Reports the click to analytics after handling, for every view this listener receives.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void submitWithdraw() {
        // Trimming makes input of only spaces count as empty, so it is rejected below.
        final String withdrawPrice = priceInput.getText().toString().trim();

        if (TextUtils.isEmpty(withdrawPrice)) {
            ToastUtil.show(R.string.withdraw_price_empty);
            return;
        }

        // The amount goes to the server as the raw string; the Action0 runs when the request
        // begins and shows the dialog.
        ShopApi.getInstance().withdrawDistribution(withdrawPrice, new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, String msg) {
                // Only the dialog is dismissed, so the screen stays open with the entered amount
                // for another attempt.
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                ToastUtil.show(R.string.withdraw_stay_check);
                // Posted before finish so subscribers on the default bus learn of the withdrawal.
                EventBus.getDefault().post(new WithdrawBountySuccessEvent(true));
                finish();
            }
        });
    }
}
