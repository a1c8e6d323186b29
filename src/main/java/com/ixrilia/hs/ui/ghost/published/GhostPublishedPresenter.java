/*
 * Turns three ShopApi requests (delete, list, top) into calls on the PublishedView it receives in
 * its constructor. Each request gets an Action0 that shows the loading indicator and an
 * HttpSubscriber whose error and success branches both dismiss the dialog first. The error branch
 * then forwards the error triple unchanged, and the success branch hands the result to the view.
 */
package com.ixrilia.hs.ui.ghost.published;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class GhostPublishedPresenter implements PublishedProductContract.PublishedPresenter {

	private PublishedProductContract.PublishedView view;

	public GhostPublishedPresenter(PublishedProductContract.PublishedView view) {
		this.view = view;
	}

	/**
	 * The list position is not sent to the server; the subscriber captures it so the view can
	 * remove that row once the delete succeeds.
	 */
	@Override
	public void deleteProduct(String itemId, final int position) {
		ShopApi.getInstance().deleteGhostProduct(itemId, new Action0() {
					@Override
					public void call() {
						view.showLoading();
					}
				}, new HttpSubscriber<Integer>() {
					@Override
					public void onApiError(int code, int errcode, String errmsg) {
						view.dismissDialog();
						view.showErrorMessage(code, errcode, errmsg);
					}

					@Override
					public void onSuccess(Integer t) {
						view.dismissDialog();
						view.onRemoveItem(position);
					}
				});
	}

	/**
	 * When isShowLoading is false no loading indicator is shown, but dismissDialog is still called
	 * on both outcomes.
	 */
	@Override
	public void loadData(int pageNo, int pageSize, final boolean isShowLoading) {
		ShopApi.getInstance().getPublishedProducts(pageNo, pageSize, new Action0() {
					@Override
					public void call() {
						if (isShowLoading) {
							view.showLoading();
						}
					}
				}, new HttpSubscriber<PublishedActivityProductModel>() {
					@Override
					public void onApiError(int code, int errcode, String errmsg) {
						view.dismissDialog();
						view.showErrorMessage(code, errcode, errmsg);
					}

					@Override
					public void onSuccess(PublishedActivityProductModel listModel) {
						view.dismissDialog();
						view.showProductList(listModel);
					}
				});
	}

	@Override
	public void topProduct(String item_id, final int position) {
		ShopApi.getInstance().topGhostProduct(item_id, new Action0() {
					@Override
					public void call() {
						view.showLoading();
					}
				}, new HttpSubscriber<Boolean>() {
					@Override
					public void onApiError(int code, int errcode, String errmsg) {
						view.dismissDialog();
						view.showErrorMessage(code, errcode, errmsg);
					}

					@Override
					public void onSuccess(Boolean t) {
						view.dismissDialog();
						view.onRecommendSuccess(position);
					}
				});
	}

}
