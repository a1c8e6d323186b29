/*
 * Forwards each contract request to the ShopApi singleton and routes the result back to the view
 * it holds. Every call passes ShopApi two callbacks: a start action that shows the loading dialog,
 * and an HttpSubscriber that dismisses the dialog on either outcome. On success, the subscriber
 * hands the result to the matching view method. The view must be set through the constructor
 * before any request is made.
 */
package com.ixrilia.hs.ui.cart.more_discount;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.AnalyticsUtil;

import java.util.List;

import rx.functions.Action0;

public class MoreDiscountPresenterImpl implements MoreDiscountContract.MoreDiscountPresenter {

	private MoreDiscountContract.MoreDiscountView view;

	public MoreDiscountPresenterImpl(MoreDiscountContract.MoreDiscountView view) {
		this.view = view;
	}

	/**
	 * 订阅
	 */
	@Override
	public void subscribeProduct(long postId, int typeId, long userId) {
		// The subscribe event is recorded before the request is sent, so it is counted even when
		// the request fails.
		AnalyticsUtil.trackSubscribe(String.valueOf(postId),
				String.valueOf(typeId), String.valueOf(userId));
		ShopApi.getInstance().addSubscribe(postId,
				typeId, new Action0() {
					@Override
					public void call() {
						view.showLoading();
					}
				}, new HttpSubscriber<String>() {
					@Override
					public void onApiError(int type, int code, String msg) {
						// Unlike the other three requests, a failed subscribe only closes the
						// dialog and passes nothing to showErrorMessage.
						view.dismissDialog();
					}

					@Override
					public void onSuccess(String message) {
						view.dismissDialog();
						view.onSubscribed(message);
					}
				});
	}

	@Override
	public void loadProductTypes(int postId) {
		ShopApi.getInstance().getProductTypes(postId,
				new Action0() {
					@Override
					public void call() {
						view.showLoading();
					}
				}, new HttpSubscriber<List<ProductDetailModel.TypeBean>>() {
					@Override
					public void onApiError(int type, int code, String msg) {
						view.dismissDialog();
						view.showErrorMessage(type, code, msg);
					}

					@Override
					public void onSuccess(List<ProductDetailModel.TypeBean> typeBeen) {
						view.dismissDialog();
						view.showTypeSelector(typeBeen);
					}
				});
	}

	@Override
	public void loadProductList(long id, String sortKey, final boolean showLoading) {
		ShopApi.getInstance().getMoreDiscountProductList(id, sortKey,
				new Action0() {
					@Override
					public void call() {
						// With false, the request runs without a dialog, but dismissDialog is
						// still called when it ends.
						if (showLoading) {
							view.showLoading();
						}
					}
				}, new HttpSubscriber<MoreDiscountProductListModel>() {
					@Override
					public void onApiError(int type, int code, String msg) {
						view.dismissDialog();
						view.showErrorMessage(type, code, msg);
					}

					@Override
					public void onSuccess(MoreDiscountProductListModel dataInfo) {
						// The list model carries both the products and the timing data the view
						// uses to start its countdown.
						view.dismissDialog();
						view.showProductList(dataInfo);
					}
				});
	}

	@Override
	public void addToCart(long productId, int typeId, int count) {
		// The count comes from the SKU dialog, or is 1 when the product has a single type.
		ShopApi.getInstance().addToCart(productId, typeId, count,
				new Action0() {
					@Override
					public void call() {
						view.showLoading();
					}
				}, new HttpSubscriber<String>() {
					@Override
					public void onApiError(int type, int code, String msg) {
						view.dismissDialog();
						view.showErrorMessage(type, code, msg);
					}

					@Override
					public void onSuccess(String message) {
						view.dismissDialog();
						view.onAddToCartSuccess(message);
					}
				});
	}
}
