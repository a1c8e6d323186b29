/*
 * Forwards seller order actions and list loads to the ShopApi singleton and routes the results
 * back to one view. Each request gets two callbacks. An Action0 runs when the request starts and
 * usually opens the loading dialog, sometimes only when showProgress is set. An HttpSubscriber's
 * error and success paths both dismiss the dialog before passing the API error codes or the
 * decoded result to the view. The view given to the constructor is the only state and is shared by
 * the callbacks. No method returns a value, so results reach the caller only through the view.
 */
package com.ixrilia.hs.ui.order.seller.list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.MyRefundOrderListModel;
import com.ixrilia.hs.ui.order.buyer.me.RefundStatusModel;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.HashMap;
import java.util.List;

import rx.functions.Action0;

/**
 * 卖家订单列表的 Presenter 实现
 */

public class SellerOrderPresenterImpl implements SellerOrderListContract.Presenter {
    /**
     * Set once in the constructor and never replaced; every subscriber below reports to this same
     * view, whichever method started the request.
     */
    private SellerOrderListContract.SellerOrderListView view;

    public SellerOrderPresenterImpl(SellerOrderListContract.SellerOrderListView view) {
        this.view = view;
    }

    @Override
    public void shipExpress(final String orderNo, String expressName, final String expressNo, int isImportMode) {
        // expressName and isImportMode go only to the server, and the loading dialog always opens
        // here. expressNo is final so the anonymous subscriber can capture it.
        ShopApi.getInstance().shipOrder(orderNo, expressName, expressNo, isImportMode, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }
                , new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        // The API failure is passed through with code, subCode and msg unchanged;
                        // the presenter neither maps nor retries it.
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // onOrderShipped receives expressNo alone; orderNo is sent to the server
                        // but not passed back to the view.
                        view.dismissDialog();
                        view.onOrderShipped(expressNo);
                    }
                });
    }

    @Override
    public void loadUnshippedOrders(int userId, int page, int pageSize, int totalPages,final boolean showProgress) {
        // The arguments other than showProgress are forwarded in order without checks, e.g. page 0
        // or a negative pageSize reaches ShopApi unchanged.
        ShopApi.getInstance().loadUnshippedOrders(userId, page, pageSize, totalPages,new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        // The whole MyOrderListModel goes to showOrders. The shipped, by-page,
                        // pending, completed, by-status, closed and search loads use the same
                        // call, so from this call alone the view cannot tell which load produced
                        // the data.
                        view.showOrders(data);
                    }
                });
    }

    /**
     * Same flow and arguments as the unshipped load, forwarded unchanged.
     */
    @Override
    public void loadShippedOrders(int userId, int page, int pageSize, int totalPages,final boolean showProgress) {
        ShopApi.getInstance().loadShippedOrders(userId, page, pageSize,totalPages, new Action0() {
                    @Override
                    public void call() {
                        // The gate matches loadUnshippedOrders: with showProgress false the
                        // request still runs, and its callbacks still call dismissDialog.
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        view.showOrders(data);
                    }
                });
    }

    /**
     * Unlike the user-based loads, this one takes no userId; pageNo, pageSize, saleType, sort and
     * isImportMode are forwarded in that order ahead of the callbacks.
     */
    @Override
    public void loadOrdersByPage(int pageNo, int pageSize, int saleType, int sort, int isImportMode,final boolean showProgress) {
        ShopApi.getInstance().loadOrdersByPage(pageNo, pageSize, saleType, sort, isImportMode,new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        // By-page results use the same showOrders call as the user-based lists.
                        view.showOrders(data);
                    }
                });
    }

    @Override
    public void shipGoods(String orderNo, String expressNo, List<Long> orderNumberList) {

    }

    @Override
    public void modifyPostage(String orderId, int postage) {
        // postage is sent as a plain int with no range check. On success the view gets the
        // server's String response, not the postage value passed in.
        ShopApi.getInstance().modifyPostage(orderId, postage, new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }
                , new HttpSubscriber<String>() {

                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        // On a failed postage change showPostageUpdated is not called, so the view
                        // hears of the failure only through showErrorMessage.
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.showPostageUpdated(data);
                    }
                });
    }

    /**
     * Pending and completed loads take the same arguments as the shipped and unshipped loads.
     */
    @Override
    public void loadPendingOrders(int userId, int page, int pageSize, int totalPages,final boolean showProgress) {
        ShopApi.getInstance().loadPendingOrders(userId, page, pageSize, totalPages, new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        view.showOrders(data);
                    }
                });
    }

    @Override
    public void loadCompletedOrders(int userId, int page, int pageSize, int totalPages,final boolean showProgress) {
        ShopApi.getInstance().loadCompletedOrders(userId, page, pageSize, totalPages, new Action0() {
                    @Override
                    public void call() {
                        // Completed orders gate the dialog the same way; the request is sent
                        // whether or not a dialog is shown.
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        view.showOrders(data);
                    }
                });
    }

    /**
     * storeId is boxed, so null can reach ShopApi. It comes between userId and page, unlike the
     * other loads where page directly follows userId.
     */
    @Override
    public void loadOrdersByStatus(int userId, Integer storeId, int page, int pageSize, int totalPages, final boolean showProgress) {
        ShopApi.getInstance().loadOrdersByStatus(userId, storeId, page, pageSize, totalPages, new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        // Status-filtered results go through the same showOrders call; storeId
                        // shapes only the request, not what the view receives.
                        view.showOrders(data);
                    }
                });
    }

    /**
     * Only orderId is sent to the server. orderNo is kept for the success callback, which reports
     * it through onOrderDeleted.
     */
    @Override
    public void confirmDelete(long orderId, final String orderNo) {
        ShopApi.getInstance().confirmDelete(orderId, new Action0() {
                    @Override
                    public void call() {
                        // The dialog opens on every call, with no showProgress option, as in
                        // shipExpress, modifyPostage and deleteOrder.
                        view.showLoading();
                    }
                }
                , new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.onOrderDeleted(orderNo);
                    }
                });
    }

    @Override
    public void cancelOrder(String orderNo) {
        // orderNo must be a decimal long; Long.parseLong throws NumberFormatException for null or
        // non-numeric text before any request is made.
        ShopApi.getInstance().cancelOrder(Long.parseLong(orderNo), new Action0() {
                    @Override
                    public void call() {
                    }
                }
                , new HttpSubscriber<HashMap<Long, String>>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(HashMap<Long, String> data) {
                        // The map keyed by Long is handed to showOrdersWithStatus unchanged; this
                        // presenter does not merge it into any list.
                        view.dismissDialog();
                        view.showOrdersWithStatus(data);
                    }
                });
    }

    @Override
    public void loadRefundStatus(String orderNo) {
        // Unlike cancelOrder, orderNo is passed as a String without parsing, so no
        // NumberFormatException can arise here. As in cancelOrder, the start action opens no
        // dialog.
        ShopApi.getInstance().loadRefundStatus(orderNo, new Action0() {
                    @Override
                    public void call() {
                    }
                }
                , new HttpSubscriber<HashMap<Long, RefundStatusModel>>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(HashMap<Long, RefundStatusModel> data) {
                        view.dismissDialog();
                        // showRefundStatus receives the map of RefundStatusModel keyed by Long
                        // exactly as the subscriber got it.
                        view.showRefundStatus(data);
                    }
                });
    }

    @Override
    public void loadRefundOrders(int userId, int page, int pageSize, int totalPages,final boolean showProgress) {
        // Takes the same arguments as the other paged loads, but the result is a
        // MyRefundOrderListModel and goes to showRefundOrders instead of showOrders.
        ShopApi.getInstance().loadRefundOrders(userId, page, pageSize, totalPages, new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyRefundOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyRefundOrderListModel data) {
                        view.dismissDialog();
                        view.showRefundOrders(data);
                    }
                });
    }

    @Override
    public void loadClosedOrders(int userId, int page, int pageSize, int totalPages,final boolean showProgress) {
        // Closed orders follow the same paged flow and share showOrders with the other order
        // lists.
        ShopApi.getInstance().loadClosedOrders(userId, page, pageSize, totalPages, new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        view.showOrders(data);
                    }
                });
    }

    @Override
    public void copyOrderNumber(long orderId, String orderNo) {

    }

    @Override
    public void deleteOrder(final String orderNo) {
        // Unlike confirmDelete, this sends orderNo together with the user id that PreferenceHelper
        // returns at call time. On success it calls removeOrder with the same orderNo.
        ShopApi.getInstance().deleteOrder(orderNo, PreferenceHelper.getUserId(), new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                }
                , new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        // A failed delete never reaches removeOrder, because that call is made
                        // only in onSuccess.
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.removeOrder(orderNo);
                    }
                });
    }

    /**
     * The loading dialog appears only when showProgress is true, as with the other loads. keyword
     * is passed through as the search term.
     */
    @Override
    public void searchOrders(int userId, int page, int pageSize, int totalPages, String keyword,final boolean showProgress) {
        // keyword comes after totalPages and is not trimmed or checked, so null or blank text
        // reaches ShopApi as given.
        ShopApi.getInstance().searchOrders(userId, page, pageSize, totalPages, keyword, new Action0() {
                    @Override
                    public void call() {
                        if (showProgress) {
                            view.showLoading();
                        }
                    }
                }
                , new HttpSubscriber<MyOrderListModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String msg) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, msg);
                    }

                    @Override
                    public void onSuccess(MyOrderListModel data) {
                        view.dismissDialog();
                        // Search results reach the view through the same showOrders call as the
                        // unfiltered loads.
                        view.showOrders(data);
                    }
                });
    }
}
