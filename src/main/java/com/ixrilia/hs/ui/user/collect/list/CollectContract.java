/*
 * Pairs a presenter that issues list and delete requests with a view that receives their results.
 * Load calls end in onListLoaded or onCollectIndexLoaded. Delete calls end in onItemDeleted, or in
 * showEmpty when a whole list is cleared.
 */
package com.ixrilia.hs.ui.user.collect.list;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.List;

/**
 * @description 收藏的契约类
 */
public class CollectContract {

    /**
     * Package-private, so only classes in this package can implement or hold it. In
     * CollectPresenterImpl, isRefresh only decides whether the loading dialog is shown.
     */
    interface CollectPresenter {

        /**
         * 加载足迹中的图书精选
         */
        void loadFeatures(int page, int pageSize, boolean isRefresh);

        /**
         * 删除图书精选
         */
        void deleteFeature(int type, int id);

        /**
         * 加载收藏的图书精选
         */
        void loadCollectedFeatures(int page, int pageSize, boolean isRefresh);

        /**
         * 删除条目，id 为 null 时清空列表
         */
        void cancelCollect(Integer id);

        /**
         * 删除条目，id 为 null 时清空列表
         */
        void cancelFollow(Integer id);

        /**
         * 删除图书
         */
        void deleteBook(int id);

        /**
         * 加载图书收藏列表
         */
        void loadCollectIndex(int page, int pageSize, boolean isRefresh);

        /**
         * 加载更多图书收藏列表
         */
        void loadMoreCollectIndex(int page, int pageSize, boolean isRefresh);

    }

    /**
     * Public and built on BaseView, whose showLoading, dismissDialog and showErrorMessage the
     * presenter calls alongside these callbacks.
     */
    public interface CollectView extends BaseView {

        /**
         * 收藏的图书列表
         */
        void onCollectIndexLoaded(BookCollectIndexModel collectIndexModel);

        /**
         * 图书精选列表加载完成
         */
        void onListLoaded(List<BuyerFeatureModel> items);

        /**
         * item删除成功后回调
         */
        void onItemDeleted(String msg, int id);

        /**
         * 显示为空的数据
         */
        void showEmpty(String msg);
    }
}
