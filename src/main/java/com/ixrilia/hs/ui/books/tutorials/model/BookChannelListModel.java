/*
 * Describes one channel: an id, a title, a list of ProductDetailModel.RelatedGoodsBean items and a
 * checked flag.
 */
package com.ixrilia.hs.ui.books.tutorials.model;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import java.util.List;

public class BookChannelListModel extends BaseModel2 {

    private int id;
    /**
     * The element type comes from the product package, so changes to RelatedGoodsBean change what
     * this list holds.
     */
    private List<ProductDetailModel.RelatedGoodsBean> dataList;
    private String title;
    /**
     * Defaults to false. Only setChecked changes it, and nothing here clears the flag on other
     * instances.
     */
    private boolean checked;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<ProductDetailModel.RelatedGoodsBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<ProductDetailModel.RelatedGoodsBean> dataList) {
        this.dataList = dataList;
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
}
