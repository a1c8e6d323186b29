/*
 * Holds the data for a seller's store page in memory: three lists of SellerDynamicModel entries, a
 * list of ProductDetailModel.RelatedGoodsBean goods, and one StoreUserInfoModel with profile text,
 * flags and counters. Both classes extend BaseModel and keep their state only through plain
 * getters and setters, with no checks, defaults or copying. Every getter therefore returns the
 * very reference last stored. Reference fields stay null and int fields stay 0 until a setter is
 * called, so readers must handle a missing list or user.
 */
package com.ixrilia.hs.ui.seller.personal.news;

import com.ixrilia.hs.ui.homepager.recommend.model.BaseModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;

import java.util.List;

public class SellerStoreInfoModel extends BaseModel {

    /**
     * The three SellerDynamicModel lists have the same element type but are stored apart, and each
     * may be null, empty or filled on its own. The setters keep the caller's list object itself,
     * so later changes the caller makes to that list show up here.
     */
    private List<SellerDynamicModel> buyerDynamicSquared;
    private List<SellerDynamicModel> buyerZanShowList;
    private List<SellerDynamicModel> sellerDynamicSquared;
    /**
     * Goods reuse the nested bean of ProductDetailModel, so any change to that bean's fields
     * changes what this list carries.
     */
    private List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList;
    /**
     * Stays null until setUser is called, so code reading profile fields must check it first.
     */
    private StoreUserInfoModel user;

    public List<SellerDynamicModel> getBuyerDynamicSquared() {
        return buyerDynamicSquared;
    }

    public void setBuyerDynamicSquared(List<SellerDynamicModel> buyerDynamicSquared) {
        this.buyerDynamicSquared = buyerDynamicSquared;
    }

    public List<SellerDynamicModel> getBuyerZanShowList() {
        return buyerZanShowList;
    }

    public void setBuyerZanShowList(List<SellerDynamicModel> buyerZanShowList) {
        this.buyerZanShowList = buyerZanShowList;
    }

    public List<SellerDynamicModel> getSellerDynamicSquared() {
        return sellerDynamicSquared;
    }

    public void setSellerDynamicSquared(List<SellerDynamicModel> sellerDynamicSquared) {
        this.sellerDynamicSquared = sellerDynamicSquared;
    }

    public List<ProductDetailModel.RelatedGoodsBean> getSellerGoodsList() {
        return sellerGoodsList;
    }

    public void setSellerGoodsList(List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList) {
        this.sellerGoodsList = sellerGoodsList;
    }

    public StoreUserInfoModel getUser() {
        return user;
    }

    public void setUser(StoreUserInfoModel user) {
        this.user = user;
    }

    /**
     * Profile block of the store owner; it is public and static, so it can be built and read
     * without an outer instance.
     */
    public static class StoreUserInfoModel extends BaseModel {

        /**
         * These flag-like and count fields are ints that default to 0 when never set, so an unset
         * value cannot be told apart from an explicit 0.
         */
        private int couponcount;
        private int is_follow;
        private int is_lottery;
        private int is_seller;
        private String bg_image;
        private String user_name;
        private String signature;
        private int user_type;
        private String aboutus;
        private int cancelpush;
        private String fanstr;
        private String user_avatar;
        /**
         * These three counts are held as Strings while fannum and couponcount are ints, so callers
         * must parse them before doing arithmetic and must allow for null.
         */
        private String fellow_count;
        private String dynamic_count;
        private String zan_count;
        /**
         * fannum and fanstr are stored separately, and nothing here keeps the two in step.
         */
        private int fannum;
        private String announcement;

        public String getDynamic_count() {
            return dynamic_count;
        }

        public void setDynamic_count(String dynamic_count) {
            this.dynamic_count = dynamic_count;
        }

        public String getFellow_count() {
            return fellow_count;
        }

        public void setFellow_count(String fellow_count) {
            this.fellow_count = fellow_count;
        }

        public String getZan_count() {
            return zan_count;
        }

        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }

        public String getFanstr() {
            return fanstr;
        }

        public void setFanstr(String fanstr) {
            this.fanstr = fanstr;
        }

        public int getFannum() {
            return fannum;
        }

        public void setFannum(int fannum) {
            this.fannum = fannum;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public String getAboutus() {
            return aboutus;
        }

        public void setAboutus(String aboutus) {
            this.aboutus = aboutus;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public void setIs_seller(int is_seller) {
            this.is_seller = is_seller;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public int getCancelpush() {
            return cancelpush;
        }

        public void setCancelpush(int cancelpush) {
            this.cancelpush = cancelpush;
        }

        public int getCouponcount() {
            return couponcount;
        }

        public void setCouponcount(int couponcount) {
            this.couponcount = couponcount;
        }

        public String getBg_image() {
            return bg_image;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public int getIs_lottery() {
            return is_lottery;
        }

        public void setIs_lottery(int is_lottery) {
            this.is_lottery = is_lottery;
        }
    }
}
