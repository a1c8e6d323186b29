/*
 * Holds the recommended-book-lists row: a detail object from "data_detail" and a list of
 * BookDataListModel entries from "data_list", each with its own cover and books. The update flag
 * has no JSON annotation and is set by code.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class BookListRecommendIndexModel extends BaseModel2 {

    private BookDetailDataModel dataDetail;

    private boolean isUpdate;

    /**
     * Each element parses its own "book_detail" and "goodslist" keys.
     */
    private List<BookDataListModel> dataList;

    @JSONField(name = "data_detail")
    public BookDetailDataModel getDataDetail() {
        return dataDetail;
    }

    @JSONField(name = "data_list")
    public List<BookDataListModel> getDataList() {
        return dataList;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    @JSONField(name = "data_detail")
    public void setDataDetail(BookDetailDataModel dataDetail) {
        this.dataDetail = dataDetail;
    }

    @JSONField(name = "data_list")
    public void setDataList(List<BookDataListModel> dataList) {
        this.dataList = dataList;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }
}
