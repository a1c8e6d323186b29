/*
 * Declares both sides of the order-detail screen's presenter and view pair. The presenter
 * interface takes requests such as loading, closing, deleting or repricing an order, and the view
 * interface receives the matching result callbacks. Both interfaces are package-private, so their
 * implementations must live in this package. OrderDetailPresenterImpl holds an OrderDetailView and
 * answers each request through these callbacks, or through the error methods the view inherits
 * from BaseView.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

/**
 * 描述：订单详情的契约类,定义订单详情所需的presenter和view
 *
 */

public class OrderDetailContract {
  interface OrderDetailView extends BaseView {
    //加载某一个订单详情成功
    void onOrderDetailLoaded(OrderDetailModel model);

    //删除某一个订单成功
    void onOrderDeleted(String orderNumber);

    //关闭某一个订单
    void onOrderClosed(String orderNumber);

    //加载上家的黑名单数据成功
    void onBlackListLoaded(BlackListModel blackListModel);

    //加载物流详情成功
    void onLogisticsLoaded(ViewLogisticsModel viewLogisticsModel);

    //确认收货成功
    void onReceiptConfirmed(String orderNumber);

    //修改订单价格失败
    void onPriceChangeFailed(String orderNumber);
    //修改订单价格成功
    void onPriceChanged(String orderNumber);

    //催促上家发货成功
    void onRemindSuccess(String orderNumber);
  }

  interface OrderDetailPresenter {
    //加载某一个订单详情
    void loadOrderDetail(long orderId, boolean showLoading);

    //删某一个订单
    void deleteOrder(long orderCode);

    //关闭某一个订单
    void closeOrder(String orderNumber);
    //加载上家的黑名单数据
    void loadBlackList(long seller_id);

    //加载物流详情
    void loadLogistics(String logisticsNumber);

    //确认收货
    void confirmReceipt(long orderNumber);

    //修改订单价格
    void changePrice(String orderNumber, int newPrice);

    //催促上家发货
    void remindDelivery(long orderId);
  }
}
