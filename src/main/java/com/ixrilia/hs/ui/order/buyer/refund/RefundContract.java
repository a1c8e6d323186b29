/*
 * Pairs the refund screen's callbacks with the loading and submitting calls that RefundPresenter
 * implements.
 */
package com.ixrilia.hs.ui.order.buyer.refund;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class RefundContract {
    interface RefundView extends BaseView {
        void onRefundDetailLoaded(OrderRefundModel orderRefundModel);
        void onRefundSuccess(String data);
    }

    /**
     * Implemented by RefundPresenter, which reports back to a RefundView.
     */
    interface RefundModel {

        void loadRefundDetail(long id, List<Long> goodsIds);

        void submitRefund(final int type, final int refundPrice, long orderId, String reasonText,
                          String refundDescription, final List<String> images,
                          final List<Long> goodsIds);
    }
}
