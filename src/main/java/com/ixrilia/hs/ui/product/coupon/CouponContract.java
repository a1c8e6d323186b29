/*
 * Declares the roles for the coupon product screen. The presenter loads, by coupon id, either the
 * products that can use the coupon or the ones that cannot, and the view receives each list
 * through its own method.
 */
package com.ixrilia.hs.ui.product.coupon;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.category.ItemListBean;

import java.util.List;

/**
 * 现金券 数据交互
 */

public class CouponContract {

    interface Presenter {
        void loadInUseProducts(String couponId);

        void loadNotInUseProducts(String couponId);
    }

    interface View2 extends BaseView {
        void showNotInUseProducts(List<ItemListBean.ResultBean> data);

        void showInUseProducts(List<ItemListBean.ResultBean> data);
    }
}
