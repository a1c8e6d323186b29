/*
 * Holds the design-arts row: a detail object from "data_detail", a book list from "data_list" and
 * an update flag. The fastjson annotations sit on both the getters and the setters, so each key
 * maps the same way in both directions.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;

import java.util.List;

public class BookDesignArtsIndexModel extends BaseModel2{

    private BookDetailDataModel dataDetail;

    /**
     * Carries no JSON annotation; it is set and read through setUpdate and isUpdate.
     */
    private boolean isUpdate;

    private List<BookListDetailBean.BookGoodListBean> goodList;

    @JSONField(name = "data_detail")
    public BookDetailDataModel getDataDetail() {
        return dataDetail;
    }

    @JSONField(name = "data_list")
    public List<BookListDetailBean.BookGoodListBean> getGoodList() {
        return goodList;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @JSONField(name = "data_detail")
    public void setDataDetail(BookDetailDataModel dataDetail) {
        this.dataDetail = dataDetail;
    }

    @JSONField(name = "data_list")
    public void setGoodList(List<BookListDetailBean.BookGoodListBean> goodList) {
        this.goodList = goodList;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
