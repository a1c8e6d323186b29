package com.ixrilia.hs.ui.partner.bind_zfb;

import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.DensityUtil;

import rx.Observable;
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
    private String phone;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.already_bind_zfb);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        phone = getIntent().getStringExtra("PHONE");
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        nameEdit = addEdit(layout, getIntent().getStringExtra("name"), InputType.TYPE_CLASS_TEXT);
        accountEdit = addEdit(layout, getIntent().getStringExtra("data"), InputType.TYPE_CLASS_TEXT);
        TextView phoneView = new TextView(this);
        phoneView.setText(phone);
        layout.addView(phoneView);
        codeEdit = addEdit(layout, null, InputType.TYPE_CLASS_NUMBER);
        layout.addView(addButton(R.string.reset_send, v -> sendCode()));
        layout.addView(addButton(R.string.commit, v -> commit()));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }

    private EditText addEdit(LinearLayout layout, String text, int inputType) {
        EditText editText = new EditText(this);
        editText.setInputType(inputType);
        editText.setText(text);
        layout.addView(editText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return editText;
    }

    private TextView addButton(int text, View.OnClickListener listener) {
        TextView button = new TextView(this);
        button.setText(text);
        button.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(10.0F);
        button.setPadding(0, padding, 0, padding);
        button.setOnClickListener(listener);
        return button;
    }

    private Action0 loading() {
        return new Action0() {
            @Override
            public void call() {
                showDefaultLoadingDialog();
            }
        };
    }

    private void sendCode() {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        request(HttpEngine.getInstance().createService(ApiService.class).sendVerificationCode(phone, "86"), false);
    }

    private void commit() {
        String name = nameEdit.getText().toString().trim();
        String account = accountEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(account) || TextUtils.isEmpty(code)) {
            ToastUtil.show(R.string.complaint_input_message_empty);
            return;
        }
        ApiService service = HttpEngine.getInstance().createService(ApiService.class);
        if (getIntent().getBooleanExtra("type", false)) {
            request(service.setDealerAlipay(name, account, code), true);
        } else {
            request(service.editPartnerAlipayInfo(name, account, code), true);
        }
    }

    @SuppressWarnings("unchecked")
    private void request(Observable observable, final boolean finishOnSuccess) {
        HttpEngine engine = HttpEngine.getInstance();
        observable.compose(engine.onStart(loading()))
                .compose(engine.resultTransformer())
                .subscribe(new HttpSubscriber<String>() {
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
                });
    }
}
