/*
 * Holds the new-books row: the book list from "data_list" and an update flag. BookNewsListDelegate
 * reads the list, sizes nested scrolling from it, and clears the flag after it refreshes its
 * adapter.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

import java.util.List;

public class BookNewsListIndexModel extends BaseModel2{

    private boolean isUpdate;

    /**
     * May be null; the delegate checks for null before using it.
     */
    private List<BookListDetailBean.BookGoodListBean> bookList;

    @JSONField(name = "data_list")
    public List<BookListDetailBean.BookGoodListBean> getBookList() {
        return bookList;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @JSONField(name = "data_list")
    public void setBookList(List<BookListDetailBean.BookGoodListBean> bookList) {
        this.bookList = bookList;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
