/*
 * Closes the account after an SMS check. initView reads both reason levels from the intent and the
 * stored phone. sendCode asks the server for a code and runs a 60-second countdown on the send
 * button. commit sends the typed code with the reasons to deleteUser, and on success the stored
 * login is cleared, a LoginStateEvent is posted and the earlier reason screens are finished along
 * with this one. The countdown timer is shared by sendCode, startCountDown and onDestroy, which
 * cancels it when the screen goes away.
 */
package com.ixrilia.hs.ui.logout;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.PreferenceHelper;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

/**
 * Last step of closing the account: an SMS code sent to the bound phone confirms it, then the
 * account is deleted with the two levels of reason ("reason_1", "reason_2") and the app is signed
 * out. The whole closing flow is closed afterwards.
 */
public class LogoutPhoneActivity extends BaseActivity {

    /**
     * Area code sent with the stored phone each time an SMS code is requested.
     */
    private static final String AREA_CODE = "86";

    private String reasonFirst;
    private String reasonSecond;
    private String phone;
    private EditText codeInput;
    private TextView sendCodeView;
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_logout_phone;
    }

    @Override
    public void initView() {
        setTitle(R.string.account_logout);
        reasonFirst = getIntent().getStringExtra("reason_1");
        reasonSecond = getIntent().getStringExtra("reason_2");
        // The phone comes from the stored profile, not from user input; if it is empty, sendCode
        // shows a toast and requests nothing.
        phone = PreferenceHelper.getTelphone();

        TextView phoneView = findViewById(R.id.tv_phone);
        phoneView.setText(phone);
        codeInput = findViewById(R.id.et_code);
        sendCodeView = findViewById(R.id.tv_send_code);
        sendCodeView.setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_commit).setOnClickListener(v -> commit());
    }

    /**
     * Shared onStart action for both requests: the loading dialog appears when a request starts,
     * and every callback below dismisses it.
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
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.receiver_phone_empty);
            return;
        }
        // Disabled until the countdown ends or the request fails.
        sendCodeView.setEnabled(false);
        // onApiError enables the button again so the user can retry; on success it stays disabled
        // until the countdown's onFinish.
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
        // Any running timer is cancelled first, so two timers never write the button label at
        // once.
        cancelCountDown();
        // 60 000 ms in 1 000 ms ticks; the label shows whole seconds left, e.g. 59 990 ms left /
        // 1000 shows 59.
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
            // Set to null so a later call, such as the one in onDestroy, does nothing.
            countDownTimer = null;
        }
    }

    private void commit() {
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.input_verification_code);
            return;
        }
        // Sends both reason levels and the typed code; the third argument is an empty string here.
        ShopApi.getInstance().deleteUser(reasonFirst, reasonSecond, "", code, loading(), new HttpSubscriber<String>() {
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
        // The stored login is cleared before the event is posted, so handlers of the event already
        // read signed-out preferences.
        PreferenceHelper.logoutAndClear();
        PreferenceHelper.clearLoginInfo();
        EventBus.getDefault().post(new LoginStateEvent(false, true));
        // The two earlier steps of the flow are still below this screen; they are finished here,
        // and finish() then closes this one.
        ActivityStack.getInstance().finishActivities(LogoutDescriptionActivity.class, LogoutChildrenReasonActivity.class);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so onTick and onFinish no longer touch this screen's views after it
        // is destroyed.
        cancelCountDown();
    }
}
