/*
 * Turns the category screen's requests into ShopApi calls and routes each result back to the view.
 * Each call passes an Action0 that shows the loading dialog and an HttpSubscriber whose error and
 * success paths both dismiss that dialog before reporting.
 */
package com.ixrilia.hs.ui.books.all;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

/**
 * <P>类的描述： 全部书单-分类Presenter</P>
 */

public class AllBookCategoryPresenter implements AllBookCategoryContract.Presenter {
    /**
     * Held for the presenter's whole life; every callback reaches the screen through it.
     */
    private AllBookCategoryContract.View2 view;

    public AllBookCategoryPresenter(AllBookCategoryContract.View2 view) {
        this.view = view;
    }

    @Override
    public void saveFeatures(int zhuanti_id, List<Integer> featureList) {
        // zhuanti_id and featureList are passed through unchanged; on success the server's message
        // goes to onSaveSuccess.
        ShopApi.getInstance().saveBookFeatures(zhuanti_id, featureList, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, errorMsg);
            }

            @Override
            public void onSuccess(String message) {
                view.dismissDialog();
                view.onSaveSuccess(message);
            }
        });
    }

    @Override
    public void loadCategories() {
        ShopApi.getInstance().getBookCategories(new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<List<AllBookCategoryModel>>() {
            @Override
            public void onApiError(int errorCode, int subCode, String errorMsg) {
                view.dismissDialog();
                view.showErrorMessage(errorCode, subCode, errorMsg);
            }

            @Override
            public void onSuccess(List<AllBookCategoryModel> datas) {
                view.dismissDialog();
                // The list is handed over as received; the screen replaces its rows with it and
                // recomputes the save button.
                view.showCategories(datas);
            }
        });
    }
}
