/*
 * Phone-entry step of phone binding. The typed number is checked against a pattern chosen by the
 * area code, and then a captcha is shown. The code screen opens only after the captcha yields a
 * validate token and the backend reports the SMS as sent. areaCode starts as "86" and is changed
 * by the area picker's result; both the pattern check and the forwarded extras read it. The three
 * flags received at launch are passed on unchanged.
 */
package com.ixrilia.hs.ui.login.bind;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.login.LoginApi;
import com.ixrilia.hs.ui.login.area.SelectedCountryAreaActivity;

/**
 * First step of verifying (binding) a phone: the user picks the area code and types the number;
 * "next" opens VerificationCodeActivity, which sends and checks the SMS code and closes this
 * screen when done. Extras: is_bind_phone, is_add_store, is_we_chat_register.
 */
public class VerificationPhoneActivity extends BaseActivity {

    /**
     * Request code that onActivityResult matches to recognise the area picker's reply.
     */
    private static final int REQUEST_AREA = 1;

    private EditText phoneEdit;
    private TextView areaView;
    /**
     * Kept without "+"; the label adds it, and any "+" in the picker result is stripped before it
     * is stored.
     */
    private String areaCode = "86";
    /**
     * Held so onDestroy can release it; null until next is first pressed.
     */
    private Captcha captcha;

    public static void start(Context context, boolean isBindPhone, boolean isAddStore) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra("is_bind_phone", isBindPhone);
        intent.putExtra("is_add_store", isAddStore);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same as start but also sets is_we_chat_register; start leaves that extra out, and
     * openCodeScreen then forwards false.
     */
    public static void startForWeChat(Context context, boolean isBindPhone, boolean isAddStore, boolean isWeChatRegister) {
        Intent intent = new Intent(context, VerificationPhoneActivity.class);
        intent.putExtra("is_bind_phone", isBindPhone);
        intent.putExtra("is_add_store", isAddStore);
        intent.putExtra("is_we_chat_register", isWeChatRegister);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_verification_phone;
    }

    @Override
    public void initView() {
        setTitle(R.string.bind_phone);
        areaView = findViewById(R.id.tv_area_code);
        areaView.setText("+" + areaCode);
        areaView.setOnClickListener(v -> startActivityForResult(new Intent(this, SelectedCountryAreaActivity.class), REQUEST_AREA));
        phoneEdit = findViewById(R.id.et_phone);
        findViewById(R.id.tv_next).setOnClickListener(v -> requestCode());
    }

    /**
     * A mainland (+86) number is 1 followed by 10 digits; other areas take 5 to 15 digits.
     */
    private boolean isPhoneValid(String phone) {
        // matches requires the whole string to fit. With area 86, "13812345678" passes and
        // "23812345678" fails. With area 852, "91234567" (8 digits) passes and a 16-digit number
        // fails.
        return !TextUtils.isEmpty(phone) && phone.matches("86".equals(areaCode) ? "1\\d{10}" : "\\d{5,15}");
    }

    /**
     * Checks the number, passes the captcha and has the backend send the SMS code; the code
     * screen (whose countdown starts at once) opens when the code was sent.
     */
    private void requestCode() {
        // Trimmed so leading or trailing spaces do not fail the pattern.
        final String phone = phoneEdit.getText().toString().trim();
        if (!isPhoneValid(phone)) {
            ToastUtil.show(R.string.phone_format_error);
            return;
        }
        // A fresh configuration is built on each press, so the listener captures the phone typed
        // this time.
        CaptchaConfiguration configuration = new CaptchaConfiguration.Builder()
                .captchaId("YOUR_CAPTCHA_ID")
                .debug(false)
                .backgroundDimAmount(0.5f)
                .mode(CaptchaConfiguration.ModeType.MODE_CAPTCHA)
                .listener(new CaptchaListener() {
                    @Override
                    public void onReady() {
                    }

                    @Override
                    public void onValidate(String result, String validate, String msg) {
                        // With an empty validate token, no SMS request is made.
                        if (!TextUtils.isEmpty(validate)) {
                            // The empty Action0 is the request's start hook, so nothing is shown
                            // while the request runs. areaCode is read when this callback runs,
                            // not when next was pressed.
                            LoginApi.getInstance().sendVerificationCode(areaCode, phone, validate, () -> {
                            }, new HttpSubscriber<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // Reached only when the send succeeds; an API error leaves the
                                    // user on this screen.
                                    openCodeScreen(phone);
                                }

                                @Override
                                public void onApiError(int type, int errorCode, String error) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                    }
                })
                .build(this);
        captcha = Captcha.getInstance().init(configuration);
        // Shows the captcha; the SMS request waits for its onValidate callback.
        captcha.validate();
    }

    private void openCodeScreen(String phone) {
        Intent intent = new Intent(this, VerificationCodeActivity.class);
        // Extras are looked up by these exact strings, so keep "PHONE" in uppercase as written.
        intent.putExtra("PHONE", phone);
        intent.putExtra("area_code", areaCode);
        // Flags missing from the launching intent are forwarded as false.
        intent.putExtra("is_bind_phone", getIntent().getBooleanExtra("is_bind_phone", false));
        intent.putExtra("is_add_store", getIntent().getBooleanExtra("is_add_store", false));
        intent.putExtra("is_we_chat_register", getIntent().getBooleanExtra("is_we_chat_register", false));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (captcha != null) {
            captcha.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("id");
            if (!TextUtils.isEmpty(code)) {
                // For example, "+852" is stored as "852", which switches isPhoneValid to the
                // 5-to-15-digit rule, and picking "+86" brings back the mainland rule. An empty or
                // missing id keeps the current code.
                areaCode = code.replace("+", "");
                areaView.setText("+" + areaCode);
            }
        }
    }
}
