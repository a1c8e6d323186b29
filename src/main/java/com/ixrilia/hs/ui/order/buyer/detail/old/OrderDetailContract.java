/*
 * Pairs the view and presenter interfaces for the order detail page. The presenter loads the
 * detail and logistics and confirms receipt. It reports back through showDetail, showLogistics and
 * onConfirmSuccess, plus the loading and error hooks from BaseView.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;

/**
 * 订单详情页面的相关接口
 */
public class OrderDetailContract {

    interface OrderDetailView extends BaseView {

        /**
         * 显示具体的详情信息
         *
         * @param data 订单详情
         */
        void showDetail(OrderDetailModel data);

        void showLogistics(ViewLogisticsModel data);

        /**
         * 确认成功回调
         *
         * @param orderNo 订单号
         */
        void onConfirmSuccess(String orderNo);

    }


    interface OrderDetailPresenter {

        void loadDetail(String orderNo);

        void loadLogistics(String orderNo);

        void confirmReceipt(String orderNo);

    }

}
