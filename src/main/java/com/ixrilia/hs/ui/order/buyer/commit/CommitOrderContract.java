/*
 * Declares both sides of the buyer's order-commit screen. The model interface holds the requests:
 * load the address, postage and coupons, check a cross-border address, submit the order and fetch
 * payment info. The view interface has the callbacks that receive each request's result. The model
 * implementation calls back into the view, and the loading, dismiss and error calls it uses come
 * from BaseView.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.cart.model.CouponListModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;

import java.util.HashMap;
import java.util.List;

public class CommitOrderContract {

    /**
     * 提交订单view层接口
     */
    interface CommitOrderView extends BaseView {

        void onAddressLoaded(AddressModel model);

        /**
         * Receives the server's reply to a submitted order as a raw string rather than a parsed
         * model.
         */
        void onOrderCommitted(String json);

        void onPayInfo(String json);

        void onCrossBorderChecked(CheckCrossBorderModel model);

        /**
         * 加载郵費
         *
         * @param model
         */
        void onPostageLoaded(HashMap<String, PostageModel> model);

        /**
         * 加载優惠券
         *
         * @param model
         */
        void onCouponLoaded(CouponListModel model);
    }

    /**
     * 提交订单model接口
     */
    interface CommitOrderModel {

        /**
         * 加载地址
         *
         * @param showLoading 是否显示加载框
         */
        void loadAddress(boolean showLoading);

        /**
         * 提交訂單
         *
         * @param list
         * @param addressId
         * @param couponId
         * @param deliveryDate
         */
        void commitOrder(List<ShoppingCartStoreModel> list,
                         int addressId,
                         String couponId,
                         String deliveryDate);

        /**
         * 验证跨境地址
         *
         * @param id
         * @param list
         */
        void checkCrossBorder(int id, List<Long> list);

        /**
         * The amount and order number are passed as strings, and the result arrives through
         * onPayInfo.
         */
        void fetchPayInfo(String payChannel, String totalAmount, String orderNum);

        /**
         * 使用优惠券
         *
         * @param couponJson
         * @param showLoading
         */
        void applyCoupon(JSONObject couponJson, boolean showLoading);

        /**
         * 查询邮费
         *
         * @param itemId
         * @param id
         * @param showLoading
         */
        void loadPostage(String itemId, String id, boolean showLoading);
    }
}
