/*
 * Declares what the book list page shows (a page of lists, a raised share count at a row position)
 * and what it asks for (paged, sorted loads and share recording).
 */
package com.ixrilia.hs.ui.books.book_list;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

/**
 * <P>类的描述： book list</P>
 */

public class BookListContract {
    interface View2 extends BaseView {
        void showBookList(List<BookListBean> datas);
        void onShareCountUpdated(int position);
    }

    interface Presenter {
        void loadBookList(String sortField, int currentPage, int pageSize, boolean showLoading);
        void recordShare(int id, int position);
    }
}
