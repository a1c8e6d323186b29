/*
 * Declares the cart screen's contract: the presenter loads the cart, updates sku quantities,
 * deletes items and totals promotion discounts, and reports back through View2, which adds cart
 * display and result messages to BaseView.
 */
package com.ixrilia.hs.ui.cart;

import android.content.res.Resources;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.cart.model.ShoppingCartModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;

import java.util.List;

public class CartContract {

    interface Presenter {

        /**
         *  更新sku数量
         */
        void updateQuantity(long skuId,int num);

        /**
         * 加载购物车列表
         */
        void loadCart(boolean showLoading);

        int calculateCouponDiscount(Resources resources , List<ShoppingCartStoreModel> data);

        void deleteItems(List<Long> skuIds);


    }

    interface View2 extends BaseView {
        void showCart(ShoppingCartModel value);

        void onQuantityUpdated(String message);

        void showDeleteSuccess(String message);

    }
}
