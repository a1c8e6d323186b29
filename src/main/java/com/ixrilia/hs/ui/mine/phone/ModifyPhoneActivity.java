/*
 * A screen for changing the account's phone number, acting as the view half of a presenter pair.
 * The user may pick an area code from a country picker, request an SMS or voice verification code,
 * then submit the number and code. PhonePresenterImpl makes the requests and calls back
 * onCodeSent, onVoiceCodeSent, onPhoneChanged or showErrorMessage. Requesting an SMS code greys
 * out the send button for a 120-second countdown, which ends early on any request error. On
 * success the new number is saved to preferences and returned to the caller under "PHONE".
 */
package com.ixrilia.hs.ui.mine.phone;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.login.area.SelectedCountryAreaActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * 修改手机号码
 */
public class ModifyPhoneActivity extends BaseActivity implements ModifyPhoneContract.PhoneView{
    // 选择国家的请求
    private static final int REQUEST_AREA_CODE = 2;
    //手机号输入
    private EditText phoneInput;
    // 验证码输入
    private EditText codeInput;
    // 获取验证码按钮
    private CustomTextView sendCodeButton;
    // 确认修改
    private TextView commitButton;
    // 选择国家代码
    private TextView areaCodeView;
    // 发送语音验证码
    private TextView voiceCodeView;
    // 验证码的计时器
    private CodeCountDownTimer countDownTimer;
    // 国家代码
    private String areaCode;
    // 修改后的号码
    private String newPhone;

    /**
     * Created in initView with this activity as its view; every request on this screen goes
     * through it.
     */
    private ModifyPhoneContract.PhonePresenter presenter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        setTitle(R.string.modify_phone);
        areaCodeView = (TextView) findViewById(R.id.tv_area_code);
        voiceCodeView = (TextView) findViewById(R.id.tv_send_voice_code);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        codeInput = (EditText) findViewById(R.id.et_verification_code);
        sendCodeButton = (CustomTextView) findViewById(R.id.tv_verification_code);
        commitButton = (TextView) findViewById(R.id.tv_commit_modify);
        // The commit button gets a ripple background built from two colour resources, with corners
        // of 6 dp converted to pixels.
        commitButton.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(this,
                    R.color.color_AEAEAE, R.color.color_151515, DensityUtil.dpToPx(6.0F)));

        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
        areaCodeView.setOnClickListener(this);

        // 120000 ms in total with a tick every 1000 ms, so the send button's label counts down in
        // one-second steps for about two minutes.
        countDownTimer = new CodeCountDownTimer(120000, 1000);

        presenter = new PhonePresenterImpl(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns nothing, so areaCode keeps its earlier value, which is null
        // until a country has been picked.
        if (RESULT_OK != resultCode) {
            return;
        } else if (requestCode == REQUEST_AREA_CODE && data != null) {
            // The picker returns the code under "id", and it is shown with a plus sign, so "86"
            // appears as "+86".
            areaCode = data.getStringExtra("id");
            areaCodeView.setText("+" + areaCode);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_verification_code: requestVerificationCode(); break;
            case R.id.tv_commit_modify: commitPhoneChange(); break;
            case R.id.tv_send_voice_code: requestVoiceCode(); break;
            case R.id.tv_area_code:
                startActivityForResult(new Intent(this, SelectedCountryAreaActivity.class), REQUEST_AREA_CODE);
                break;
        }
    }

    public void commitPhoneChange() {
        String phone = phoneInput.getText().toString().trim();
        String code = codeInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.receiver_phone_empty);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(R.string.input_verification_code);
            return;
        }
        // The number is kept before the request because onPhoneChanged saves and returns this
        // field, not the data the server sends back.
        newPhone = phone;
        presenter.changePhone(areaCode, phone, code);
    }

    /**
     * 语音验证码
     */
    public void requestVoiceCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.receiver_phone_empty);
            return;
        }
        // Unlike the SMS code request, the voice code request sends only the number, with no area
        // code.
        presenter.sendVoiceCode(phone);
    }

    @Override
    public void onPhoneChanged(String data) {
        ToastUtil.showToast(R.string.modify_success);
        // Both the stored preference and the "PHONE" result use the number from the last submit.
        PreferenceHelper.setTelphone(newPhone);
        Intent intent = new Intent();
        intent.putExtra("PHONE", newPhone);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onVoiceCodeSent(String data) {
        ToastUtil.showText(getString(R.string.verification_send_success));
    }

    @Override
    public void onCodeSent(String data) {
        ToastUtil.showToast(R.string.verification_send_success);
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    /**
     * 获取验证码
     */
    public void requestVerificationCode() {
        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(R.string.receiver_phone_empty);
            return;
        }
        // The button is disabled and greyed, and the countdown starts at once without waiting for
        // the server; only onFinish or showErrorMessage enable it again.
        sendCodeButton.setSolidColor(getResources().getColor(R.color.color_AEAEAE));
        sendCodeButton.setEnabled(false);
        presenter.sendVerificationCode(areaCode, phone);
        startTimer();
    }

    /**
     * 验证码的计时器
     */
    private class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When the countdown runs out, the button is enabled again with the dark colour and
            // the resend label.
            sendCodeButton.setText(R.string.reset_send);
            sendCodeButton.setEnabled(true);
            sendCodeButton.setSolidColor(getResources().getColor(R.color.color_151515));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45800 ms remaining shows as 45.
            sendCodeButton.setText(getString(R.string.send_time_format, millisUntilFinished / 1000));
        }
    }

    // 启动计时器
    public void startTimer() {
        if (null != countDownTimer) {
            countDownTimer.start();
        }
    }

    public void cancelTimer() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer here keeps its ticks from updating the button after the screen is
        // destroyed.
        cancelTimer();
    }

    @Override
    public void showErrorMessage(int cmd_code, int err_code, String message) {
        // Called for errors from all three requests, so a failed voice code or phone change also
        // re-enables the send button and stops its countdown.
        cancelTimer();
        // The button is reset the same way onFinish resets it, so after an error the user can
        // request a code again straight away.
        sendCodeButton.setText(R.string.reset_send);
        sendCodeButton.setSolidColor(getResources().getColor(R.color.color_151515));
        sendCodeButton.setEnabled(true);
    }
}
