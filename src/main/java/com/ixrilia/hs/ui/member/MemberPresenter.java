package com.ixrilia.hs.ui.member;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.member.model.PackageModel;

import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Metadata;
import rx.functions.Action0;

@Metadata(bv = {1, 0, 3}, d1 = "\0,\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001B\u0011\u0012\b\u0010\u0012\u001a\u0004\u0018\u00010\u0010\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u0005\u0010\u0006J)\u0010\u000b\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u0002H\u0016\u00a2\u0006\u0004\b\u000b\u0010\fJ!\u0010\r\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\n\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\r\u0010\u000eJ!\u0010\u000f\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\n\u001a\u00020\tH\u0016\u00a2\u0006\u0004\b\u000f\u0010\u000eR\u0018\u0010\u0012\u001a\u0004\u0018\u00010\u00108\u0002@\u0002X\u0082\u000e\u00a2\u0006\u0006\n\u0004\b\u0005\u0010\u0011\u00a8\u0006\u0015", d2 = {"Lcom/ixrilia/hs/ui/member/b;", "Lcom/ixrilia/hs/ui/member/a$a;", "", "isShowDialog", "Lkotlin/i1;", "a", "(Z)V", "", "key", "", "payType", "d", "(Ljava/lang/String;IZ)V", "b", "(Ljava/lang/String;I)V", "c", "Lcom/ixrilia/hs/ui/member/a$b;", "Lcom/ixrilia/hs/ui/member/a$b;", "mView", "<init>", "(Lcom/ixrilia/hs/ui/member/a$b;)V", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
public final class MemberPresenter implements  MemberContract.PaymentPresenter{
    private  MemberContract.PackageView view;

    public MemberPresenter(@Nullable MemberContract.PackageView mView) {
        this.view = mView;
    }

    @Override
    public void loadPackages(boolean isShowDialog) {

        MemberApi.getInstance().getPackages(NoOpActionPackages.INSTANCE, new HttpSubscriber<List<? extends PackageModel>>() {
            @Override
            public void onApiError(int code, int subCode, @Nullable String message) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showErrorMessage(code, subCode, message);
                }
            }

            @Override
            public void onSuccess(@Nullable List<? extends PackageModel> data) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showPackages(data);
                }
            }
        });
    }

    @Override
    public void requestOrder(@Nullable String packageId, int payType) {

        MemberApi.getInstance().createOrder(packageId, payType, NoOpActionOrder.INSTANCE, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, @Nullable String message) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showErrorMessage(code, subCode, message);
                }
            }

            @Override
            public void onSuccess(@Nullable String data) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showOrderInfo(data);
                }
            }
        });
    }

    @Override
    public void requestPayParams(@Nullable String orderId, int payType) {

        MemberApi.getInstance().getPayParams(orderId, payType, NoOpActionPay.INSTANCE, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, @Nullable String message) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showErrorMessage(code, subCode, message);
                }
            }

            @Override
            public void onSuccess(@Nullable String result) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showPayParams(result);
                }
            }
        });
    }

    @Override
    public void pay(@Nullable String packageId, final int payType, boolean isShowDialog) {

        MemberApi.getInstance().pay(packageId, payType, new Action0() {
            @Override
            public final void call() {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.showLoading();
                }
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int code, int subCode, @Nullable String message) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.dismissDialog();
                    view.showErrorMessage(code, subCode, message);
                }
            }

            @Override
            public void onSuccess(@Nullable String result) {
                MemberContract.PackageView view = MemberPresenter.this.view;
                if (view != null) {
                    view.showPayResult(result, payType);
                }
            }
        });
    }
}
