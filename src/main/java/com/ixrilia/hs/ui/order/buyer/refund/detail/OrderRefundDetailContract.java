/*
 * Pairs the callbacks that OrderRefundDetailActivity implements with the operations it asks of its
 * presenter, RefundDetailPresenter. The refund is passed as the long orderCode throughout, and the
 * activity drives each presenter call from its click handlers and its showRefundDetail callback.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

public class OrderRefundDetailContract {

    interface View2 extends BaseView {
        // 获取物流信息
        void showLogistics(ViewLogisticsModel logisticsModel);

        void onBlackListLoaded(BlackListModel blackListModel);

        void showRefundDetail(NewRefundDetailModel model);

        //加载失败
        void onLoadFailed(String errMsg);

        /**
         * The activity reacts by reloading the detail with show set to true, whereas onLoadFailed
         * reloads with false.
         */
        void onReloadRequested(String errMsg);
    }

    interface Presenter {
        //拉黑
        void loadBlackList(long blockId);

        // 提交单号
        void submitTrackingNumber(long orderCode,String code);

        //退款详情
        void loadRefundDetail(long orderCode, boolean show);

        //重置申请
        void resetRefundApply(long orderCode);

        //同意退款
        void agreeRefund(long orderCode, String remark, Long amount);

        //物流信息
        void loadLogistics(String orderId,String expressId, long refundId);

        //仲裁
        void applyArbitration(long orderCode);

        //撤销退货
        void cancelRefund(long orderCode);
    }

}
