/*
 * Declares both sides of the seller order detail screen. Presenter lists the requests the screen
 * can make, and View2 lists the callbacks that deliver their results. SellerOrderDetailPresenter
 * implements Presenter and reports back through View2. Around each request it uses showLoading,
 * dismissDialog and showErrorMessage, which View2 inherits from BaseView.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

public class SellerOrderDetailContract {
    interface Presenter {

        void loadOrderDetail(long orderId, boolean showDialog);

        void batchUpdateOrders(String mode, String status, List<Long> ids);

        void closeOrder(long orderId);

        void updatePostage(String id, final int postage);

        void shipOrder(String orderId, String postCompany, String postNum, int shipType);

        void queryLogistics(String mailNo);

        void loadBlockStatus(long userId);

        void updateSellerRemark(long orderId, String remark);
    }

    /**
     * Each callback receives the parsed result of one Presenter request. Errors arrive through the
     * BaseView methods instead.
     */
    interface View2 extends BaseView {
        void showOrderDetail(OrderDetailModel orderDetailModel);

        void showCloseResult(String message);

        void showBlockStatus(BlackListModel blackListModel);

        void showSellerRemark(String message);

        void onPostageUpdated(String message);

        void onShipSuccess(String postNum);

        void showLogistics(ViewLogisticsModel viewLogisticsModel);
    }
}
