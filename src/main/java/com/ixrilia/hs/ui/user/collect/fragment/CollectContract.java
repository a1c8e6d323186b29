package com.ixrilia.hs.ui.user.collect.fragment;

import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.List;

/**
 * Contract of the collected / viewed product and book list pages (MyCollectProductFragment,
 * MyCollectBookListFragment) and CollectPresenterImpl in this package.
 */
public class CollectContract {

    public interface CollectPresenter {

        void loadCollectProducts(int page, int pageSize, boolean isShowProgress);

        void loadLookProducts(int page, int pageSize, boolean isShowProgress);

        void loadCollectBooks(int page, int pageSize, boolean isShowProgress);

        void loadLookBooks(int page, int pageSize, boolean isShowProgress);

        /** A null id clears all viewed products. */
        void cancelProductCollect(Integer id);

        void deleteProductCollect(int id);

        void deleteCollect(int type, int id);

        /** A null id clears all viewed book lists. */
        void cancelCollect(Integer id);
    }

    public interface CollectView {

        void showLoadingDialog();

        void hideProgress();

        void dismissDialog();

        void onError(int type, int code, String message);

        void onProductsLoaded(BookCollectIndexModel model);

        void onFeatureListLoaded(List<BuyerFeatureModel> list);

        void onDataEmpty(String message);

        void onDeleteSuccess(String message, int id);
    }
}
