/*
 * Loads the category list through ShopApi and passes it to the CategoryView. The loading dialog
 * opens through the hook and closes before the result or error is delivered.
 */
package com.ixrilia.hs.ui.category;

import java.util.List;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import rx.functions.Action0;

public class CategoryPresenter implements CategoryContract.CategoryModel {

    private CategoryContract.CategoryView view;

    public CategoryPresenter(CategoryContract.CategoryView view) {
        this.view = view;
    }

    @Override
    public void loadCategories(int page, int pageSize) {
        ShopApi.getInstance().getCategories(page, pageSize, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<CategoryVo>>() {
            @Override
            public void onApiError(int prime, int code, String message) {
                view.dismissDialog();
                view.showErrorMessage(prime, code, message);
            }

            @Override
            public void onSuccess(List<CategoryVo> categorys) {
                view.dismissDialog();
                // The list is passed on unchecked. CategoryFragment reads its first element, so an
                // empty list would fail there.
                view.onCategoriesLoaded(categorys);
            }
        });
    }
}
