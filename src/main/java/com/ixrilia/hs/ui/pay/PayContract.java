/*
 * Declares the payment screen's view and presenter pair. The activity calls loadPayTypes, then
 * submitPay or submitVipPay, and reports each SDK result through the success or failure methods.
 * The presenter answers through PayView: start a payment, complete or confirm it, or check a
 * success response.
 */
package com.ixrilia.hs.ui.pay;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class PayContract {

    interface PayView extends BaseView {
        /**
         * 显示payTypes
         *
         * @param list
         */
        void onPayModelsLoaded(List<PayModel> list);


        void onPayMessage(String message);

        void onPayCompleted(String orderCode);


        void onPayCancelled(String orderCode);

        /**
         * 提交支付成功时验证支付结果返回的数据
         */
        void onPaySuccessResponse(String data);


        void onPayConfirmed(String orderCode);


        /**
         * Both start methods carry the payload for the WeChat or Alipay SDK, and PayActivity
         * handles the two in the same way.
         */
        void startPayFromOrder(String orderString);

        void startPayFromResponse(String response);


        void onRequestFailed(int httpCode,int apiCode, String message);
    }


    interface PayPresenter {

        void submitPay(String orderCode, int payType);

        void loadPayTypes();

        void checkPayStatus(String orderCode);

        void onPayFailed(String orderCode);

        void onPaySucceeded(String orderCode);

        void submitVipPay(String orderCode, int payType);

        void reportVipPayFailure(String orderCode, int payType);

        void reportVipPaySuccess(String orderCode, int payType);





    }
}
