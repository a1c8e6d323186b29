/*
 * Fetches pages of album products from ShopApi and hands the results to a WineAlbumView. Each of
 * the four loaders passes its query to a different ShopApi call, together with two callbacks. The
 * first is an Action0 that shows the loading dialog only when isShowLoading is set. The second is
 * an HttpSubscriber that dismisses the dialog and then forwards either the error or the parsed
 * model. The view given to the constructor is the only state, and every callback talks to it
 * directly.
 */
package com.ixrilia.hs.ui.wine.album;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class WineAlbumDataSource implements WineAlbumContract.WineAlbumPresenter {

    /**
     * Set once in the constructor and never cleared here, so a callback that fires late still
     * calls this view.
     */
    private WineAlbumContract.WineAlbumView view;

    public WineAlbumDataSource(WineAlbumContract.WineAlbumView view) {
        this.view = view;
    }

    /**
     * isShowLoading is final because the anonymous Action0 captures it; WineAlbumProductFragment
     * passes true for the first page and false for later loads.
     */
    @Override
    public void loadWineAlbumProducts(int albumId, String sortKey, int page, int perPage, final boolean isShowLoading) {
        ShopApi.getInstance().getWineAlbumProducts(albumId, sortKey, page, perPage, new Action0() {
            @Override
            public void call() {
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<WineAlbumProductListModel>() {
            @Override
            public void onApiError(int type, int code, String message) {
                // dismissDialog runs even when isShowLoading was false and no dialog was shown, so
                // the view's dismiss step must cope with having nothing open.
                view.dismissDialog();
                view.showErrorMessage(type, code, message);
            }

            @Override
            public void onSuccess(WineAlbumProductListModel model) {
                view.dismissDialog();
                view.showProducts(model);
            }
        });
    }

    /**
     * Same flow as loadWineAlbumProducts with a different endpoint; the fragment uses it when
     * neither its label flag nor its header flag is set.
     */
    @Override
    public void loadAlbumProducts(int albumId, String sortKey, int page, int perPage, final boolean isShowLoading) {
        ShopApi.getInstance().getAlbumProducts(albumId, sortKey, page, perPage, new Action0() {
            @Override
            public void call() {
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<WineAlbumProductListModel>() {
            @Override
            public void onApiError(int type, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(type, code, message);
            }

            @Override
            public void onSuccess(WineAlbumProductListModel model) {
                view.dismissDialog();
                view.showProducts(model);
            }
        });
    }

    /**
     * Same flow again; the fragment picks this endpoint when its header flag is set and listType
     * equals WineAlbumProductListActivity.SORT_EXTRA.
     */
    @Override
    public void loadSpecialWineAlbumProducts(int albumId, String sortKey, int page, int perPage, final boolean isShowLoading) {
        ShopApi.getInstance().getSpecialWineAlbumProducts(albumId, sortKey, page, perPage, new Action0() {
            @Override
            public void call() {
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<WineAlbumProductListModel>() {
            @Override
            public void onApiError(int type, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(type, code, message);
            }

            @Override
            public void onSuccess(WineAlbumProductListModel model) {
                view.dismissDialog();
                view.showProducts(model);
            }
        });
    }

    @Override
    public void loadLabelProducts(String sortKey, int channelId, int albumId, int page, int perPage, final boolean isShowLoading) {
        // Arguments run in a different order from the other three loaders, with sortKey and
        // channelId ahead of albumId. The WineLabelProductListModel response also carries the
        // label list, so success goes to showLabels.
        ShopApi.getInstance().getLabelProducts(sortKey, channelId, albumId, page, perPage, new Action0() {
            @Override
            public void call() {
                if (isShowLoading) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<WineLabelProductListModel>() {
            @Override
            public void onApiError(int type, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(type, code, message);
            }

            @Override
            public void onSuccess(WineLabelProductListModel model) {
                view.dismissDialog();
                view.showLabels(model);
            }
        });
    }
}
