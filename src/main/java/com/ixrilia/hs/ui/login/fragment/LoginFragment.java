/*
 * Drives the login screen and the flows that leave it. There is a native page with a privacy
 * checkbox and WeChat and phone entries, and a one-key page hosted by the QuickLogin SDK whose
 * layout uses offsets measured on the native page. WeChat authorization goes through UMShareAPI,
 * and its user data, like one-key tokens, is handed to LoginPresenterImpl. Presenter callbacks
 * save the login model, open the push channel and request status. onStatusLoaded stores status
 * flags, posts login events and routes to profile setup, tag selection or the main tab. A
 * LoadingActivity covers the wait and is finished on success, failure or error.
 */
package com.ixrilia.hs.ui.login.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.common.ui.manager.LoadingManager;
import com.common.ui.toast.ToastUtil;
import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;
import com.netease.nis.quicklogin.ui.YDQuickLoginActivity;
import com.netease.nis.quicklogin.utils.LoginUiHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.EquityMessageGravityDialog;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.ui.MainDataManager;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.event.LoginStateEvent;
import com.ixrilia.hs.ui.kefu.KeFuTokenModel;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.login.LoadingActivity;
import com.ixrilia.hs.ui.login.bind.VerificationPhoneActivity;
import com.ixrilia.hs.ui.login.info.PersonalInfoGuideSettingActivity;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.show_order.seller.ListOptions;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.wechat.WeChatCompleteListener;
import com.ixrilia.hs.wechat.WeChatManager;
import com.ixrilia.hs.wechat.WXUserInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class LoginFragment extends BaseFragment implements LoginContract.LoginView {
    private static final int REQUEST_CODE = 10;
    private View contentLayout;
    private View wechatImage;
    private TextView phoneLoginText;
    private ImageView closeImage;
    private CheckBox privacyCheckBox;
    /**
     * Holds the privacy consent given on the SDK's one-key page or through the privacy dialog. It
     * gates the WeChat icon and edit button there, while the native page checks privacyCheckBox
     * instead.
     */
    private boolean privacyAgreed;
    private TextView serviceTermsText;
    private LoginPresenterImpl presenter;
    private TextView loginButton;
    /**
     * Copied from LoginModel.getIsNext on a successful login. A value of 1 sends onStatusLoaded to
     * the personal info guide whatever the status says.
     */
    private int nextStep;
    private QuickLogin quickLogin;
    private ObjectAnimator animator;
    /**
     * True from onPause or onStop until the next onResume, so showLoading does not try to show a
     * dialog while the fragment is not in the foreground.
     */
    public boolean paused = false;
    /**
     * Read once in initViews, so setAutoOnePass must be called before the view is created for the
     * one-key page to open by itself.
     */
    public boolean autoOnePass = false;
    /**
     * These offsets are in dp, computed by adjustButtonPosition and read by buildUnifyUiConfig;
     * they stay 0 if the config is built before measuring.
     */
    private int maskNumberOffsetY = 0;
    private int sloganOffsetY = 0;
    //一键登陆
    private ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {

        @Override
        public void onCreate(Activity activity) {
            LogUtil.log("login", "onCreate name=" + activity.getLocalClassName());
            if (activity.getClass().getCanonicalName().equals(YDQuickLoginActivity.class.getCanonicalName())) {

            }
        }

        @Override
        public void onStart(Activity activity) {
            LogUtil.log("login", "onStart name=" + activity.getLocalClassName());
        }

        @Override
        public void onResume(Activity activity) {
            LogUtil.log("login", "onResume name=" + activity.getLocalClassName());
        }

        @Override
        public void onPause(Activity activity) {
            LogUtil.log("login", "onPause name=" + activity.getLocalClassName());
        }

        @Override
        public void onStop(Activity activity) {
            LogUtil.log("login", "onStop name=" + activity.getLocalClassName());
        }

        // Like the other hooks, this one logs. When an SDK-hosted activity is destroyed, the
        // native content is made visible again, provided the fragment is still attached and its
        // view exists.
        @Override
        public void onDestroy(Activity activity) {
            LogUtil.log("login", "onDestroy name=" + activity.getLocalClassName());
            if (activity.getClass().getCanonicalName().equals(YDQuickLoginActivity.class.getCanonicalName())) {

            }
            if (getActivity() != null && contentLayout != null) {
                contentLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Returns a fragment with an empty argument bundle; the one-key option is set through
     * setAutoOnePass rather than through arguments.
     */
    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the agree-to-terms toast and, when a view is given, shakes it for 200 ms. Passing
     * null, as the SDK WeChat icon case does, gives only the toast.
     */
    private void showAgreeServiceHint(TextView tv) {
        ToastUtil.show(R.string.agree_service);
        if (tv != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_login);
            animation.setDuration(200);
            tv.startAnimation(animation);
        }
    }

    //调整按钮位置， 有的手机需要调整
    private int buttonOffsetY = 0;

    /**
     * Measures the window's visible height and places the phone-login entry and the SDK page's
     * button, number and slogan as fractions of it. The fractions are 0.72, 0.63 and 0.63 on
     * screens up to 1920 px tall, and 0.78, 0.71 and 0.70 above that. For example, a 2000 px
     * visible height on a 2340 px screen puts the button at 1560 px and the number at 1420 px,
     * stored as dp. This must run before buildUnifyUiConfig, or the SDK page gets zero offsets.
     */
    private void adjustButtonPosition() {
        Rect outRect1 = new Rect();
        phoneLoginText.getWindowVisibleDisplayFrame(outRect1);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int height = (outRect1.bottom - outRect1.top);
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) phoneLoginText.getLayoutParams();
        if (dm.heightPixels <= 1920) {
            buttonOffsetY = DensityUtil.px2dp(((float) height * 0.72f));
            maskNumberOffsetY = DensityUtil.px2dp(((float) height * 0.63f));
            sloganOffsetY = DensityUtil.px2dp(((float) height * 0.63f));
        } else {
            buttonOffsetY = DensityUtil.px2dp(((float) height * 0.78f));
            maskNumberOffsetY = DensityUtil.px2dp(((float) height * 0.71f));
            sloganOffsetY = DensityUtil.px2dp(((float) height * 0.7f));
        }
        LogUtil.log("login", "buttonOffsetY >>>>>" + buttonOffsetY);
        // Converts the dp offset back to px and adds the status bar height to form the phone
        // entry's top margin. This keeps it tied to the same dp value the SDK login button uses.
        layoutParams1.topMargin = DensityUtil.dp2px(buttonOffsetY) + DensityUtil.getStatusBarHeight(getContext());
        phoneLoginText.setLayoutParams(layoutParams1);
    }


    /**
     * Concatenates the agreement prefix, the service clause and the privacy clause, separated by
     * '、'. Each clause is a ClickableSpan over its whole text that opens its web page and is drawn
     * in the accent colour. The spans only react to taps when the TextView uses
     * LinkMovementMethod.
     */
    private CharSequence buildAgreementText() {
        String serviceString = getString(R.string.service_clause);
        String privacyString = getString(R.string.private_clause);
        String iAgreeString = getString(R.string.me_read_agree);
        Spannable disableSpan = new SpannableString(serviceString);
        disableSpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentLauncher.openWeb(getContext(), "http://static.shop.example/registerrules.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_7264F9));
            }
        }, 0, serviceString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Spannable disablePrivacySpan = new SpannableString(privacyString);
        disablePrivacySpan.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                IntentLauncher.openWeb(getContext(), "http://static.shop.example/private.html");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.color_7264F9));
            }
        }, 0, privacyString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder
                .append(iAgreeString)
                .append(disableSpan)
                .append("、")
                .append(disablePrivacySpan);
        return builder;
    }

    /**
     * Builds the one-key page layout. The number, slogan and 240 dp login button share one x
     * offset and take their vertical offsets from adjustButtonPosition, and the privacy box starts
     * unchecked. Two custom views are added: a bottom WeChat icon and an edit button beside the
     * masked number. The SDK's privacy click events are copied into privacyAgreed, which both
     * custom views check.
     */
    private UnifyUiConfig buildUnifyUiConfig(final Context context) {
        //这里，从ttf提取出来，
        Typeface typeFace = FontHelper.getTypeface(getContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Gives the left edge of a centred 240 dp block, plus 3 dp. For a 1080 px wide screen at
        // density 3, 240 dp is 720 px, and (1080 − 720) / 2 = 180 px = 60 dp, giving 63 dp.
        int login_sdk_x_offset = DensityUtil.px2dp((dm.widthPixels - DensityUtil.dp2px(240)) / 2) + 3;
        View customView = getLayoutInflater().inflate(R.layout.custom_other_login_bottom, null);
        // The fragment itself is the click listener. The iv_wechat case in clickView requires
        // privacyAgreed before starting WeChat login.
        customView.findViewById(R.id.iv_wechat).setOnClickListener(this);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(0, 0, 0, DensityUtil.dp2px(20));
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customView.setLayoutParams(layoutParams2);
        ImageView editButtonView = new ImageView(context);
        editButtonView.setImageResource(R.drawable.ic_edit_login);
        editButtonView.setScaleType(ImageView.ScaleType.FIT_XY);
        editButtonView.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams editLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Anchors the edit icon to the top and right side of the SDK's number field, using the
        // view id from the SDK layout.
        editLayoutParams.addRule(RelativeLayout.ALIGN_TOP, R.id.oauth_mobile_et);
        editLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.oauth_mobile_et);
        editLayoutParams.leftMargin = DensityUtil.dp2px(5.0f);
        editButtonView.setLayoutParams(editLayoutParams);
        return new UnifyUiConfig.Builder()
                .setActivityLifecycleCallbacks(lifecycleCallbacks)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarDarkColor(true)
                //UI
                .setBackgroundImage("ic_mask_login_1920_bg")
                .setMaskNumberColor(Color.BLACK)
                .setMaskNumberTypeface(Typeface.SERIF)
                .setMaskNumberTopYOffset(maskNumberOffsetY)
                .setMaskNumberXOffset(login_sdk_x_offset)
                .setMaskNumberDpSize(25)
                .setMaskNumberTypeface(typeFace)
                //slogan
                .setSloganSize(13)
                .setSloganColor(getResources().getColor(R.color.color_565656))
                .setSloganTopYOffset(sloganOffsetY)
                .setSloganXOffset(login_sdk_x_offset)
                //登陆按钮
                .setLoginBtnText(getString(R.string.key_to_login))
                .setLoginBtnTextColor(Color.WHITE)
                .setLoginBtnBackgroundRes("selector_login_btn")
                .setLoginBtnWidth(240)
                .setLoginBtnHeight(45)
                .setLoginBtnTextSize(15)
                .setLoginBtnTopYOffset(buttonOffsetY)
                //隐私策略
                .setPrivacyTextStart("我已阅读并同意")
                .setProtocolText("服务条款")
                .setProtocolLink("http://static.shop.example/registerrules.html")
                .setProtocol2Text("隐私策略")
                .setProtocol2Link("http://static.shop.example/private.html")
                .setPrivacyTextEnd("")
                .setPrivacyTextColor(Color.BLACK)
                .setPrivacyProtocolColor(getResources().getColor(R.color.color_5F57ED))
                .setPrivacySize(12)
                .setPrivacyDialogAuto(true)
                .setPrivacyLineSpacing((float) 2.0, (float) 1.0)
                .setPrivacyBottomYOffset(60)
                .setPrivacyMarginLeft(40)
                .setPrivacyMarginRight(40)
                .setPrivacyTextMarginLeft(0)
                .setCheckBoxGravity(Gravity.TOP)
                .setPrivacyTextGravityCenter(true)
                .setPrivacyTextLayoutGravity(Gravity.CENTER)
                .setPrivacyCheckBoxWidth(19)
                .setPrivacyCheckBoxHeight(16)
                .setHidePrivacySmh(true)
                .setPrivacyState(false)
                .setCheckedImageName("ic_login_auth_check_box_pressed")
                .setUnCheckedImageName("ic_login_auth_check_box_normal")
                .setProtocolPageNavTitle("移动服务及隐私协议", "联通服务及隐私协议", "电信服务及隐私协议")
                .setProtocolPageNavColor(Color.parseColor("#FFFFFF"))
                .setActivityTranslateAnimation("alpha_login_in", "alpha_login_out")
                .addCustomView(customView, "iv_wechat", 0, null)
                .addCustomView(editButtonView, "edit_button",
                        0, new LoginUiHelper.CustomViewListener() {
                            @Override
                            public void onClick(Context context, View view) {
                                // This is the same gate as the WeChat icon: without consent on
                                // this page only a toast appears; otherwise the phone verification
                                // page opens.
                                if (!privacyAgreed) {
                                    ToastUtil.show(R.string.agree_service);
                                    return;
                                }
                                VerificationPhoneActivity.start(getActivity(), false, false);
                            }
                        })
                .setLoginListener(new LoginListener() {
                    @Override
                    public boolean onDisagreePrivacy(TextView view, Button loginBtn) {
                        // Shakes the SDK's own privacy text view when login is tapped without
                        // consent.
                        showAgreeServiceHint(view);
                        return true;
                    }

                })
                .setClickEventListener(new ClickEventListener() {
                    @Override
                    public void onClick(int viewType, int code) {
                        LogUtil.log("login", "ClickEventListener i =" + viewType + " i1=" + code);
                        // Only events with viewType == 2 update privacyAgreed, which becomes true
                        // exactly when code is 1. All other events are only logged.
                        if (viewType == 2) {
                            privacyAgreed = code == 1;
                        }
                    }
                })
                .build(context);
    }

    /**
     * Applies a freshly built UI config to the shared QuickLogin instance and opens the one-key
     * page. On a token, LoadingActivity is started only if it is not already on the stack, so
     * repeated attempts do not pile up loaders. The token and access code then go to
     * presenter.oneKeyLogin.
     */
    private void startOnePassLogin() {
        Context context = getContext();
        quickLogin = AppApplication.getInstance().getQuickLogin(context);
        quickLogin.setUnifyUiConfig(buildUnifyUiConfig(getContext()));
        quickLogin.onePass(new QuickLoginTokenListener() {
            @Override
            public void onGetTokenError(String accessToken, String errorMsg) {
                ActivityStack activityStack = ActivityStack.getInstance();
                if (activityStack.containsActivityClass(LoadingActivity.class)) {
                }
                // On a token failure, the SDK page is closed and the carrier message is only
                // logged.
                quickLogin.quitActivity();
                LogUtil.log("login", "运营商msg=" + errorMsg);
            }

            @Override
            public void onGetTokenSuccess(String accessToken, String accessCode) {
                LogUtil.log("login", "onGetTokenSuccess");
                if (!ActivityStack.getInstance().containsActivityClass(LoadingActivity.class)) {
                    Intent intent = new Intent(getContext(), LoadingActivity.class);
                    startActivity(intent);
                }
                presenter.oneKeyLogin(accessToken, accessCode);
            }
        });
    }

    /**
     * Turns on the push channel after login; the outcome is only logged and does not change the
     * login flow.
     */
    private void openPushChannel() {
        PushServiceFactory.getCloudPushService().turnOnPushChannel(new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtil.log("login", "openPush onSuccess openPush response=" + response);
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.log("login", "onFailed errorCode=" + errorCode + " errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * Opens the one-key page only after the number is prefetched successfully. A failure is just
     * logged and leaves the native page as it is.
     */
    private void prefetchMobile() {
        Context context = getContext();
        quickLogin = AppApplication.getInstance().getQuickLogin(context);
        //预取号，这里并没有开始拉起授权页
        quickLogin.prefetchMobileNumber(new QuickLoginPreMobileListener() {
            @Override
            public void onGetMobileNumberSuccess(String YDToken, String mobileNumber) {
                Log.i("login", "onGetMobileNumberSuccess mobileNumber=" + mobileNumber);
                startOnePassLogin();
            }

            @Override
            public void onGetMobileNumberError(String YDToken, String msg) {
                Log.i("login", "onGetMobileNumberSuccess msg=" + msg);
            }
        });
    }

    /**
     * @param toLogin: 是否直接进行微信登陆
     */
    private void showPrivacyDialog(final boolean toLogin) {
        // Configures a dialog with the same clickable agreement text as the native page.
        // Confirming with toLogin true records consent both here and in the SDK's privacy state,
        // then starts WeChat login. With toLogin false, confirming changes nothing.
        final EquityMessageGravityDialog equityMessageDialog = new EquityMessageGravityDialog();
        equityMessageDialog.setTitle(getString(R.string.user_protocol_private));
        equityMessageDialog.setMessage(buildAgreementText());
        equityMessageDialog.setMessageLineSpacing(1.3f);
        equityMessageDialog.setLeftButtonText(getString(R.string.next_time_speak));
        equityMessageDialog.setRightButtonText(getString(R.string.agree_and_login));
        equityMessageDialog.setOkListener(new OkCallback() {
            @Override
            public void ok() {
                if (toLogin) {
                    privacyAgreed = true;
                    AppApplication.getInstance().getQuickLogin(getContext()).setPrivacyState(true);
                    startWeChatLogin();
                }
            }
        });
    }

    /**
     * Requires the WeChat app, otherwise only a toast is shown. The WeChat config is initialised
     * first. Once it is ready, the loading dialog is dismissed and UMShareAPI fetches the user's
     * profile with authorization required, delivering it to WeChatAuthListener.
     */
    private void startWeChatLogin() {
        if (WeChatManager.getInstance().getApi().isWXAppInstalled()) {
            // Returns before showing loading if the fragment is detached, since the callbacks
            // below rely on getActivity.
            if (getActivity() == null) {
                return;
            }
            showLoading();
            MainDataManager mainDataManager = new MainDataManager();
            mainDataManager.initWechatConfig(new WeChatCompleteListener() {
                @Override
                public void onComplete() {
                    dismissDialog();
                    UMShareConfig config = new UMShareConfig();
                    config.isNeedAuthOnGetUserInfo(true);
                    UMShareAPI shareAPI = UMShareAPI.get(getContext());
                    shareAPI.setShareConfig(config);
                    shareAPI.getPlatformInfo(getActivity(), SHARE_MEDIA.WEIXIN, new WeChatAuthListener());
                    AnalyticsUtil.trackClick(getString(R.string.page_login), getString(R.string.button_wechat_login));
                }
            });
        } else {
            ToastUtil.show(R.string.please_install_weixin);
        }
    }

    @Override
    public void showLoading() {
        if (!paused) {
            showLoadingDialogSafely();
        }
    }

    @Override
    public void onKeFuTokenLoaded(KeFuTokenModel token) {
        // A missing customer-service token is tolerated; the status fetch for the saved user id
        // still runs so login can finish.
        if (token != null) {
            KeFuManager.getInstance().setAccessToken(token.getAccess_token());
        }
        presenter.fetchUserStatus(PreferenceHelper.getUserId());
    }

    @Override
    public void initViews(View view) {
        LoadingManager.getInstance().init(getContext());
        LoadingManager.getInstance().setMode(0);
        presenter = new LoginPresenterImpl(this);
        contentLayout = view.findViewById(R.id.ll_content);
        wechatImage = view.findViewById(R.id.iv_self_wechat);
        phoneLoginText = view.findViewById(R.id.tv_phone_faster_login);
        closeImage = view.findViewById(R.id.iv_close);
        loginButton = view.findViewById(R.id.tv_login);
        serviceTermsText = view.findViewById(R.id.tv_service_terms);
        privacyCheckBox = view.findViewById(R.id.tv_checkbox);
        loginButton.setOnClickListener(this);
        closeImage.setOnClickListener(this);
        wechatImage.setOnClickListener(this);
        phoneLoginText.setOnClickListener(this);
        serviceTermsText.setOnClickListener(this);
        privacyCheckBox.setOnClickListener(this);
        // Consent always starts unchecked, so each visit to the native page needs a fresh tick.
        privacyCheckBox.setChecked(false);
        CharSequence agreementText = buildAgreementText();
        serviceTermsText.setText(agreementText);
        // Without this movement method, the ClickableSpans in the agreement text would not receive
        // taps.
        serviceTermsText.setMovementMethod(LinkMovementMethod.getInstance());
        // With WeChat installed, the phone entry is made visible; without it, the WeChat login
        // button is removed.
        if (WeChatManager.getInstance().getApi().isWXAppInstalled()) {
            phoneLoginText.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.GONE);
        }
        // Must come before startOnePassLogin so that the SDK config receives measured offsets.
        adjustButtonPosition();
        if (autoOnePass) {
            startOnePassLogin();
        }
    }

    /**
     * 易盾登陆回调
     */
    @Override
    public void onPhoneLoginSuccess(LoginModel model) {
        // A response without a user is not a login: the message is shown, the loading screen and
        // SDK page are closed, and code and message are logged. With a user, it continues as a
        // normal login.
        if (model.getUser() != null) {
            onLoginSuccess(model);
        } else {
            ToastUtil.showText(getString(R.string.login_failed_user_phone));
            ActivityStack activityStack = ActivityStack.getInstance();
            activityStack.finishActivities(LoadingActivity.class);
            if (quickLogin != null) {
                quickLogin.quitActivity();
            }
            LogUtil.log("login", "onPhoneNumberLoginSuccess >>> code=" + model.getCode() + " msg=" + model.getMsg());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        // iv_self_wechat and tv_login both go through the checkbox-gated WeChat login. iv_wechat
        // sits on the SDK page and is gated by privacyAgreed instead.
        switch (view.getId()) {
            case R.id.iv_self_wechat:
            case R.id.tv_login:
                onLoginClick();
                break;
            case R.id.iv_wechat://（易盾登陆）微信登陆用到的
                if (!privacyAgreed) {
                    showAgreeServiceHint(null);
                    return;
                }
                startWeChatLogin();
                break;
            // Closing reports RESULT_CANCELED, which the caller can tell apart from the RESULT_OK
            // of finishWithResult.
            case R.id.iv_close:
                AnalyticsUtil.trackClick(getString(R.string.page_login), getString(R.string.button_back_login));
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
                break;
            case R.id.tv_phone_faster_login:
                if (!privacyCheckBox.isChecked()) {
                    showAgreeServiceHint(serviceTermsText);
                    return;
                }
                VerificationPhoneActivity.start(getActivity(), false, false);
                AnalyticsUtil.trackClick(getString(R.string.page_login), getString(R.string.button_phone_login));
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onStatusLoaded(StatusModel statusModel) {
        // Finishes the loading screen first, then stores the status flags and the name and avatar
        // messages. A null model skips storing but still posts the login events and analytics.
        dismiss();
        ActivityStack.getInstance().finishActivities(LoadingActivity.class);
        if (statusModel != null) {
            PreferenceHelper.setAvatarStatus(statusModel.getAvatarStatus());
            PreferenceHelper.setTagStatus(statusModel.getTagStatus());
            PreferenceHelper.setSexStatus(statusModel.getSexStatus());
            PreferenceHelper.setNameStatus(statusModel.getNameStatus());
            PreferenceHelper.setNameMessage(statusModel.getNameMessage());
            PreferenceHelper.setAvatarMessage(statusModel.getAvatarMessage());
        }
        //刷新推送
        NotificationUtils.reportPushSwitchState(context);
        //发送通知
        EventBus.getDefault().post(new LoginStateEvent(true, true));
        EventBus.getDefault().post(new ListOptions(2, false));
        //统计
        AnalyticsUtil.track("LoginFinished");

        //跳转引导页
        if (nextStep == 1 || statusModel == null || statusModel.getSexStatus() == 0) {
            Intent intent = new Intent(getContext(), PersonalInfoGuideSettingActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("from_page", 1);
            startActivity(intent);
        } else if (statusModel.getTagStatus() != 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("from_page", LabelCheckedListActivity.FROM_SKIP);
            IntentLauncher.openLabelSelector(getContext(), null, bundle);
        } else {
            if (PreferenceHelper.shouldOpenMainTab()) {
                // The flag is cleared before starting, so each time it is set the main tab is
                // launched once.
                PreferenceHelper.setShouldOpenMainTab(false);
                startActivity(new Intent(getContext(), MainTabActivity.class));
            }
            getActivity().finish();
        }
    }

    /**
     * Reports success to the launching activity and closes it; does nothing if already detached.
     */
    public void finishWithResult() {
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Entry point for the native WeChat buttons; here the native checkbox, not privacyAgreed,
     * decides consent.
     */
    public void onLoginClick() {
        if (!privacyCheckBox.isChecked()) {
            showAgreeServiceHint(serviceTermsText);
            return;
        }
        startWeChatLogin();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any page finishing with RESULT_OK closes the login screen with RESULT_OK too; the
        // request code is not checked.
        if (resultCode == Activity.RESULT_OK) {
            finishWithResult();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator = null;
        }
        // Releases the UMShareAPI instance for this activity once the fragment is destroyed.
        if (getActivity() != null) {
            UMShareAPI.get(getActivity()).release();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        paused = true;
    }

    @Override
    public void showErrorMessage(int errorType, int errorCode, String errorMsg) {
        // Any presenter error wipes the saved login info and removes the loading screen.
        PreferenceHelper.clearLoginInfo();
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.finishActivities(LoadingActivity.class);
    }

    public void setAutoOnePass(boolean autoOnePass) {
        this.autoOnePass = autoOnePass;
    }

    @Override
    public void onImTokenLoaded(ImTokenModel imTokenModel) {
        // Skipped once detached. Otherwise the IM token is stored before completeLogin runs.
        if (getActivity() == null) {
            return;
        }
        PreferenceHelper.setImToken(imTokenModel.getIm_token());
        presenter.completeLogin();
    }

    @Override
    public void onLoginSuccess(LoginModel model) {
        // No model or an empty token is not a finished login: the dialog is dismissed and the
        // phone verification page opens through its WeChat entry point.
        if (model == null || TextUtils.isEmpty(model.getToken())) {
            dismissDialog();
            VerificationPhoneActivity.startForWeChat(getActivity(), true, false, true);
        } else {
            // Saves the model first, because the analytics identity below reads the user id back
            // from preferences; presenter.login then continues the sequence.
            nextStep = model.getIsNext();
            PreferenceHelper.saveLoginModel(model);
            openPushChannel();
            SensorsDataAPI.sharedInstance().login(String.valueOf(PreferenceHelper.getUserId()));
            AnalyticsUtil.track("Login");
            presenter.login(1);
        }
    }

    /**
     * Turns the WeChat profile map from UMShareAPI into a WXUserInfoModel, caches it as JSON and
     * passes it to the presenter. A null or empty map is ignored, errors show a toast, and start
     * and cancel do nothing.
     */
    class WeChatAuthListener implements UMAuthListener {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (data != null && data.size() > 0) {
                WXUserInfoModel userInfoModel = new WXUserInfoModel();
                userInfoModel.setUnionid(data.get("unionid"));
                userInfoModel.setNickname(data.get("screen_name"));
                userInfoModel.setCity(data.get("city"));
                userInfoModel.setAccessToken(data.get("accessToken"));
                userInfoModel.setProvince(data.get("province"));
                userInfoModel.setOpenid(data.get("openid"));
                userInfoModel.setHeadimgurl(data.get("profile_image_url"));
                userInfoModel.setCountry(data.get("country"));
                // Only the value '男' (male) maps to sex 1; any other or missing gender becomes 2.
                if ("男".equals(data.get("gender"))) {
                    userInfoModel.setSex(1);
                } else {
                    userInfoModel.setSex(2);
                }
                PreferenceHelper.setWeChatInfo(JSON.toJSONString(userInfoModel));
                presenter.wechatLogin(userInfoModel);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable errorMsg) {
            Toast.makeText(getContext(), R.string.auth_failed, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    }
}
