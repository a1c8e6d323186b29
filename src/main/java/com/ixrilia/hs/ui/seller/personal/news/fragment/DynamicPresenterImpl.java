/*
 * Connects a seller news list view to ShopApi, with one list request per method and each outcome
 * routed back to the same view. Every success dismisses the view's dialog and then passes the
 * returned list to showDynamics. Every failure dismisses the dialog and then calls
 * showErrorMessage. The only state is the view given at construction.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;

import java.util.List;

import rx.functions.Action0;

public class DynamicPresenterImpl implements SellerNewsContract.DynamicEventListener {

    /**
     * Receives every response; set once in the constructor.
     */
    private SellerNewsContract.DynamicListView view;

    public DynamicPresenterImpl(SellerNewsContract.DynamicListView view) {
        this.view = view;
    }

    /**
     * Requests page pageIndex of showerId's list.
     */
    @Override
    public void onItemAdded(long showerId, int pageIndex) {
        ShopApi.getInstance().getDynamicList(showerId, pageIndex, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<List<SellerDynamicModel>>() {

            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                // The second argument is fixed at 111 rather than the server's errorCode, so the
                // view's offline check, which looks for 111, applies to failures from this
                // request.
                view.showErrorMessage(code, 111, message);
            }

            @Override
            public void onSuccess(List<SellerDynamicModel> entity) {
                view.dismissDialog();
                view.showDynamics(entity);
            }
        });
    }

    /**
     * Pages by cursor: flag is forwarded as the cursor and num as the item count, and the server's
     * errorCode is passed through unchanged.
     */
    @Override
    public void onItemChanged(long showerId, int flag, int num) {

        ShopApi.getInstance().getDynamicListAfter(showerId, flag, num, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<List<SellerDynamicModel>>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(List<SellerDynamicModel> entity) {
                view.dismissDialog();
                view.showDynamics(entity);
            }
        });
    }

    /**
     * Fetches the list for one show, keyed by showId and showType, with the same success and error
     * routing.
     */
    @Override
    public void onItemRemoved(long showId, int showType) {
        ShopApi.getInstance().getDynamicListByShow(showId, showType, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<List<SellerDynamicModel>>() {
            @Override
            public void onApiError(int code, int errorCode, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, errorCode, message);
            }

            @Override
            public void onSuccess(List<SellerDynamicModel> entity) {
                view.dismissDialog();
                view.showDynamics(entity);
            }
        });
    }
}
