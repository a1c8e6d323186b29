/*
 * Holds one tab's int id and title, a checked flag and its list of RelatedGoodsBean goods, each
 * read and written through plain getters and setters.
 */
package com.ixrilia.hs.ui.home.model;

import com.ixrilia.hs.ui.product.ProductDetailModel;
import java.util.List;

/**
 * A sub-channel tab of a home channel with its first page of goods.
 */
public class HomeChannelChildrenModel {
    private int id;
    private String title;
    /**
     * Defaults to false; nothing in this class keeps only one tab checked, so callers that toggle
     * it must clear the others.
     */
    private boolean checked;
    /**
     * The list reference as set, not a copy; it is null until setDataList runs.
     */
    private List<ProductDetailModel.RelatedGoodsBean> dataList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ProductDetailModel.RelatedGoodsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductDetailModel.RelatedGoodsBean> dataList) {
        this.dataList = dataList;
    }
}
