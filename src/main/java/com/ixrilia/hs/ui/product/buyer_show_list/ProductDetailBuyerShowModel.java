/*
 * Pairs a list of show entries (BuyerOrderShowListModel.ShowListBean) with a list of TagBean
 * filters. Each tag carries an id, a title, an int text colour and a checked flag that a screen
 * can flip in place.
 */
package com.ixrilia.hs.ui.product.buyer_show_list;

import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ProductDetailBuyerShowModel {

    /**
     * Null until set. The snake-case name is mirrored by getComment_list and setComment_list, so
     * renaming one side alone breaks the pairing.
     */
    private List<BuyerOrderShowListModel.ShowListBean> comment_list;
    private List<TagBean> tagList;

    public List<BuyerOrderShowListModel.ShowListBean> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<BuyerOrderShowListModel.ShowListBean> comment_list) {
        this.comment_list = comment_list;
    }

    public List<TagBean> getTagList() {
        return tagList;
    }

    public void setTagList(List<TagBean> tagList) {
        this.tagList = tagList;
    }

    public static class TagBean {
        /**
         * This is mutable state. setChecked changes the bean inside tagList, so every holder of
         * that list sees the new value.
         */
        private boolean checked;
        private int id;
        private int textColor;
        private String title;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
