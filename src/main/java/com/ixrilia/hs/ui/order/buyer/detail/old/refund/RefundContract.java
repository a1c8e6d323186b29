/*
 * Pairs the refund detail screen's callbacks with the presenter calls that load a refund and
 * submit an agree or refuse action for it.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old.refund;

import com.ixrilia.hs.base.BaseView;

public class RefundContract {

    interface RefundView extends BaseView {
        void onRefundDetailLoaded(OrderRefundDetailModel data);

        void onAddressUpdated(String data);
    }

    interface RefundPresenter {
        void loadRefundDetail(String refundOrderCode, boolean isShowLoading);

        void submitRefundAction(String refundOrderCode, int refundId, int action, String reason);
    }
}
