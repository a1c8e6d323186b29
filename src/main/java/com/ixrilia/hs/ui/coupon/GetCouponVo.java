/*
 * Holds the coupons on offer in two lists: all, a flat list of CouponInInfoVo, and seller, where
 * each SellerBean pairs a user's id, name and avatar with that user's coupons. SellerBean
 * implements VisitableModel, so a seller group can sit in a multi-type list whose row layout it
 * chooses through an ItemLayoutMapper.
 */
package com.ixrilia.hs.ui.coupon;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.homepager.recommend.layout.ItemLayoutMapper;
import com.ixrilia.hs.ui.homepager.recommend.model.VisitableModel;
import java.util.List;

/**
 * Both lists are null until set; nothing here fills one from the other.
 */
public class GetCouponVo extends BaseModel2 {

    private List<CouponInInfoVo> all;
    private List<SellerBean> seller;

    public List<CouponInInfoVo> getAll() {
        return all;
    }

    public void setAll(List<CouponInInfoVo> all) {
        this.all = all;
    }

    public List<SellerBean> getSeller() {
        return seller;
    }

    public void setSeller(List<SellerBean> seller) {
        this.seller = seller;
    }

    public static class SellerBean extends BaseModel2 implements VisitableModel {

        private List<CouponInInfoVo> coupon;
        private UserBean user;

        public List<CouponInInfoVo> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<CouponInInfoVo> coupon) {
            this.coupon = coupon;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * The model hands itself to the mapper, which returns the seller-group layout, so picking
         * a row type needs no check on the model's class.
         */
        @Override
        public int type(ItemLayoutMapper itemLayoutMapper) {
            return itemLayoutMapper.getCouponSellerLayout(this);
        }

        /**
         * Only the user data shown with a seller group is kept: id, name and avatar.
         */
        public static class UserBean extends BaseModel2 {

            /**
             * The user id is a long, while the coupon-related models here use other types.
             */
            private long id;
            private String username;
            private String avatar;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
