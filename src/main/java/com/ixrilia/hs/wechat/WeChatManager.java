/*
 * Wraps the WeChat OpenSDK for login and payment behind one lazily created instance per process.
 * The constructor decrypts the app id kept in preferences, builds the IWXAPI handle on the
 * application context and registers that id. login and pay each store the caller's WeChatCallback
 * in one shared field, then send a request to WeChat. onResp later routes the response to
 * whichever callback was stored last, and clearCallback empties that field so later responses are
 * dropped.
 */
package com.ixrilia.hs.wechat;

import android.util.Log;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.crypto.AesUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class WeChatManager {
    private final static String TAG = "WeChatManager";

    private WeChatCallback callback;
    private IWXAPI api;
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed object.
     */
    private static volatile WeChatManager instance;

    private WeChatManager() {
        //解密保存的微信AppId
        String WX_APP_ID = AesUtil.decryptBase64(PreferenceHelper.getWechatAppId());
        //获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(AppApplication.getInstance(), WX_APP_ID);
        //将应用的appId注册到微信
        api.registerApp(WX_APP_ID);
    }

    /**
     * The unlocked null test skips the lock once an instance exists. The second test inside the
     * lock stops two threads that both saw null from each building one.
     */
    public static WeChatManager getInstance() {
        if (instance == null) {
            synchronized (WeChatManager.class) {
                if (instance == null) {
                    instance = new WeChatManager();
                }
            }
        }
        return instance;
    }

    public IWXAPI getApi() {
        return api;
    }

    /**
     * Replaces any callback from an earlier login or pay, so only the newest request's caller
     * hears the response.
     */
    public void login(WeChatCallback callback) {
        Log.i(TAG, "login");
        this.callback = callback;
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ixrilia_wx_login";
        api.sendReq(req);
    }

    public void clearCallback() {
        if (callback != null) {
            callback = null;
        }
    }

    /**
     * The early return keeps responses silent after clearCallback or before any request.
     * ERR_AUTH_DENIED and ERR_USER_CANCEL both end in onCancel, and any other error code matches
     * no case and reports nothing.
     */
    public void onResp(BaseResp baseResp) {
        if (callback == null) {
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //支付结果
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    callback.onAuthResult(true);
                } else {
                    //登录授权返回的code
                    String code = ((SendAuth.Resp) baseResp).code;
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                callback.onCancel();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                callback.onCancel();
                break;
        }
    }

    /**
     * The checks run in order: network, WeChat installed, then JSON parse, and each failure calls
     * onFailure on the stored callback, so callback must not be null. intent is a JSON object
     * whose appid, partnerid, prepayid, package, noncestr, timestamp and sign fields fill the
     * PayReq.
     */
    public void pay(String intent, WeChatCallback callback) {
        this.callback = callback;
        if (AppUtils.isNetworkAvailable()) {
            PayReq req = null;
            if (api.isWXAppInstalled()) {
                try {
                    JSONObject json = new JSONObject(intent);
                    req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.packageValue = json.getString("package");
                    req.nonceStr = json.getString("noncestr");
                    // timestamp must be readable as a long; a missing key or an unreadable value
                    // raises JSONException, which leads to onFailure.
                    req.timeStamp = String.valueOf(json.getLong("timestamp"));
                    req.sign = json.getString("sign");
                } catch (JSONException e) {
                    e.printStackTrace();
                    this.callback.onFailure();
                    return;
                }
                api.sendReq(req);
            } else {
                ToastUtil.show(R.string.no_install_we_chat);
                this.callback.onFailure();
            }
        } else {
            ToastUtil.show(R.string.net_work_available);
            this.callback.onFailure();
        }
    }
}
