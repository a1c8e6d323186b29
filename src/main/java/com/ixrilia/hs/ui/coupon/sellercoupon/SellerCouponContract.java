/*
 * Declares the two package-private roles of the seller screen: a loader that fetches by item id
 * and a view that receives the fetched list.
 */
package com.ixrilia.hs.ui.coupon.sellercoupon;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;

import java.util.List;

public class SellerCouponContract {
    interface CouponLoader {
        void loadCoupons(String itemId);
    }

    interface SellerCouponView extends BaseView {
        void showProducts(List<UserFollowProductVo> products);
    }
}
