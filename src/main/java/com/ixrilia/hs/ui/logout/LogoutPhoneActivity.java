package com.ixrilia.hs.ui.logout;

import android.os.CountDownTimer;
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
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

/**
 * Last step of closing the account: an SMS code sent to the bound phone confirms it, then the
 * account is deleted with the two levels of reason ("reason_1", "reason_2") and the app is signed
 * out. The whole closing flow is closed afterwards.
 */
public class LogoutPhoneActivity extends BaseActivity {

    private static final String AREA_CODE = "86";

    private String reasonFirst;
    private String reasonSecond;
    private String phone;
    private EditText codeInput;
    private TextView sendCodeView;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.account_logout);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        reasonFirst = getIntent().getStringExtra("reason_1");
        reasonSecond = getIntent().getStringExtra("reason_2");
        phone = PreferenceHelper.getTelphone();

        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView phoneView = new TextView(this);
        phoneView.setText(phone);
        layout.addView(phoneView);
        codeInput = new EditText(this);
        codeInput.setHint(R.string.input_verification_code);
        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        layout.addView(codeInput, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sendCodeView = new TextView(this);
        sendCodeView.setText(R.string.reset_send_verification_code);
        sendCodeView.setPadding(0, padding / 2, 0, padding / 2);
        sendCodeView.setOnClickListener(v -> sendCode());
        layout.addView(sendCodeView);
        TextView commitView = new TextView(this);
        commitView.setText(R.string.account_logout);
        commitView.setGravity(Gravity.CENTER);
        commitView.setPadding(0, padding / 2, 0, padding / 2);
        commitView.setOnClickListener(v -> commit());
        layout.addView(commitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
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
            ToastUtil.showToast(R.string.receiver_phone_empty);
            return;
        }
        // Disabled until the countdown ends or the request fails.
        sendCodeView.setEnabled(false);
        ShopApi.getInstance().sendVerificationCode(phone, AREA_CODE, loading(), new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                dismissLoadingDialog();
                sendCodeView.setEnabled(true);
                ToastUtil.show(errorStr);
            }

            @Override
            public void onSuccess(String s) {
                dismissLoadingDialog();
                ToastUtil.showToast(R.string.verification_send_success);
                startCountDown();
            }
        });
    }

    private void startCountDown() {
        cancelCountDown();
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(getString(R.string.send_time_format, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendCodeView.setText(R.string.reset_send);
                sendCodeView.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void commit() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.input_verification_code);
            return;
        }
        HttpEngine engine = HttpEngine.getInstance();
        engine.createService(ApiService.class).deleteUser(reasonFirst, reasonSecond, "", code)
                .compose(engine.onStart(loading()))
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
                        onAccountClosed();
                    }
                });
    }

    /**
     * The account is gone: signs out of IM, clears the stored login, tells the pages and closes
     * the closing flow.
     */
    private void onAccountClosed() {
        PreferenceHelper.logoutAndClear();
        PreferenceHelper.clearLoginInfo();
        EventBus.getDefault().post(new LoginStateEvent(false, true));
        ActivityStack.getInstance().finishActivities(LogoutDescriptionActivity.class, LogoutChildrenReasonActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountDown();
    }
}
