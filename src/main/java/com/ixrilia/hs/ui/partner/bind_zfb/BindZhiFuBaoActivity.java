/*
 * Collects name, account and SMS code in three fields. The name and account are prefilled from the
 * extras, and the phone from its extra is shown as text only. The send-code tap and the commit tap
 * each issue one ShopApi request. Each request passes loading() to show the dialog when it starts
 * and a subscriber that hides the dialog again. Only a successful commit closes the screen.
 */
package com.ixrilia.hs.ui.partner.bind_zfb;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

/**
 * Binds (or changes) the Alipay account withdrawals go to: name and account, confirmed with an SMS
 * code sent to the account's phone. Extras: "PHONE", "name" and "data" (the account, when
 * changing), "type" true for a distribution dealer (setDealerAlipay), false for a partner
 * (editPartnerAlipayInfo). Closes when saved.
 */
public class BindZhiFuBaoActivity extends BaseActivity {

    private EditText nameEdit;
    private EditText accountEdit;
    private EditText codeEdit;
    /**
     * Read once from the "PHONE" extra; it is both shown and used as the SMS target, and it is
     * null when the extra is missing.
     */
    private String phone;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_zhi_fu_bao;
    }

    @Override
    public void initView() {
        setTitle(R.string.already_bind_zfb);
        phone = getIntent().getStringExtra("PHONE");
        nameEdit = findViewById(R.id.et_name);
        nameEdit.setText(getIntent().getStringExtra("name"));
        accountEdit = findViewById(R.id.et_account);
        accountEdit.setText(getIntent().getStringExtra("data"));
        TextView phoneView = findViewById(R.id.tv_phone);
        phoneView.setText(phone);
        codeEdit = findViewById(R.id.et_code);
        findViewById(R.id.tv_send_code).setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
    }

    /**
     * A new Action0 for each request, handed to ShopApi as its start hook so the loading dialog
     * appears when the request starts.
     */
    private Action0 loading() {
        return new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        };
    }

    private void sendCode() {
        // With no phone the tap does nothing at all, with no toast and no request.
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // Uses subscriber(false), so a successful send only hides the dialog and keeps the screen
        // open for entering the code.
        ShopApi.getInstance().sendVerificationCode(phone, "86", loading(), subscriber(false));
    }

    private void commit() {
        String name = nameEdit.getText().toString().trim();
        String account = accountEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // All three fields are required after trimming; if any one is blank, the same toast shows
        // and nothing is sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.complaint_input_message_empty);
            return;
        }
        // A missing "type" extra counts as false, so the partner endpoint is the default.
        if (getIntent().getBooleanExtra("type", false)) {
            ShopApi.getInstance().setDealerAlipay(name, account, code, loading(), subscriber(true));
        } else {
            ShopApi.getInstance().editPartnerAlipayInfo(name, account, code, loading(), subscriber(true));
        }
    }

    /**
     * Both paths hide the loading dialog. An error shows the message as a toast and keeps the
     * screen. A success sets RESULT_OK and finishes only when finishOnSuccess is true.
     */
    private HttpSubscriber<String> subscriber(final boolean finishOnSuccess) {
        return new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                dismissLoadingDialog();
                ToastUtil.show(errorStr);
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                if (finishOnSuccess) {
                    setResult(RESULT_OK);
                    finish();
                }
            }
        };
    }
}
