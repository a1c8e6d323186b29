/*
 * Turns order-screen requests from a view into ShopApi calls and sends each result back to that
 * same view. Every public method hands ShopApi its request parameters, an Action0 that may call
 * showLoading, and an HttpSubscriber whose onApiError and onSuccess both call dismissDialog first
 * and then one view method. The only shared state is the view given to the constructor, so that
 * view must stay usable until every callback has run. Most list loaders end in showOrders, refund
 * orders end in showRefundOrders, and each order action reports success through its own view
 * method.
 */
package com.ixrilia.hs.ui.order.buyer.me;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.HashMap;

import rx.functions.Action0;

/**
 * Implements MyOrderContract.Presenter and keeps no paging, cache or request state, so each call
 * starts a fresh request and nothing here orders or cancels overlapping requests.
 */
public class BuyerOrderPresenter implements MyOrderContract.Presenter {

    /**
     * Single target for every callback in this class. It is read inside the anonymous subscribers,
     * so a null view passed to the constructor would fail only when a response or error arrives,
     * not at construction.
     */
    private MyOrderContract.View2 view;

    public BuyerOrderPresenter(MyOrderContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadOrderCodes(String orderNo) {
        // The Action0 given here has an empty body, so no showLoading call is made for this
        // request, yet both subscriber paths still call dismissDialog.
        ShopApi.getInstance().fetchOrderCodes(orderNo, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<HashMap<Long, String>>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                // dismissDialog comes before the outcome is shown on both paths, so the view is
                // cleared whether or not the request succeeds; every subscriber below keeps the
                // same order.
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(HashMap<Long, String> data) {
                view.dismissDialog();
                // The Long-keyed map goes straight to the view; an empty map is forwarded without
                // any check here.
                view.showOrderCodes(data);
            }
        });
    }

