/*
 * Sends create and rename requests through ShopApi. It shows the loading dialog when a request
 * starts and closes it on error or success. On rename success the view is told before the dialog
 * is closed; on add success the dialog is closed first.
 */
package com.ixrilia.hs.ui.store_category.add;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class AddStoreCategoryPresenterImpl implements AddStoreCategoryContract.AddStoreCategoryPresenter {

    private AddStoreCategoryContract.AddStoreCategoryView view;

    public AddStoreCategoryPresenterImpl(AddStoreCategoryContract.AddStoreCategoryView view) {
        this.view = view;
    }

    @Override
    public void saveCategory(String name, int id) {
		ShopApi.getInstance().updateStoreCategory(id, name, new Action0() {
			@Override
			public void call() {
                view.showLoading();
			}
		}, new HttpSubscriber<String>() {
			@Override
			public void onApiError(int code, int type, String message) {
                // Only the dialog is closed, so the screen stays open with the typed name, and
                // saving again sends a new request.
                view.dismissDialog();
			}

			@Override
			public void onSuccess(String result) {
                // onEditSuccess runs before dismissDialog here; the view's onEditSuccess finishes
                // the activity.
                view.onEditSuccess();
                view.dismissDialog();
			}
		});
    }

    @Override
    public void addCategory(String name) {
		ShopApi.getInstance().addStoreCategory(name, new Action0() {
			@Override
			public void call() {
                view.showLoading();
			}
		}, new HttpSubscriber<String>() {
			@Override
			public void onApiError(int code, int type, String message) {
                // As with rename, a failed add only closes the dialog and leaves the screen open.
                view.dismissDialog();
			}

			@Override
			public void onSuccess(String result) {
                view.dismissDialog();
                view.onAddSuccess();
			}
		});
    }
}
