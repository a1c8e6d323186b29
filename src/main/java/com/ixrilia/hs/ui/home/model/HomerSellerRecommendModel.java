/*
 * Holds one module of recommended sellers, extending BaseModel. fastjson fills sellerRecommend
 * from the JSON key model_data, and each SellerRecommendModel in it pairs a UserInfo under
 * user_info with its goods under good_list. userInfoList, goodList and isUpdate are plain
 * properties that callers set after parsing.
 */
package com.ixrilia.hs.ui.home.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;

import java.util.List;

/**
 * The home seller recommendation (HomepageAppSellerRecommend): model_data lists the sellers, each
 * with its user info and goods. HomeFragment splits them into userInfoList and goodList.
 */
public class HomerSellerRecommendModel extends BaseModel {

    /**
     * Filled from model_data through the annotated getter and setter, not from a key named
     * sellerRecommend.
     */
    private List<SellerRecommendModel> sellerRecommend;
    /**
     * Has no JSONField annotation, so it is not tied to model_data and stays null until set.
     */
    private List<UserInfo> userInfoList;
    /**
     * Each element is itself a list of goods, so the type nests one goods list inside an outer
     * list.
     */
    private List<List<BookListDetailBean.BookGoodListBean>> goodList;
    /**
     * The accessors are isUpdate and setUpdate, so the bean property name is update, not isUpdate;
     * that name is what fastjson uses for it.
     */
    private boolean isUpdate;

    @JSONField(name = "model_data")
    public List<SellerRecommendModel> getSellerRecommend() {
        return sellerRecommend;
    }

    @JSONField(name = "model_data")
    public void setSellerRecommend(List<SellerRecommendModel> sellerRecommend) {
        this.sellerRecommend = sellerRecommend;
    }

    public List<UserInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<UserInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public List<List<BookListDetailBean.BookGoodListBean>> getGoodList() {
        return goodList;
    }

    public void setGoodList(List<List<BookListDetailBean.BookGoodListBean>> goodList) {
        this.goodList = goodList;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    /**
     * One seller's entry: the user info and that seller's goods, mapped from the snake_case keys
     * user_info and good_list.
     */
    public static class SellerRecommendModel {
        private UserInfo userInfo;
        private List<BookListDetailBean.BookGoodListBean> goodList;

        /**
         * The annotations on both accessors map the key user_info both ways; without them fastjson
         * would look for userInfo.
         */
        @JSONField(name = "user_info")
        public UserInfo getUserInfo() {
            return userInfo;
        }

        @JSONField(name = "user_info")
        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        @JSONField(name = "good_list")
        public List<BookListDetailBean.BookGoodListBean> getGoodList() {
            return goodList;
        }

        @JSONField(name = "good_list")
        public void setGoodList(List<BookListDetailBean.BookGoodListBean> goodList) {
            this.goodList = goodList;
        }
    }

    /**
     * A seller's profile; checked defaults to false and is set by callers, as no JSON key is
     * mapped to it here.
     */
    public static class UserInfo {
        /**
         * An int here, whereas other feed classes keep author as a long.
         */
        private int author;
        private String user_name;
        private String user_avatar;
        private boolean checked;

        public int getAuthor() {
            return author;
        }

        public void setAuthor(int author) {
            this.author = author;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
