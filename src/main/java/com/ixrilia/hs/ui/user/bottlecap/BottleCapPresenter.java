package com.ixrilia.hs.ui.user.bottlecap;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.notice.pay.model.FastPackageModel;

import org.jetbrains.annotations.Nullable;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0.\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\u00002\u00020\u0001B\u0011\u0012\b\u0010\u0016\u001a\u0004\u0018\u00010\u0012\u00a2\u0006\u0004\b\u0017\u0010\u0018J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006J/\u0010\u000b\u001a\u00020\u00042\u0006\u0010\b\u001a\u00020\u00072\u0006\u0010\t\u001a\u00020\u00072\u0006\u0010\n\u001a\u00020\u00072\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ\u0019\u0010\u000f\u001a\u00020\u00042\b\u0010\u000e\u001a\u0004\u0018\u00010\rH\u0016\u00a2\u0006\u0004\b\u000f\u0010\u0010J\u0019\u0010\u0011\u001a\u00020\u00042\b\u0010\u000e\u001a\u0004\u0018\u00010\rH\u0016\u00a2\u0006\u0004\b\u0011\u0010\u0010R\u001b\u0010\u0016\u001a\u0004\u0018\u00010\u00128\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u000f\u0010\u0013\u001a\u0004\b\u0014\u0010\u0015\u00a8\u0006\u0019", d2 = {"Lcom/ixrilia/hs/ui/user/bottlecap/c;",
        "Lcom/ixrilia/hs/ui/user/bottlecap/b$a;", "", "isShowDialog", "Lkotlin/i1;", "c", "(Z)V", "", "payType",
        "packageId", "coinNumber", "d", "(IIIZ)V", "", "orderCod", "a", "(Ljava/lang/String;)V", "b",
        "Lcom/ixrilia/hs/ui/user/bottlecap/b$b;", "Lcom/ixrilia/hs/ui/user/bottlecap/b$b;", "e",
        "()Lcom/ixrilia/hs/ui/user/bottlecap/b$b;", "mView", "<init>",
        "(Lcom/ixrilia/hs/ui/user/bottlecap/b$b;)V", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
public final class BottleCapPresenter implements BottleCapContract.Presenter {
    @Nullable
    private final BottleCapContract.View2 mView;

    @Override
    public void queryOrderStatus(@Nullable final String orderCode) {
        ShopApi.getInstance().getOrderStatus(orderCode, EmptyOrderStatusAction.INSTANCE, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorNumber, int callApiErrorNum, @Nullable final String errorMsg) {
                final BaseView view = BottleCapPresenter.this.getMView();
                if (view != null) {
                    view.showErrorMessage(errorNumber, callApiErrorNum, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable final String model) {
                final BottleCapContract.View2 view = BottleCapPresenter.this.getMView();
                if (view != null) {
                    view.showOrderStatus(model);
                }
            }
        });
    }

    @Override
    public void queryPayStatus(@Nullable final String payCode) {
        ShopApi.getInstance().getPayStatus(payCode, EmptyPayStatusAction.INSTANCE, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorNumber, int callApiErrorNum, @Nullable final String errorMsg) {
                final BaseView view = BottleCapPresenter.this.getMView();
                if (view != null) {
                    view.showErrorMessage(errorNumber, callApiErrorNum, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable final String model) {
                final BottleCapContract.View2 view = BottleCapPresenter.this.getMView();
                if (view != null) {
                    view.showPayStatus(model);
                }
            }
        });
    }

    @Override
    public void loadFastPackages(final boolean isShowDialog) {
        ShopApi.getInstance().getFastPackages(new rx.functions.Action0() {
            @Override
            public final void call() {
                if (isShowDialog) {
                    final BaseView mView = BottleCapPresenter.this.getMView();
                    if (mView != null) {
                        mView.showLoading();
                    }
                }
            }
        }, new HttpSubscriber<FastPackageModel>() {
            @Override
            public void onApiError(int errorNumber, int callApiErrorNum, @Nullable final String errorMsg) {
                final BaseView view = BottleCapPresenter.this.getMView();
                if (view != null) {
                    final BaseView commView = view;
                    commView.dismissDialog();
                    commView.showErrorMessage(errorNumber, callApiErrorNum, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable final FastPackageModel model) {
                final BottleCapContract.View2 view = BottleCapPresenter.this.getMView();
                if (view != null) {
                    final BottleCapContract.View2 commView = view;
                    view.dismissDialog();
                    commView.showFastPackages(model);
                }
            }
        });
    }

    @Override
    public void createOrder(final int payType, final int packageId, final int coinNumber, final boolean isShowDialog) {
        ShopApi.getInstance().createCoinOrder(payType, packageId, new rx.functions.Action0() {
            @Override
            public final void call() {
                if (isShowDialog) {
                    BaseView mView = BottleCapPresenter.this.getMView();
                    if (mView != null) {
                        mView.showLoading();
                    }
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int errorNumber, int callApiErrorNum, @Nullable String errorMsg) {
                final BaseView mView = BottleCapPresenter.this.getMView();
                if (mView != null) {
                    final BaseView commView = mView;
                    commView.dismissDialog();
                    commView.showErrorMessage(errorNumber, callApiErrorNum, errorMsg);
                }
            }

            @Override
            public void onSuccess(@Nullable final String model) {
                BottleCapContract.View2 mView = BottleCapPresenter.this.getMView();
                if (mView != null) {
                    mView.onOrderCreated(model, packageId, coinNumber);
                }
            }
        });
    }

    @Nullable
    public final BottleCapContract.View2 getMView() {
        return this.mView;
    }

    public BottleCapPresenter(@Nullable final BottleCapContract.View2 mView) {
        this.mView = mView;
    }
}
