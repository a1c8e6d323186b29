/*
 * Pairs the presenter and view interfaces for the book list screen. Each presenter call takes a
 * page number, a page size and whether to show the loading dialog; the view receives either a
 * collection model or a plain list of goods.
 */
package com.ixrilia.hs.ui.books.list;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;

import java.util.List;

public class BookListContract {

    interface BookListPresenter {
        void loadBookCollectByType(int collectionId, int page, int pageSize, boolean showLoading);

        void loadBookGoodList(int page, int pageSize, boolean showLoading);

        //书籍集合首页
        void loadBookCollectIndex(int page, int pageSize, boolean showLoading);
    }

    interface BookListView extends BaseView {
        /**
         * Receives both the collection index and the collection detail results, which share this
         * model type.
         */
        void onBookCollectIndexLoaded(BookCollectIndexModel list);

        void onBookGoodListLoaded(List<BookListDetailBean.BookGoodListBean> list);
    }
}
