/*
 * Shows the payout account, name and phone returned by the server, plus a text about the
 * withdrawable balance and tax rate, and submits a withdrawal. initView creates the presenter and
 * loads the account info at once. Submit starts disabled and is enabled only when showAccountInfo
 * sees a non-zero can_withdraw. A submit disables the button until the presenter reports success,
 * which sets RESULT_OK and finishes, or an error, which re-enables it.
 */
package com.ixrilia.hs.ui.withdraw.withdrawaccount;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;

public class WithDrawAccountActivity extends BaseActivity implements WithDrawAccountContract.View2 {
    private EditText accountEdit;
    private TextView explainText;
    private EditText nameEdit;
    private TextView phoneText;
    private TextView submitButton;

    private WithDrawAccountPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_account;
    }

    @Override
    public void showAccountInfo(WithDrawAccountVo withDrawAccountVo) {
        // An empty server value leaves that field's text as it was.
        if (!TextUtils.isEmpty(withDrawAccountVo.getAlipay_account())) {
            accountEdit.setText(withDrawAccountVo.getAlipay_account());
            // Moves the cursor to the end of the filled-in account.
            accountEdit.setSelection(accountEdit.getText().length());
        }
        if (!TextUtils.isEmpty(withDrawAccountVo.getAlipay_name())) {
            nameEdit.setText(withDrawAccountVo.getAlipay_name());
        }
        if (!TextUtils.isEmpty(withDrawAccountVo.getTelphone())) {
            phoneText.setText(withDrawAccountVo.getTelphone());
        }
        // A zero balance only changes the label; the button stays disabled from initView.
        if (withDrawAccountVo.getCan_withdraw() == 0) {
            submitButton.setText(getString(R.string.has_no_more_withdraw));
        } else {
            submitButton.setText(R.string.sure_withdraw);
            submitButton.setEnabled(true);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.withdraw_explain_balance, String.valueOf(withDrawAccountVo.getCan_withdraw())));
        try {
            // Going through Float.toString keeps the decimal form, so 0.06f becomes "0.06". That
            // times "100.0" gives 6.000, and floatValue appends "6.0" followed by "%".
            BigDecimal bigDecimalRate = new BigDecimal(Float.toString(withDrawAccountVo.getTax_rate()));
            BigDecimal b = new BigDecimal(Float.toString(100));
            sb.append(bigDecimalRate.multiply(b).floatValue());
            sb.append("%");
            sb.append(getString(R.string.withdraw_explain));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            sb.delete(0, sb.length());
            sb.append(getString(R.string.withdraw_explain_catch, withDrawAccountVo.getCan_withdraw()));
        }
        explainText.setText(sb.toString());
    }

    @Override
    public void showWithdrawSuccess() {
        ToastUtil.show(getString(R.string.withdraw_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.want_withdraw));
        accountEdit = (EditText) findViewById(R.id.et_account);
        explainText = (TextView) findViewById(R.id.withdraw_explain);
        nameEdit = (EditText) findViewById(R.id.et_name);
        phoneText = (TextView) findViewById(R.id.tv_user_phone);
        submitButton = (TextView) findViewById(R.id.sure_withdraw);
        presenter = new WithDrawAccountPresenter(this);
        presenter.loadAccountInfo();
        submitButton.setOnClickListener(this);
        // Stays disabled until showAccountInfo enables it for a non-zero balance.
        submitButton.setEnabled(false);

        // The account and name can't be edited, so whatever is submitted comes from the server's
        // account info.
        accountEdit.setEnabled(false);
        nameEdit.setEnabled(false);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.sure_withdraw) {
            // The values are trimmed before both the empty check and the submit, so
            // whitespace-only input counts as missing.
            if (TextUtils.isEmpty(accountEdit.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.please_input_account));
            } else if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                ToastUtil.show(getString(R.string.please_input_name));
            } else {
                // Disabling the button before the request stops repeat submits until a success or
                // error callback arrives.
                submitButton.setEnabled(false);
                presenter.submitWithdraw(accountEdit.getText().toString().trim(), nameEdit.getText().toString().trim());
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showErrorMessage(int code, int code2, String msg) {
        // Any error, from loading or from submitting, re-enables the button.
        if (submitButton != null) {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }
}
