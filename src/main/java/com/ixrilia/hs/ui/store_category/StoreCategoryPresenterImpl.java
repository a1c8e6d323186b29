/*
 * Connects the category screen to ShopApi. Each request gets an Action0 that shows the loading
 * dialog and an HttpSubscriber that closes it and then updates the view. On an API error only the
 * dialog is closed; the view gets no error callback.
 */
package com.ixrilia.hs.ui.store_category;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class StoreCategoryPresenterImpl implements StoreCategoryContract.StoreCategoryPresenter {

    /**
     * Held for the presenter's lifetime; every request callback reports to it.
     */
    private StoreCategoryContract.StoreCategoryView view;

    public StoreCategoryPresenterImpl(StoreCategoryContract.StoreCategoryView view) {
        this.view = view;
    }

    @Override
    public void loadCategories(long token, Integer type) {
		ShopApi.getInstance().getStoreCategoryList(token,type, new Action0() {
			@Override
			public void call() {
                view.showLoading();
			}
		}, new HttpSubscriber<List<StoreCategoryVo>>() {
			@Override
			public void onApiError(int code, int type, String message) {
                view.dismissDialog();
			}

			@Override
			public void onSuccess(List<StoreCategoryVo> result) {
                view.dismissDialog();
                // The result is passed as-is; showCategories treats null or empty as no
                // categories.
                view.showCategories(result);
			}
		});
    }


    @Override
    public void deleteCategory(int id) {
		ShopApi.getInstance().deleteStoreCategory(id, new Action0() {
			@Override
			public void call() {
                view.showLoading();
			}
		}, new HttpSubscriber<String>() {
			@Override
			public void onApiError(int code, int type, String message) {
                view.dismissDialog();
			}

			@Override
			public void onSuccess(String result) {
                view.dismissDialog();
                // The success result carries no id, so the view removes the row recorded when
                // delete was tapped.
                view.removeCategory();
			}
		});
    }

}
