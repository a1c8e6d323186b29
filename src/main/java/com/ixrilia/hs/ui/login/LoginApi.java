package com.ixrilia.hs.ui.login;

import android.text.TextUtils;

import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.wechat.WXUserInfoModel;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * The sign-in calls of the login screens (SMS, one-pass, WeChat), built like ShopApi's: service,
 * then netClient.onStart(action0), then netClient.resultTransformer(), then the subscriber. The
 * device is always sent as type 3 with the stored device token.
 */
public class LoginApi {
    private static final int DEVICE_TYPE = 3;
    private static volatile LoginApi instance;
    private final HttpEngine netClient;

    private LoginApi() {
        netClient = HttpEngine.getInstance();
    }

    public static LoginApi getInstance() {
        if (instance == null) {
            synchronized (LoginApi.class) {
                if (instance == null) {
                    instance = new LoginApi();
                }
            }
        }
        return instance;
    }

    /** Carrier one-pass login with the Yidun token and the carrier's access code. */
    public void loginByOneKey(String token, String accessToken, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).yiDunOneClickCheck(token, accessToken, PreferenceHelper.getDeviceToken(), DEVICE_TYPE)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * WeChat login with the profile read from WeChat. A user without a bound phone gets a
     * LoginModel without token.
     */
    public void submitWechatUserWithToken(String openId, WXUserInfoModel model, int deviceType, String deviceToken,
                                          Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).WXIsExit(openId, deviceType, deviceToken, userInfoFields(model, null))
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Registers a WeChat user with the phone and SMS code it is bound to. */
    public void registerWithWeChat(String areaCode, String phone, String code, int deviceType, String weChatToken,
                                   WXUserInfoModel model, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).WXRegister(model.getOpenid(), deviceType, PreferenceHelper.getDeviceToken(),
                        phone, code, areaCode, userInfoFields(model, weChatToken))
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Sends the SMS code; validate is the captcha token. */
    public void sendVerificationCode(String areaCode, String phone, String validate, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendVerificationCode(areaCode, phone, validate)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Signs in (or up) with phone and SMS code. */
    public void loginWithCode(String areaCode, String phone, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).signings(areaCode, phone, code, DEVICE_TYPE, PreferenceHelper.getDeviceToken())
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Binds the phone to the signed-in account. */
    public void bindPhone(String areaCode, String phone, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).bindSigning(areaCode, phone, code)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Checks the SMS code sent to the signed-in user's phone. */
    public void verifyMobile(String areaCode, String phone, String code, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).verifyUserMobile(areaCode, phone, code)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void getImToken(int userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserImToken(userId)
                .compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** Retrofit rejects null map values, so empty values are left out. */
    private static Map<String, String> userInfoFields(WXUserInfoModel model, String token) {
        Map<String, String> map = new HashMap<>();
        put(map, "user_info[access_token]", model.getAccessToken());
        put(map, "user_info[avatar]", model.getHeadimgurl());
        put(map, "user_info[city]", model.getCity());
        put(map, "user_info[country]", model.getCountry());
        put(map, "user_info[province]", model.getProvince());
        put(map, "user_info[sex]", String.valueOf(model.getSex()));
        put(map, "user_info[union_id]", model.getUnionid());
        put(map, "user_info[user_name]", model.getNickname());
        put(map, "token", token);
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }
}
