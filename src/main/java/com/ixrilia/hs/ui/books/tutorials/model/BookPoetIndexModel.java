/*
 * Holds the poet row: a detail object from "data_detail" and a list of PoetListBean.PoetBean from
 * "data_list". It uses the same keys as the other index models but has a different element type
 * and no update flag.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.poet.PoetListBean;

import java.util.List;

public class BookPoetIndexModel extends BaseModel2{

    private BookDetailDataModel dataDetail;

    private List<PoetListBean.PoetBean> goodList;

    @JSONField(name = "data_detail")
    public BookDetailDataModel getDataDetail() {
        return dataDetail;
    }

    @JSONField(name = "data_list")
    public List<PoetListBean.PoetBean> getGoodList() {
        return goodList;
    }

    @JSONField(name = "data_detail")
    public void setDataDetail(BookDetailDataModel dataDetail) {
        this.dataDetail = dataDetail;
    }

    @JSONField(name = "data_list")
    public void setGoodList(List<PoetListBean.PoetBean> goodList) {
        this.goodList = goodList;
    }
}
