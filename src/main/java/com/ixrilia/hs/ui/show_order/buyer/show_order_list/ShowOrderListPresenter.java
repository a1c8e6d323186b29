/*
 * Turns each list action into one ShopApi request and reports the result to View2. Each request
 * passes an Action0 and an HttpSubscriber; only loadShowList's Action0 does anything. Every
 * response, success or error, first dismisses the dialog. Errors then go to showErrorMessage, and
 * successes call a view method specific to the action.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

import java.util.List;

import rx.functions.Action0;

public class ShowOrderListPresenter implements ShowOrderListContract.Presenter {
    /**
     * Kept for the presenter's lifetime and called from every response; nothing here detaches it.
     */
    private ShowOrderListContract.View2 view;

    public ShowOrderListPresenter(ShowOrderListContract.View2 v) {
        this.view = v;
    }

    @Override
    public void updateItemStatus(int showId, int status, final int position) {
        // On success the view gets back the same position and status that were sent.
        ShopApi.getInstance().updateShowStatus(showId, status, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int i, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(i, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String o) {
                view.dismissDialog();
                view.onItemUpdated(position, status);
            }
        });
    }

    @Override
    public void loadShowList(int userId, int currentPage, int pageSize, final boolean showLoading) {
        ShopApi.getInstance().getBuyerShowList(userId, currentPage, pageSize, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<DiscoveryFollowModel>>() {
            @Override
            public void onApiError(int i, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(i, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(List<DiscoveryFollowModel> discoveryFollowModels) {
                view.dismissDialog();
                // The page is passed on as returned, with no merging or filtering here.
                view.showList(discoveryFollowModels);
            }
        });
    }

    @Override
    public void removeZan(long showId, final int position) {
        ShopApi.getInstance().cancelShowZan(showId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int i, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(i, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // Reports 0 with the position after a like is removed, where addZan reports 1.
                view.onZanUpdated(0, position);
            }
        });
    }

    @Override
    public void addZan(long showId, final int position) {
        ShopApi.getInstance().addShowZan(showId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int i, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(i, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.onZanUpdated(1, position);
            }
        });
    }

    @Override
    public void deleteShow(long showId) {
        // Calls ShopApi.deleteReply with the show id; on success the response string is shown
        // through showMessage.
        ShopApi.getInstance().deleteReply(showId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int i, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(i, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showMessage(s);
            }
        });
    }

    @Override
    public void hideShow(long showId) {
        // Calls ShopApi.cancelZanCommentGoods with the show id; as in deleteShow, the success text
        // goes to showMessage, which by default reaches onCommentZanUpdated.
        ShopApi.getInstance().cancelZanCommentGoods(showId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int i, int errorCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(i, errorCode, errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                view.showMessage(s);
            }
        });
    }
}
