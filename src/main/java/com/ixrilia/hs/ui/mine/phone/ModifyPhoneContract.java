/*
 * Defines the two sides of the phone-change screen: the requests a presenter makes and the view
 * callbacks that report each result back, with errors going to BaseView.
 */
package com.ixrilia.hs.ui.mine.phone;

import com.ixrilia.hs.base.BaseView;

public class ModifyPhoneContract {
    interface PhoneView extends BaseView {
        // 手机号码修改成功
        void onPhoneChanged(String phoneCode);
        // 语音验证码发送成功
        void onVoiceCodeSent(String voiceCode);
        // 验证码发送成功
        void onCodeSent(String voiceCode);

    }

    interface PhonePresenter {
        // 获取语音验证码
        void sendVoiceCode(String phone);
        // 获取验证码
        void sendVerificationCode(String areaCode, String phone);
        // 修改手机号
        void changePhone(String areaCode, String phone, String code);
    }
}