    @Override
    public void loadRefundStatuses(String orderNo) {
        // Same shape as loadOrderCodes, but the map values are RefundStatusModel and success ends
        // in showRefundStatuses.
        ShopApi.getInstance().fetchRefundStatuses(orderNo, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<HashMap<Long, RefundStatusModel>>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(HashMap<Long, RefundStatusModel> data) {
                view.dismissDialog();
                view.showRefundStatuses(data);
            }
        });
    }

    @Override
    public void updateOrderStatus(final String orderNo, final int status) {
        // status is passed through unchanged and its range is never checked here. Unlike the list
        // loaders, this method has no needLoading flag, so it always calls showLoading.
        ShopApi.getInstance().updateOrderStatus(orderNo, status, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>(false) {

            // Errors here go to showEmptyState with only errorStr, dropping flag and errorCode,
            // while every other onApiError in this class calls showErrorMessage. This subscriber
            // is also the only one built with a constructor argument.
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showEmptyState(errorStr);
            }

            @Override
            public void onSuccess(String data) {
                // The returned string data is ignored. The view is given the orderNo captured from
                // the call, which is why that parameter is declared final.
                view.dismissDialog();
                view.showMessage(orderNo);
            }
        });
    }

    @Override
    public void loadBuyerOrders(int currentPage, int limit, int buyerId, int status, final boolean needLoading) {
        // currentPage, limit, buyerId and status go to ShopApi unchanged; paging bounds are not
        // checked in this method.
        ShopApi.getInstance().getBuyerOrders(currentPage, limit, buyerId, status, new Action0() {
            @Override
            public void call() {
                // needLoading is final so the anonymous Action0 can read it. With true the view
                // shows loading; with false nothing is shown here, but dismissDialog still runs on
                // either outcome.
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    @Override
    public void loadPendingOrders(int currentPage, int limit, int userId, int userRole, final boolean needLoading) {
        // Same flow as loadBuyerOrders, with userId and userRole taking the place of buyerId and
        // status.
        ShopApi.getInstance().getPendingOrders(currentPage, limit, userId, userRole, new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    @Override
    public void loadFilteredOrders(int currentPage, int limit, int userId, int userRole, int filter, final boolean needLoading) {
        // filter is the only extra argument compared with loadPendingOrders; the response type and
        // showOrders handling are the same.
        ShopApi.getInstance().getFilteredOrders(currentPage, limit, userId, userRole, filter, new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    @Override
    public void remindDelivery(long orderId) {
        // On success the string delivered to onSuccess is shown through showRemindResult, not a
        // fixed message.
        ShopApi.getInstance().remindDelivery(orderId, new Action0() {
            // Loading is shown unconditionally for this one-off action, since there is no
            // needLoading flag.
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.showRemindResult(data);
            }
        });
    }

    @Override
    public void loadCompletedOrders(int currentPage, int limit, int userId, int userRole, final boolean needLoading) {
        // Same flow as loadPendingOrders, differing only in the ShopApi method called.
        ShopApi.getInstance().getCompletedOrders(currentPage, limit, userId, userRole, new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    @Override
    public void loadRefundOrders(int currentPage, int limit, int userId, int userRole, final boolean needLoading) {
        ShopApi.getInstance().getRefundOrders(currentPage, limit, userId, new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyRefundOrderListModel>() {
            // The response is a MyRefundOrderListModel rather than MyOrderListModel, so success
            // goes to showRefundOrders instead of showOrders.
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyRefundOrderListModel data) {
                view.dismissDialog();
                view.showRefundOrders(data);
            }
        });
    }

    @Override
    public void loadOrdersByType(int currentPage, Integer type, int userId, int userRole, int searchCondition, final boolean needLoading) {
        // type is a boxed Integer, unlike the other int parameters, so it may be null. This method
        // passes it to ShopApi without unboxing, so no NullPointerException arises at this point.
        ShopApi.getInstance().getOrdersByType(currentPage, type, userId, userRole, searchCondition, new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    @Override
    public void loadDefaultOrders(final boolean needLoading) {
        // Takes no paging or user arguments; needLoading only decides whether showLoading is
        // called.
        ShopApi.getInstance().getDefaultOrders(new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    @Override
    public void loadWaitingOrders(int currentPage, int limit, int userId, int userRole, final boolean needLoading) {
        // Same flow as loadCompletedOrders, differing only in the ShopApi method called.
        ShopApi.getInstance().getWaitingOrders(currentPage, limit, userId, userRole, new Action0() {
            @Override
            public void call() {
                if (needLoading) {
                    view.showLoading();
                }

            }
        }, new HttpSubscriber<MyOrderListModel>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(MyOrderListModel data) {
                view.dismissDialog();
                view.showOrders(data);
            }
        });
    }

    /**
     * Long.parseLong runs before ShopApi is reached. A null or non-numeric orderId, for example
     * "12a", throws NumberFormatException back to the caller, and then neither showLoading nor any
     * view callback runs.
     */
    @Override
    public void cancelOrder(final String orderId, final String orderCode) {
        // Only orderId is sent with the request. orderCode is kept for the success path, where it
        // is passed to showOrderCancelled.
        ShopApi.getInstance().cancelOrder(Long.parseLong(orderId), new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                view.showOrderCancelled(orderCode);
            }
        });
    }

    @Override
    public void deleteOrder(final String orderNo, long orderId) {
        // The request is keyed by orderId alone. orderNo is captured only to pass to
        // showOrderDeleted on success.
        ShopApi.getInstance().deleteOrder(orderId, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(String data) {
                // As in cancelOrder, the data string is ignored and only the identifier captured
                // from the call reaches the view.
                view.dismissDialog();
                view.showOrderDeleted(orderNo);
            }
        });
    }

    /**
     * PreferenceHelper.getUserId() is read at the moment confirmReceipt is called, not when the
     * response arrives, so a later change to the stored user does not affect a request already
     * sent.
     */
    @Override
    public void confirmReceipt(final String orderNo, final long orderId) {
        // The request sends the user id stored in PreferenceHelper. orderId is only passed to
        // showReceiptConfirmed after success, together with orderNo.
        ShopApi.getInstance().confirmOrderReceipt(orderNo, PreferenceHelper.getUserId(), new Action0() {
            @Override
            public void call() {
                // Loading is always shown because this action has no needLoading flag.
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int flag, int errorCode, String errorStr) {
                view.dismissDialog();
                view.showErrorMessage(flag, errorCode, errorStr);
            }

            @Override
            public void onSuccess(String data) {
                view.dismissDialog();
                // Both captured identifiers are final so this anonymous subscriber can pass them
                // to the view after the request completes.
                view.showReceiptConfirmed(orderNo, orderId);
            }
        });
    }
}
