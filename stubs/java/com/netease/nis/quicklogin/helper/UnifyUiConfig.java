// Stand-in for Yidun quick login com.netease.nis.quicklogin.helper.UnifyUiConfig (carrier sign-in service, not served).
// Holds the authorization page's look and callbacks; the stand-in QuickLogin never opens that page,
// so the settings are only kept (by setter name) for whoever reads them.
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.LoginListener;
import com.netease.nis.quicklogin.utils.LoginUiHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnifyUiConfig {
    private final Map<String, Object> settings;
    private final List<CustomViewHolder> customViews;
    private final ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private final LoginListener loginListener;
    private final ClickEventListener clickEventListener;

    private UnifyUiConfig(Builder builder) {
        settings = new HashMap<>(builder.settings);
        customViews = new ArrayList<>(builder.customViews);
        activityLifecycleCallbacks = builder.activityLifecycleCallbacks;
        loginListener = builder.loginListener;
        clickEventListener = builder.clickEventListener;
    }

    public Object getSetting(String name) {
        return settings.get(name);
    }

    public List<CustomViewHolder> getCustomViews() {
        return customViews;
    }

    public ActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
        return activityLifecycleCallbacks;
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public ClickEventListener getClickEventListener() {
        return clickEventListener;
    }

    public static class CustomViewHolder {
        public View view;
        public String viewId;
        public int positionType;
        public LoginUiHelper.CustomViewListener listener;
    }

    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();
        private final List<CustomViewHolder> customViews = new ArrayList<>();
        private ActivityLifecycleCallbacks activityLifecycleCallbacks;
        private LoginListener loginListener;
        private ClickEventListener clickEventListener;

        private Builder put(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
            activityLifecycleCallbacks = callbacks;
            return this;
        }

        public Builder setLoginListener(LoginListener listener) {
            loginListener = listener;
            return this;
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            clickEventListener = listener;
            return this;
        }

        public Builder addCustomView(View view, String viewId, int positionType, LoginUiHelper.CustomViewListener listener) {
            CustomViewHolder holder = new CustomViewHolder();
            holder.view = view;
            holder.viewId = viewId;
            holder.positionType = positionType;
            holder.listener = listener;
            customViews.add(holder);
            return this;
        }

        public Builder setStatusBarColor(int color) { return put("statusBarColor", color); }

        public Builder setStatusBarDarkColor(boolean dark) { return put("statusBarDarkColor", dark); }

        public Builder setBackgroundImage(String drawableName) { return put("backgroundImage", drawableName); }

        public Builder setMaskNumberColor(int color) { return put("maskNumberColor", color); }

        public Builder setMaskNumberTypeface(Typeface typeface) { return put("maskNumberTypeface", typeface); }

        public Builder setMaskNumberTopYOffset(int dp) { return put("maskNumberTopYOffset", dp); }

        public Builder setMaskNumberXOffset(int dp) { return put("maskNumberXOffset", dp); }

        public Builder setMaskNumberDpSize(int dp) { return put("maskNumberDpSize", dp); }

        public Builder setSloganSize(int sp) { return put("sloganSize", sp); }

        public Builder setSloganColor(int color) { return put("sloganColor", color); }

        public Builder setSloganTopYOffset(int dp) { return put("sloganTopYOffset", dp); }

        public Builder setSloganXOffset(int dp) { return put("sloganXOffset", dp); }

        public Builder setLoginBtnText(String text) { return put("loginBtnText", text); }

        public Builder setLoginBtnTextColor(int color) { return put("loginBtnTextColor", color); }

        public Builder setLoginBtnBackgroundRes(String drawableName) { return put("loginBtnBackgroundRes", drawableName); }

        public Builder setLoginBtnWidth(int dp) { return put("loginBtnWidth", dp); }

        public Builder setLoginBtnHeight(int dp) { return put("loginBtnHeight", dp); }

        public Builder setLoginBtnTextSize(int sp) { return put("loginBtnTextSize", sp); }

        public Builder setLoginBtnTopYOffset(int dp) { return put("loginBtnTopYOffset", dp); }

        public Builder setPrivacyTextStart(String text) { return put("privacyTextStart", text); }

        public Builder setProtocolText(String text) { return put("protocolText", text); }

        public Builder setProtocolLink(String link) { return put("protocolLink", link); }

        public Builder setProtocol2Text(String text) { return put("protocol2Text", text); }

        public Builder setProtocol2Link(String link) { return put("protocol2Link", link); }

        public Builder setPrivacyTextEnd(String text) { return put("privacyTextEnd", text); }

        public Builder setPrivacyTextColor(int color) { return put("privacyTextColor", color); }

        public Builder setPrivacyProtocolColor(int color) { return put("privacyProtocolColor", color); }

        public Builder setPrivacySize(int sp) { return put("privacySize", sp); }

        public Builder setPrivacyDialogAuto(boolean auto) { return put("privacyDialogAuto", auto); }

        public Builder setPrivacyLineSpacing(float add, float mult) { return put("privacyLineSpacing", new float[]{add, mult}); }

        public Builder setPrivacyBottomYOffset(int dp) { return put("privacyBottomYOffset", dp); }

        public Builder setPrivacyMarginLeft(int dp) { return put("privacyMarginLeft", dp); }

        public Builder setPrivacyMarginRight(int dp) { return put("privacyMarginRight", dp); }

        public Builder setPrivacyTextMarginLeft(int dp) { return put("privacyTextMarginLeft", dp); }

        public Builder setCheckBoxGravity(int gravity) { return put("checkBoxGravity", gravity); }

        public Builder setPrivacyTextGravityCenter(boolean center) { return put("privacyTextGravityCenter", center); }

        public Builder setPrivacyTextLayoutGravity(int gravity) { return put("privacyTextLayoutGravity", gravity); }

        public Builder setPrivacyCheckBoxWidth(int dp) { return put("privacyCheckBoxWidth", dp); }

        public Builder setPrivacyCheckBoxHeight(int dp) { return put("privacyCheckBoxHeight", dp); }

        public Builder setHidePrivacySmh(boolean hide) { return put("hidePrivacySmh", hide); }

        public Builder setPrivacyState(boolean checked) { return put("privacyState", checked); }

        public Builder setCheckedImageName(String drawableName) { return put("checkedImageName", drawableName); }

        public Builder setUnCheckedImageName(String drawableName) { return put("unCheckedImageName", drawableName); }

        public Builder setProtocolPageNavTitle(String cmTitle, String cuTitle, String ctTitle) {
            return put("protocolPageNavTitle", new String[]{cmTitle, cuTitle, ctTitle});
        }

        public Builder setProtocolPageNavColor(int color) { return put("protocolPageNavColor", color); }

        public Builder setActivityTranslateAnimation(String enterAnim, String exitAnim) {
            return put("activityTranslateAnimation", new String[]{enterAnim, exitAnim});
        }

        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(this);
        }
    }
}
