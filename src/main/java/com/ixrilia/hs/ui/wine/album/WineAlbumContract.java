/*
 * Pairs a view that shows product and label pages with a presenter whose four loaders each fetch
 * one page.
 */
package com.ixrilia.hs.ui.wine.album;

import com.ixrilia.hs.base.BaseView;

public class WineAlbumContract {
    interface WineAlbumView extends BaseView {
        void showLabels(WineLabelProductListModel model);

        void showProducts(WineAlbumProductListModel model);
    }

    interface WineAlbumPresenter {
        void loadWineAlbumProducts(int albumId, String sortKey, int page, int perPage, boolean isShowLoading);

        void loadAlbumProducts(int albumId, String sortKey, int page, int perPage, boolean isShowLoading);

        void loadSpecialWineAlbumProducts(int albumId, String sortKey, int page, int perPage, boolean isShowLoading);

        /**
         * Takes sortKey first and adds channelId; WineAlbumDataSource routes its result to
         * showLabels rather than showProducts.
         */
        void loadLabelProducts(String sortKey, int channelId, int albumId, int page, int perPage, boolean isShowLoading);
    }
}
