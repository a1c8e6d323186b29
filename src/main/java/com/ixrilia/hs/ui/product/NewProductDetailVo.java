package com.ixrilia.hs.ui.product;

import java.util.List;
import java.util.ArrayList;
import android.os.Parcel;
import android.os.Parcelable;
import com.alibaba.fastjson.JSON;

public class NewProductDetailVo {

    private List<String> banner;
    private String title;
    private int token_expired;
    private List<TypeBean> type;

    public List<String> getBanner() {
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getToken_expired() {
        return token_expired;
    }

    public void setToken_expired(int token_expired) {
        this.token_expired = token_expired;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public void setType(List<TypeBean> type) {
        this.type = type;
    }

    public static class CommentsBean {

    }

    public static class ModulesBean {
        private List data;
        private int module_type;
        private String subTitle;
        private String title;

        public List getData() {
            return data;
        }

        public void setData(List data) {
            this.data = data;
        }

        public int getModule_type() {
            return module_type;
        }

        public void setModule_type(int module_type) {
            this.module_type = module_type;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    public static class TypeBean {
        private int goodsAlreadyNumber;
        private int goodsRestrictionNumber;
        private int id;
        private String name;
        private int postsAlreadyNumber;
        private int postsRestrictionNumber;
        private int stock;

        public int getGoodsAlreadyNumber() {
            return goodsAlreadyNumber;
        }

        public void setGoodsAlreadyNumber(int goodsAlreadyNumber) {
            this.goodsAlreadyNumber = goodsAlreadyNumber;
        }

        public int getGoodsRestrictionNumber() {
            return goodsRestrictionNumber;
        }

        public void setGoodsRestrictionNumber(int goodsRestrictionNumber) {
            this.goodsRestrictionNumber = goodsRestrictionNumber;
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

        public int getPostsAlreadyNumber() {
            return postsAlreadyNumber;
        }

        public void setPostsAlreadyNumber(int postsAlreadyNumber) {
            this.postsAlreadyNumber = postsAlreadyNumber;
        }

        public int getPostsRestrictionNumber() {
            return postsRestrictionNumber;
        }

        public void setPostsRestrictionNumber(int postsRestrictionNumber) {
            this.postsRestrictionNumber = postsRestrictionNumber;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

    }
}
