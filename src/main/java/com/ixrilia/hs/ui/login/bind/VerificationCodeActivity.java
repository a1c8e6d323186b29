/*
 * Takes a four-digit SMS code for a phone number and, by intent flags, logs in, registers through
 * WeChat, binds the phone, or binds it for a store. Phone, area code and flags come from the
 * starting intent; a 60-second countdown starts after the first layout, and resending needs a
 * captcha first. Entering the fourth digit submits through VerificationPhonePresenter. A login
 * then runs a chain of callbacks, onLoginSuccess, onKeFuToken, onImTokenLoaded, onStatusLoaded,
 * each starting the next request, and the last picks the next screen.
 */
package com.ixrilia.hs.ui.login.bind;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.ClickUtil;
import com.common.ui.utils.CaptchaHelper;
import com.netease.nis.captcha.Captcha;
import com.netease.nis.captcha.CaptchaConfiguration;
import com.netease.nis.captcha.CaptchaListener;
import com.netease.nis.quicklogin.QuickLogin;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.login.fragment.ImTokenModel;
import com.ixrilia.hs.ui.login.fragment.LoginModel;
import com.ixrilia.hs.ui.login.info.PersonalInfoGuideSettingActivity;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.show_order.seller.ListOptions;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.wechat.WXUserInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import de.greenrobot.event.EventBus;

/**
 * Function: 发送验证码界面
 */

public class VerificationCodeActivity extends BaseActivity implements LoginPhoneContract.View2, TextWatcher {
    private TextView bigTitleView;
    private TextView countdownView;
    private TextView errorTipView;
    private EditText phoneEditText;
    private TextView nextStepView;
    private ProgressBar loadingProgress;
    private TextView firstInputBgView;
    private View inputLayout;
    private ImageView errorIconView;
    /**
     * Created lazily by startCountDown and set back to null by cancelCountDown.
     */
    private CodeCountDownTimer countDownTimer;
    private VerificationPhonePresenter presenter;
    private boolean isBindPhone;//是否是绑定手机
    private boolean isAddStore;//是否是添加店铺
    private boolean isWeChatRegister;//是否是微信注册
    private String phone;
    private String areaCode;
    /**
     * Set when a request fails; the next text change clears the error styling once and resets it
     * to false.
     */
    private boolean hasError;
    /**
     * Copied from the login result; the value 1 sends the user to profile setup in onStatusLoaded.
     */
    private int isNext;
    /**
     * Kept so onDestroy can destroy the captcha opened by showCaptcha.
     */
    private Captcha captcha;

    private CaptchaHelper captchaHelper;


