package com.ixrilia.hs.ui.label;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

/**
 * Each request gives ShopApi an Action0 that shows loading, only when isBusy where that flag
 * exists. Both callbacks dismiss the dialog before they report.
 */
public class LabelCheckedPresenter implements LabelContract.LabelPresenter {
    private LabelContract.LabelView view;

    public LabelCheckedPresenter(LabelContract.LabelView view) {
        this.view = view;
    }

    @Override
    public void updateCheckedLabels(List<Integer> labelId, final boolean isBusy) {
        ShopApi.getInstance().updateCheckedLabels(labelId, new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                // The string returned on success is handed to showError for the view to present.
                view.showError(model);
            }
        });
    }

    @Override
    public void addLabel(String color, String describe,
                         String emoji, Integer id,
                         String level, String title,
                         String highlight,
                         List<Integer> labelIds) {
        // Arguments follow ShopApi.addLabel's order, not this method's. The slots passed null are
        // never filled from here.
        ShopApi.getInstance().addLabel(null, null,
                level, emoji, null, color, describe, id
                , title, highlight, labelIds, new Action0() {
                    @Override
                    public void call() {
                        // addLabel has no isBusy flag, so loading is always shown.
                        view.showLoading();
                    }
                }, new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int canShow, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, canShow, message);
                    }

                    @Override
                    public void onSuccess(String model) {
                        view.dismissDialog();
                        view.showError(model);
                    }
                });
    }

    @Override
    public void updateChildLabels(int parentId, List<Integer> labelId, final boolean isBusy) {
        ShopApi.getInstance().updateChildLabels(parentId, labelId, new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(String model) {
                view.dismissDialog();
                // Child updates report success through showUpdateError instead of showError, so
                // the view can tell the two requests apart.
                view.showUpdateError(model);
            }
        });
    }

    @Override
    public void loadLabels(int labelId, final boolean isBusy) {
        ShopApi.getInstance().loadLabels(labelId, new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> model) {
                view.dismissDialog();
                view.showLabels(model);
            }
        });
    }

    @Override
    public void loadChildLabels(int labelId, List<Integer> checkedIds, final boolean isBusy) {
        ShopApi.getInstance().loadChildLabels(labelId, checkedIds, new Action0() {
            @Override
            public void call() {
                if (isBusy) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<List<LabelCheckedListModel>>() {
            @Override
            public void onApiError(int code, int canShow, String message) {
                view.dismissDialog();
                view.showErrorMessage(code, canShow, message);
            }

            @Override
            public void onSuccess(List<LabelCheckedListModel> model) {
                view.dismissDialog();
                view.showChildLabels(model);
            }
        });
    }
}
