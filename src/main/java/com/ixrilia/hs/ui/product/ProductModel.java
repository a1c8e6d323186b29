/*
 * Holds a list of item types, each with an int id, a name and a goodsStock value kept as a string.
 * Both classes are plain mutable beans with default constructors and getter/setter pairs.
 */
package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class ProductModel {

    /**
     * Null until set. The getter returns this same list rather than a copy, so changes made
     * through it reach this model.
     */
    private List<ItemTypesBean> itemTypes;

    public List<ItemTypesBean> getItemTypes() {
        return itemTypes;
    }

    public void setItemTypes(List<ItemTypesBean> itemTypes) {
        this.itemTypes = itemTypes;
    }

    public static class ItemTypesBean {
        /**
         * Kept as text rather than a number, so callers must parse it before any arithmetic or
         * comparison.
         */
        private String goodsStock;
        private int id;
        private String name;

        public String getGoodsStock() {
            return goodsStock;
        }

        public void setGoodsStock(String goodsStock) {
            this.goodsStock = goodsStock;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }
}
