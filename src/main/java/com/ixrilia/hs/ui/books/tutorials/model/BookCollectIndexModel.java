/*
 * Holds the collection row: a detail object from "data_detail" and a book list from "data_list".
 * Unlike the sibling index models with update flags, it has none.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

import java.util.List;

public class BookCollectIndexModel extends BaseModel2{

    private BookDetailDataModel dataDetail;

    private List<BookListDetailBean.BookGoodListBean> goodList;

    /**
     * Getter and setter use the same key, so parsing and serializing agree.
     */
    @JSONField(name = "data_detail")
    public BookDetailDataModel getDataDetail() {
        return dataDetail;
    }

    @JSONField(name = "data_list")
    public List<BookListDetailBean.BookGoodListBean> getGoodList() {
        return goodList;
    }

    @JSONField(name = "data_detail")
    public void setDataDetail(BookDetailDataModel dataDetail) {
        this.dataDetail = dataDetail;
    }

    @JSONField(name = "data_list")
    public void setGoodList(List<BookListDetailBean.BookGoodListBean> goodList) {
        this.goodList = goodList;
    }
}
