/*
 * Turns each screen action into one ShopApi call that takes an Action0 and an HttpSubscriber. Only
 * loadShowList (when asked) and removeShow use the Action0 to show a loading dialog; the other
 * calls pass an empty one. Every success and error callback first calls dismissDialog on the view
 * and then reports the outcome, except that reportShow and submitReport show no error message. The
 * presenter keeps no state except the view, so results arrive whenever each request completes.
 */
package com.ixrilia.hs.ui.video.tiktok;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

import java.util.List;

import rx.functions.Action0;

public class TikTokPresenter implements TikTokContract.ActionListener {
    /**
     * Set once in the constructor and called from every response callback, so it must stay usable
     * for as long as requests can complete.
     */
    private TikTokContract.TikTokContractView view;

    public TikTokPresenter(TikTokContract.TikTokContractView view) {
        this.view = view;
    }

    @Override
    public void loadShowList(long userId, int page, int limit, int type, final boolean showLoading) {
        ShopApi.getInstance().getShowList(userId, page, limit, type,
                new Action0() {
                    @Override
                    public void call() {
                        // Loading is shown only when the caller asks, but the dialog is dismissed
                        // on both outcomes either way.
                        if(showLoading){
                            view.showLoading();
                        }
                    }
                },
                new HttpSubscriber<List<DiscoveryFollowModel>>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(cod, stateCode, message);
                    }

                    @Override
                    public void onSuccess(List<DiscoveryFollowModel> data) {
                        view.dismissDialog();
                        view.showList(data);
                    }
                });
    }

    @Override
    public void requestZan(int showId) {
        // Success reports 0 to onZanChanged, while requestUnzan reports 1. On error onZanChanged
        // is not called, so the view keeps its previous state.
        ShopApi.getInstance().zanShow(showId,
                new Action0() {
                    @Override
                    public void call() {
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(cod, stateCode, message);
                    }

                    @Override
                    public void onSuccess(String iLikedObjectModel) {
                        view.dismissDialog();
                        view.onZanChanged(0);
                    }
                });
    }

    /**
     * Shows a loading dialog, sends a report of type 2 for the given id with empty content, and on
     * success reports the same id to onShowRemoved. The long is cast to int for the request, so
     * ids above int range lose their high bits.
     */
    @Override
    public void removeShow(long showId) {
        // The player passes the author's id: their shows are shielded (type 2, the user).
        ShopApi.getInstance().submitReport(2, (int) showId, "",
                new Action0() {
                    @Override
                    public void call() {
                        view.showLoading();
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(cod, stateCode, message);
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        view.onShowRemoved(showId);
                    }
                });
    }

    @Override
    public void loadPagedList(int page, int pageSize, int fromType, boolean refresh) {
        // Its result goes to the same showList as loadShowList, so the view cannot tell which call
        // produced it; no loading dialog is shown.
        ShopApi.getInstance().getPagedShowList(page, pageSize, fromType,
                new Action0() {
                    @Override
                    public void call() {

                    }
                },
                new HttpSubscriber<List<DiscoveryFollowModel>>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(cod, stateCode, message);
                    }

                    @Override
                    public void onSuccess(List<DiscoveryFollowModel> data) {
                        view.dismissDialog();
                        view.showList(data);
                    }
                }
        );
    }

    @Override
    public void requestUnzan(int showId) {
        ShopApi.getInstance().unzanShow( showId,
                new Action0() {
                    @Override
                    public void call() {
                    }
                },
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(cod, stateCode, message);
                    }

                    @Override
                    public void onSuccess(String iLikedObjectModel) {
                        view.dismissDialog();
                        view.onZanChanged(1);
                    }
                });
    }

    @Override
    public void reportShow(long showId, final int reason) {
        // The reason is not sent to ShopApi and is only echoed to onShowReported on success.
        // Errors close the dialog without any message.
        ShopApi.getInstance().reportShow( showId,
                new Action0() {
                    @Override
                    public void call() {

                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        view.onShowReported(showId, reason);
                    }
                });
    }

    @Override
    public void submitReport(int showId, int object_id, final String content, final int reasonId) {
        // The first three arguments go to ShopApi in the order given. On success, the server's
        // reply string, not the content argument, reaches onReportSubmitted together with the
        // echoed reasonId. Failure shows no message.
        ShopApi.getInstance().submitReport(showId, object_id, content,
                new Action0() {
                    @Override
                    public void call() {

                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int cod, int stateCode, String message) {
                        view.dismissDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        view.dismissDialog();
                        view.onReportSubmitted(s, reasonId);
                    }
                });
    }
}
