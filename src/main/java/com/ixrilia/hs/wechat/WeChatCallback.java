/*
 * Receiver of the WeChat outcomes that WeChatManager reports after a login or payment request.
 */
package com.ixrilia.hs.wechat;

public interface WeChatCallback {
    void onAuthResult(boolean auth);
    void onError(int errCode, String errorMsg);
    void onCancel();
    void onUserInfo(String openId, WXUserInfoModel weChatEntity);
    void onFailure();
}
