/*
 * Declares the view and presenter interfaces between the album fragments and BooksAlbumPresenter.
 * In the presenter, each load method ends in one View2 show call on success or in showErrorMessage
 * on failure. The pairing does not follow the names: loadCollectList answers through
 * showCollectPage, and loadCollectPage answers through showCollectIndex.
 */
package com.ixrilia.hs.ui.books.album;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;

import java.util.List;

public class BooksAlbumContract {

    interface View2 extends BaseView {
        void showAlbum(BooksAlbumListModel pagerBean);

        void showCollectIndex(BookCollectIndexModel collectIndexModel);

        void showGoodList(List<BookListDetailBean.BookGoodListBean> pagerBean);

        void showCollectPage(BookCollectIndexModel pagerBean);
    }

    interface Presenter {
        void loadCollectList(String sort, int page, int pageSize, boolean visible);

        void loadGoodList(int albumId, String sort, int page, int pageSize, boolean visible);

        void loadCollectPage(String sort, int page, int pageSize, boolean visible);

        void loadAlbum(int id, String sort, boolean visible);
    }

}
