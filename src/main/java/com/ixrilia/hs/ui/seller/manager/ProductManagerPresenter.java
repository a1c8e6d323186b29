/*
 * Turns the fragment's actions into ShopApi requests and reports results back to the
 * ProductManagerView it was built with. Each method gives ShopApi an Action0 and an
 * HttpSubscriber. For the batch actions and for removal, the Action0 shows the loading dialog.
 * Each onSuccess calls the matching view hook, which in the fragment reloads or edits the list.
 * Most onApiError handlers just close the dialog.
 */
package com.ixrilia.hs.ui.seller.manager;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

import rx.functions.Action0;

public class ProductManagerPresenter implements ProductManagerContract.Callback2 {
    private ProductManagerContract.ProductManagerView view;

    public ProductManagerPresenter(ProductManagerContract.ProductManagerView view) {
        this.view = view;
    }

    @Override
    public void loadProducts(int postStatus, int currentPage, int categoryId, String keyword) {
        ShopApi.getInstance().getManagerProducts(postStatus, currentPage, categoryId, keyword, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<ManagerVo>() {
            @Override
            public void onSuccess(ManagerVo managerVo) {
                view.showManagerInfo(managerVo);
                view.dismissDialog();
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }


    @Override
    public void takeOffSale(final List<Long> ids) {
        ShopApi.getInstance().takeOffSale(ids, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // The view reloads the list and tracks the ids.
                view.onSaleSuspended(ids);
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void cancelRecommend(List<Long> ids) {
        ShopApi.getInstance().cancelRecommend(ids, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // The view resets select-all and reloads.
                view.onRecommendCancelled();
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void recommendProducts(final List<Long> ids) {
        ShopApi.getInstance().recommendProducts(ids, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String str) {
                view.dismissDialog();
                // The view resets select-all and reloads.
                view.onRecommendSet();
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void removeProduct(long id) {
        ShopApi.getInstance().removeProduct(id, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }
        }, new HttpSubscriber() {
            @Override
            public void onSuccess(Object o) {
                view.onProductRemoved();
                view.dismissDialog();
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void putOnSale(final List<Long> ids) {
        ShopApi.getInstance().putOnSale(ids, new Action0() {
            @Override
            public void call() {
                view.showLoading();
            }

        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                view.dismissDialog();
                // The view reloads and tracks the ids.
                view.onPutOnSale(ids);
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void updateSort(long sellerId, Integer parentId) {
        ShopApi.getInstance().getStoreCategories(sellerId, parentId, new Action0() {
            @Override
            public void call() {
            }

        }, new HttpSubscriber<List<StoreCategoryVo>>() {
            @Override
            public void onSuccess(List<StoreCategoryVo> data) {
                view.showCategories(data);
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void setFreightTemplate(List<Long> ids, long freightId) {
        ShopApi.getInstance().setFreightTemplate(ids, freightId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber() {
            @Override
            public void onSuccess(Object o) {
                view.onFreightTemplateSet();
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
                view.dismissDialog();
            }
        });
    }

    @Override
    public void setCategory(List<Long> ids, long sortId) {
        ShopApi.getInstance().setCategory(ids, sortId, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber() {
            @Override
            public void onSuccess(Object o) {
                view.onCategorySet();
            }

            @Override
            public void onApiError(int code, int subCode, String msg) {
            }
        });
    }
}
