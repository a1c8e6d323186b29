/*
 * Declares the presenter that loads an order list by status, sort type, page, user role and type,
 * and the view that receives the resulting MyOrderListModel.
 */
package com.ixrilia.hs.ui.notice.orderlist;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;

public class OrderListContract {
    public interface OrderListPresenter {
        void loadOrderList(int orderStatus, int sortType, int page, int userRole, int type) ;
    }

    public interface OrderListView extends BaseView {


        void showOrderList(MyOrderListModel result);

    }
}
