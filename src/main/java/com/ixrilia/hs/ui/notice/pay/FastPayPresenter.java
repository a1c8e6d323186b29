/*
 * Presenter for the fast-pay screen that turns each view request into one ShopApi call and routes
 * the answer back to a nullable PayView. Every method hands ShopApi an Action0 start hook plus an
 * HttpSubscriber. The hook is a shared no-op for queryOrder, checkOrder and loadLooper, and for
 * the other methods shows loading when asked. The subscriber's onSuccess forwards the result to a
 * PayView callback, and its onApiError forwards the error triple to showErrorMessage. The only
 * state is the view, fixed at construction; every callback reads it through getView and does
 * nothing when it is null.
 */
package com.ixrilia.hs.ui.notice.pay;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.pay.model.FastEntanglementModel;
import com.ixrilia.hs.ui.notice.pay.model.FastLooperModel;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel;
import com.ixrilia.hs.ui.notice.pay.model.FastSaveModel;

import org.jetbrains.annotations.Nullable;

import rx.functions.Action0;

/**
 * 风靡付款P层
 */

public final class FastPayPresenter implements PayContract.PayPresenterContract {

    /**
     * Receives every result and error; when null, all responses are silently dropped.
     */
    @Nullable
    private final PayContract.PayView view;

    public FastPayPresenter(@Nullable PayContract.PayView view) {
        super();
        this.view = view;
    }

    /**
     * Single read point for all callbacks, so a null view silences every one of them the same way.
     */
    @Nullable
    public final PayContract.PayView getView() {
        return this.view;
    }

    /**
     * Requests the order status by code with no loading indicator; the raw String result goes to
     * onOrderQueried. No dismissDialog is called on either path, since nothing was shown.
     */
    @Override
    public void queryOrder(@Nullable String orderCode) {
        ShopApi.getInstance().getOrderStatus(orderCode, EmptyQueryOrderAction.INSTANCE, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(@Nullable String result) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    payView.onOrderQueried(result);
                }
            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                // The view is read as a BaseView here because showErrorMessage is declared there;
                // it is the same object as the PayView.
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }
            }
        });
    }


    /**
     * Same shape as queryOrder but calls getPayStatus and reports through onOrderChecked.
     * orderCode is not checked here, so a null code is handed to ShopApi as is.
     */
    @Override
    public void checkOrder(@Nullable final String orderCode) {
        ShopApi.getInstance().getPayStatus(orderCode, EmptyCheckOrderAction.INSTANCE, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(@Nullable String result) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    payView.onOrderChecked(result);
                }

            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }

            }
        });
    }

    /**
     * Fetches the package list. With showDialog true, the start action shows loading. Both
     * outcomes call dismissDialog before reporting, so the dialog is closed whether or not it was
     * shown.
     */
    @Override
    public void loadFastPackages(final boolean showDialog) {
        ShopApi.getInstance().getFastPackages(new Action0() {
            @Override
            public final void call() {
                // showDialog is captured per call, so each request decides on its own whether the
                // loading indicator appears.
                if (showDialog) {
                    BaseView baseView = FastPayPresenter.this.getView();
                    if (baseView != null) {
                        baseView.showLoading();
                    }
                }
            }
        }, new HttpSubscriber<FastPackageModel>() {
            @Override
            public void onSuccess(@Nullable FastPackageModel fastPackageModel) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    // Dismissing first means onFastPackagesLoaded runs with the loading dialog
                    // already closed.
                    payView.dismissDialog();
                    payView.onFastPackagesLoaded(fastPackageModel);
                }

            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    baseView.dismissDialog();
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }

            }
        });
    }

    /**
     * Creates a coin order from payType and packageId. coinNumber is not sent; the callback holds
     * it and returns it with the new order code. For example, packageId 3 and coinNumber 100 come
     * back as onCoinPaymentLoaded(code, 3, 100).
     */
    @Override
    public void loadCoinPayment(final int payType, final int packageId, final int coinNumber, boolean showDialog) {
        ShopApi.getInstance().createCoinOrder(payType, packageId, new Action0() {
            @Override
            public final void call() {
                if (showDialog) {
                    BaseView baseView = FastPayPresenter.this.getView();
                    if (baseView != null) {
                        baseView.showLoading();
                    }
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(@Nullable String orderCode) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    // packageId and coinNumber are the values captured from this call, not
                    // anything read from the response.
                    payView.onCoinPaymentLoaded(orderCode, packageId, coinNumber);
                }
            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    // Closes any loading indicator the start action may have shown before the
                    // error is reported.
                    baseView.dismissDialog();
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }

            }
        });
    }


    /**
     * Loads the entanglement model with the same optional-loading and dismiss-then-report pattern
     * as loadFastPackages, delivering it through onEntanglementLoaded.
     */
    @Override
    public void loadEntanglement(final boolean showDialog) {
        ShopApi.getInstance().getFastEntanglement(new Action0() {
            @Override
            public final void call() {
                if (showDialog) {
                    BaseView baseView = FastPayPresenter.this.getView();
                    if (baseView != null) {
                        baseView.showLoading();
                    }
                }
            }
        }, new HttpSubscriber<FastEntanglementModel>() {
            @Override
            public void onSuccess(@Nullable FastEntanglementModel model) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    payView.dismissDialog();
                    payView.onEntanglementLoaded(model);
                }
            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    baseView.dismissDialog();
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }
            }
        });
    }

    /**
     * Passes the seven settings values to ShopApi unchanged and in the same order. Nothing is
     * range-checked here, so minAge above maxAge, or any isArea or isShow value, is sent as given.
     */
    @Override
    public void saveFastSettings(int range, int configId, int sexId, int minAge, int maxAge, int isArea, int isShow, final boolean showDialog) {
        ShopApi.getInstance().saveFastSettings(range, configId, sexId, minAge, maxAge, isArea, isShow, new Action0() {
            @Override
            public final void call() {
                if (showDialog) {
                    BaseView baseView = FastPayPresenter.this.getView();
                    if (baseView != null) {
                        baseView.showLoading();
                    }

                }
            }
        }, new HttpSubscriber<FastSaveModel>() {
            @Override
            public void onSuccess(@Nullable FastSaveModel model) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    payView.dismissDialog();
                    // The saved model arrives after the dialog is dismissed, mirroring the error
                    // path so the view sees the same state either way.
                    payView.onFastSettingsSaved(model);
                }

            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    baseView.dismissDialog();
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }
            }
        });
    }

    /**
     * Fetches the looper record for recordId with the shared no-op start action, so no loading is
     * shown. Neither path calls dismissDialog; the model goes to onLooperLoaded.
     */
    @Override
    public void loadLooper(final int recordId) {
        ShopApi.getInstance().getFastLooper(recordId, EmptyLooperAction.INSTANCE, new HttpSubscriber<FastLooperModel>() {

            @Override
            public void onSuccess(@Nullable FastLooperModel model) {
                PayContract.PayView payView = FastPayPresenter.this.getView();
                if (payView != null) {
                    payView.onLooperLoaded(model);
                }

            }

            @Override
            public void onApiError(int errorCode, int causeType, @Nullable String cause) {
                BaseView baseView = FastPayPresenter.this.getView();
                if (baseView != null) {
                    baseView.showErrorMessage(errorCode, causeType, cause);
                }

            }
        });
    }

}
