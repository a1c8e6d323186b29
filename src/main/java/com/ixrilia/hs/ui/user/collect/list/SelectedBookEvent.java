/*
 * Carries the book the user picked to CollectListFragment, which returns it as the activity
 * result.
 */
package com.ixrilia.hs.ui.user.collect.list;

import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

class SelectedBookEvent {

    public BookListDetailBean.BookGoodListBean book;

    public SelectedBookEvent(BookListDetailBean.BookGoodListBean book) {
        this.book = book;
    }
}