    /**
     * Fades the view's alpha from start to end, then hides it and resets alpha to 1, so the view
     * is fully opaque the next time it is made visible.
     */
    private void fadeOutView(final ImageView imageView, float start, float end, int duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.ALPHA, start, end);
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imageView.setVisibility(View.INVISIBLE);
                imageView.setAlpha(1f);
            }
        });
        animator.start();
    }

    private void showError(String error) {
        errorTipView.setText(error);
        errorIconView.setImageResource(R.drawable.ic_login_phone_error);
        errorTipView.setTextColor(getResources().getColor(R.color.color_7264F9));
        errorIconView.setVisibility(View.VISIBLE);
        errorTipView.setVisibility(View.VISIBLE);
        firstInputBgView.setVisibility(View.VISIBLE);

        // Any earlier helper is released before the field is overwritten, so repeated errors do
        // not leave an unreferenced helper behind.
        if (captchaHelper != null) {
            captchaHelper.release();
        }
        captchaHelper = new CaptchaHelper();
        captchaHelper.start(VerificationCodeActivity.this);
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake_login);
        shake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the shake, the error icon fades out over 1500 ms and is then hidden.
                fadeOutView(errorIconView, 1f, 0f, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // One animation instance drives both the input row and the error text, so they shake
        // together.
        inputLayout.startAnimation(shake);
        errorTipView.startAnimation(shake);
    }

    private void showErrorState(String error) {
        // Passing true re-enables Next and hides the spinner, so the user can retry after a
        // failure.
        setNextButtonLoading(true);
        hasError = true;
        showError(error);
    }

    private void turnOnPush() {
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.log("jiao", "openPush onSuccess openPush response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.log("jiao", "onFailed errorCode=" + errorCode + " errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * True restores the enabled Next label and hides the spinner; false disables the button,
     * clears its text and shows the spinner in its place. Despite the method name, true means not
     * loading.
     */
    private void setNextButtonLoading(boolean isEnable) {
        if (isEnable) {
            nextStepView.setEnabled(true);
            nextStepView.setSelected(true);
            nextStepView.setText(R.string.next_step);
            loadingProgress.setVisibility(View.GONE);
        } else {
            nextStepView.setEnabled(false);
            nextStepView.setSelected(false);
            nextStepView.setText("");
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens a captcha before a code is resent. Only a non-empty validate token sends a new code,
     * passing the token to the presenter and restarting the countdown. Closing without success, or
     * a captcha error, re-enables Next on the UI thread.
     */
    private void showCaptcha(final String phone) {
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
                        if (!TextUtils.isEmpty(validate)) {
                            // The resend link stays disabled until the countdown's onFinish
                            // enables it again.
                            countdownView.setEnabled(false);
                            presenter.sendVerifyCode(areaCode, phone, validate, false);
                            startCountDown();
                        }
                    }

                    @Override
                    public void onClose(Captcha.CloseType closeType) {
                        if (closeType != Captcha.CloseType.VERIFY_SUCCESS_CLOSE) {
                            runOnUiThread(() -> enableNextButton());
                        }
                    }

                    @Override
                    public void onError(int code, String message) {
                        runOnUiThread(() -> enableNextButtonOnError());
                    }

                    private void enableNextButton() {
                        setNextButtonLoading(true);
                    }

                    private void enableNextButtonOnError() {
                        setNextButtonLoading(true);
                    }
                })
                .build(this);


        captcha = Captcha.getInstance().init(configuration);
        captcha.validate();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onKeFuToken(KeFuTokenModel model) {
        if (model != null) {
            KeFuManager.getInstance().setAccessToken(model.getAccess_token());
        }
        // Runs whether or not a token came back, so a null KeFu token does not stop the login
        // chain from moving on to the IM token.
        presenter.fetchImToken(PreferenceHelper.getUserId());
    }

    @Override
    public void onBindSuccess(String results) {
        ToastUtil.showToast(R.string.bind_success);
        finishWithResult();
    }

    @Override
    public void afterTextChanged(Editable s) {
        String inputCode = s.toString().trim();
        // Exactly four characters after trimming submit automatically, e.g. typing "1234" submits
        // on the fourth digit; any other length keeps Next disabled.
        if (inputCode.length() == 4) {
            setNextButtonLoading(false);
            submitCode();
        } else {
            nextStepView.setSelected(false);
            nextStepView.setEnabled(false);
        }
        // Runs after the length check, so the first edit after a failure clears the error styling
        // even when that edit completes the code.
        if (hasError) {
            hasError = false;
            firstInputBgView.setVisibility(View.INVISIBLE);
            errorIconView.setVisibility(View.INVISIBLE);
            errorTipView.setText(R.string.input_verification_code);
            errorTipView.setTextColor(getResources().getColor(R.color.color_151515));
        }
    }

    @Override
    public void onLoginSuccess(LoginModel model) {
        // Stored before the chain starts, because onStatusLoaded reads it at the end of the chain.
        this.isNext = model.getIsNext();
        PreferenceHelper.saveLoginModel(model);
        SensorsDataAPI.sharedInstance().login(String.valueOf(PreferenceHelper.getUserId()));
        AnalyticsUtil.track("Login");
        turnOnPush();
        // Starts the post-login chain: KeFu token, then IM token in onKeFuToken, then account
        // status in onImTokenLoaded.
        presenter.fetchKeFuToken(1);
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.tv_countdown:
                // The fast-click guard keeps a double tap from opening two captchas.
                if (!ClickUtil.isFastClick()) {
                    showCaptcha(phone);
                }
                break;
            case R.id.tv_next_step:
                submitCode();
                break;
            case R.id.tv_send_voice_code:
                presenter.checkPhoneAvailable(phone);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeSent(String msg) {
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onStatusLoaded(StatusModel model) {
        // Both events are posted before routing, whether or not a status model arrived.
        EventBus.getDefault().post(new LoginStateEvent(true, true));
        EventBus.getDefault().post(new ListOptions(2, false));
        if (model != null) {
            PreferenceHelper.setAvatarStatus(model.getAvatarStatus());
            PreferenceHelper.setTagStatus(model.getTagStatus());
            PreferenceHelper.setSexStatus(model.getSexStatus());
            PreferenceHelper.setNameStatus(model.getNameStatus());
            PreferenceHelper.setNameMessage(model.getNameMessage());
            PreferenceHelper.setAvatarMessage(model.getAvatarMessage());
        }
        AnalyticsUtil.track("LoginFinished");
        // Profile setup is forced when the login returned isNext 1, when no status model arrived,
        // or when sexStatus is 0; e.g. isNext 0 with sexStatus 0 still goes to setup.
        if (isNext == 1 || model == null || model.getSexStatus() == 0) {
            ActivityStack.getInstance().finishActivities(VerificationPhoneActivity.class);
            Intent intent = new Intent(VerificationCodeActivity.this, PersonalInfoGuideSettingActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("from_page", 1);
            startActivity(intent);
        } else {
            // With tagStatus 1, the login screens close and the main screen opens only when the
            // stored flag asks for it. Otherwise the label selector opens, flagged as coming from
            // the skip path.
            if (model.getTagStatus() == 1) {
                QuickLogin quickLogin = AppApplication.getInstance().getQuickLogin(this);
                if (quickLogin != null) {
                    quickLogin.quitActivity();
                }
                ActivityStack.getInstance().finishActivities(VerificationPhoneActivity.class, LoginActivity.class);
                if (PreferenceHelper.isNeedOpenMain()) {
                    PreferenceHelper.setNeedOpenMain(false);
                    startActivity(new Intent(this, MainTabActivity.class));
                }
            } else {
                QuickLogin quickLogin = AppApplication.getInstance().getQuickLogin(this);
                if (quickLogin != null) {
                    quickLogin.quitActivity();
                }
                ActivityStack.getInstance().finishActivities(VerificationPhoneActivity.class, LoginActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("from_page", LabelCheckedListActivity.FROM_SKIP);
                IntentLauncher.openLabelSelector(this, null, bundle);
            }
        }
        // Each routing branch ends here, finishing this screen with RESULT_OK.
        finishWithResult();
    }

    @Override
    public void onAddStoreCodeSent() {
        ToastUtil.showMessage(getString(R.string.verification_send_success));
    }

    public void finishWithResult() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The WeChat-register flag is checked first. After it come bind with store (bindPhone), bind
     * without store (verifyCode), and otherwise a plain login. The button is put into its loading
     * state before the empty check.
     */
    public void submitCode() {
        AppUtils.hideSoftInput(this);
        setNextButtonLoading(false);

        String code = phoneEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(code)) {
            if (isWeChatRegister) {
                // The WeChat user info is kept in preferences as a JSON string and parsed here for
                // the request.
                WXUserInfoModel model = JSON.parseObject(PreferenceHelper.getWeChatUserInfo(), WXUserInfoModel.class);
                presenter.loginWithWeChat(areaCode, phone, code, 3, PreferenceHelper.getWeChatToken(), model);
            } else {
                if (isBindPhone) {
                    if (isAddStore) {
                        presenter.bindPhone(areaCode, phone, code);
                    } else {
                        presenter.verifyCode(areaCode, phone, code);
                    }
                } else {
                    presenter.login(areaCode, phone, code);
                }
            }
        } else {
            ToastUtil.showToast(R.string.please_verification_code_tip);
        }
    }

    public void setListeners() {
        countdownView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
        // Resend stays disabled until the first countdown finishes.
        countdownView.setEnabled(false);
        phoneEditText.addTextChangedListener(this);
        // The countdown and keyboard wait for the first layout pass so the edit text is attached
        // and can take focus; the listener removes itself, so this runs once.
        phoneEditText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                phoneEditText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                startCountDown();
                AppUtils.showSoftInput(VerificationCodeActivity.this, phoneEditText);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void initView() {
        bigTitleView = (TextView) findViewById(R.id.tv_big_title);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        errorTipView = (TextView) findViewById(R.id.tv_error_code_tip);
        phoneEditText = (EditText) findViewById(R.id.et_phone);
        nextStepView = (TextView) findViewById(R.id.tv_next_step);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        firstInputBgView = (TextView) findViewById(R.id.tv_first_input_bg);
        inputLayout = findViewById(R.id.input_layout);
        errorIconView = (ImageView) findViewById(R.id.iv_input_error_tip);
        presenter = new VerificationPhonePresenter(this);
        isBindPhone = getIntent().getBooleanExtra("is_bind_phone", false);
        isAddStore = getIntent().getBooleanExtra("is_add_store", false);
        isWeChatRegister = getIntent().getBooleanExtra("is_we_chat_register", false);

        phone = getIntent().getStringExtra("PHONE");
        areaCode = getIntent().getStringExtra("area_code");
        nextStepView.setSelected(false);
        nextStepView.setEnabled(false);
        // Binding and WeChat registration show the bind-phone title and a different back icon.
        if (isBindPhone || isWeChatRegister) {
            bigTitleView.setText(R.string.bind_phone);
            setBackIconResource(R.drawable.crop_choice_delete);
        }
        setListeners();
    }

    public void startCountDown() {
        if (countDownTimer == null) {
            // 60 seconds in total with 1-second ticks; the timer is reused, and calling start on
            // it begins a new 60-second count.
            countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        }
        countDownTimer.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so a later startCountDown builds a fresh timer.
            countDownTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops ticks from updating views after the screen is destroyed.
        cancelCountDown();
        AppUtils.hideSoftInput(this);
        if (captcha != null) {
            captcha.destroy();
        }
        if (captchaHelper != null) {
            captchaHelper.release();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_verification_code_bak;
    }

    @Override
    public void showErrorMessage(int operateType, int code, String errorMessage) {
        LogUtil.log("jiao", "onRequestFailed type=" + operateType + " code=" + code);
        // The error state is posted to the UI thread before any views are touched.
        runOnUiThread(() -> showErrorState(errorMessage));
    }

    @Override
    public void onImTokenLoaded(ImTokenModel model) {
        NotificationUtils.reportPushSwitchState(this);
        // Saves the IM token, then queries account status, whose result arrives in onStatusLoaded.
        PreferenceHelper.setImToken(model.getIm_token());
        presenter.queryAccountStatus();
    }

    @Override
    public void onVerifyResult(String results) {
        // Records the phone as bound before closing with RESULT_OK.
        PreferenceHelper.setBindPhoneStatus(1);
        ToastUtil.showToast(R.string.bind_success);
        finishWithResult();
    }

    private class CodeCountDownTimer extends CountDownTimer {

        /**
         * One builder is reused for every tick instead of building a new string each second.
         */
        private StringBuilder timeText = new StringBuilder();

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // When time runs out, the label switches to the resend text and becomes clickable
            // again.
            countdownView.setText(R.string.reset_send_verification_code);
            countdownView.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, e.g. 9500 ms gives 9 and shows 00:09, while 42000 ms gives 42
            // and shows 00:42.
            long remainder = millisUntilFinished / 1000;
            timeText.delete(0, timeText.length());
            timeText.append("00:");
            if (remainder < 10) {
                timeText.append("0").append(remainder);
            } else {
                timeText.append(remainder);
            }
            countdownView.setText(timeText);
        }
    }
}
