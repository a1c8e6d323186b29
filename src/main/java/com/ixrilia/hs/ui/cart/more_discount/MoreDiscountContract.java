/*
 * Pairs view callbacks with presenter requests for the discount product list. The presenter loads
 * the list, loads a product's types, adds to cart or subscribes, and answers each request through
 * the matching view method.
 */
package com.ixrilia.hs.ui.cart.more_discount;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class MoreDiscountContract {

	interface MoreDiscountView extends BaseView {

		/**
		 * 订阅
		 */
		public void onSubscribed(String message);

		public void showProductList(MoreDiscountProductListModel moreDiscountProductListModel);

		public void showTypeSelector(List<ProductDetailModel.TypeBean> typeBeans);

		public void onAddToCartSuccess(String message);

	}


	interface MoreDiscountPresenter {

		/**
		 * 添加订阅
		 */
		public void subscribeProduct(long postId, int productTypeId, long userId);

		/**
		 * 加载商品类型
		 */
		public void loadProductTypes(int postId);

		/**
		 * The implementation reads the boolean as whether to show the loading dialog when the
		 * request starts.
		 */
		public void loadProductList(long id, String sort, boolean isRefresh);

		public void addToCart(long productId, int typeId, int count);

	}

}
