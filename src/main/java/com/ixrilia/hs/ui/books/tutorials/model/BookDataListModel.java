/*
 * Holds one entry of the recommended list: cover data read from "book_detail" and its books from
 * "goodslist". BookListRecommendIndexModel keeps a list of these, which gives the recommendation a
 * two-level structure.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.book_list.BookListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

import java.util.List;

public class BookDataListModel extends BaseModel2{

    private BookListBean coverData;

    private List<BookListDetailBean.BookGoodListBean> goodList;

    @JSONField(name = "book_detail")
    public BookListBean getCoverData() {
        return coverData;
    }

    /**
     * The key here is "goodslist", not the "data_list" the index models use.
     */
    @JSONField(name = "goodslist")
    public List<BookListDetailBean.BookGoodListBean> getGoodList() {
        return goodList;
    }

    @JSONField(name = "book_detail")
    public void setCoverData(BookListBean coverData) {
        this.coverData = coverData;
    }

    @JSONField(name = "goodslist")
    public void setGoodList(List<BookListDetailBean.BookGoodListBean> goodList) {
        this.goodList = goodList;
    }
}
