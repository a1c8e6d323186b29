package com.ixrilia.hs.ui.member;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.member.model.PackageModel;

import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0005\u0018\u00002\u00020\u0001:\u0002\u0004\u0005B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0006", d2 = {"Lcom/ixrilia/hs/ui/member/a;", "", "<init>", "()V", "a", "b", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
public final class MemberContract {

    @Metadata(bv = {1, 0, 3}, d1 = "\0&\n\0\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0007\bf\u0018\u00002\u00020\u0001J\u001f\u0010\u0006\u001a\u00020\u00052\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002H&\u00a2\u0006\u0004\b\u0006\u0010\u0007J!\u0010\f\u001a\u00020\u00052\b\u0010\t\u001a\u0004\u0018\u00010\b2\u0006\u0010\u000b\u001a\u00020\nH&\u00a2\u0006\u0004\b\f\u0010\rJ\u0019\u0010\u000e\u001a\u00020\u00052\b\u0010\t\u001a\u0004\u0018\u00010\bH&\u00a2\u0006\u0004\b\u000e\u0010\u000fJ\u0019\u0010\u0010\u001a\u00020\u00052\b\u0010\t\u001a\u0004\u0018\u00010\bH&\u00a2\u0006\u0004\b\u0010\u0010\u000f\u00a8\u0006\u0011", d2 = {"com/ixrilia/hs/ui/member/a$b", "Lcom/ixrilia/hs/base/h;", "", "Lcom/ixrilia/hs/ui/member/model/PackageModel;", "data", "Lkotlin/i1;", "a", "(Ljava/util/List;)V", "", "result", "", "payType", "t1", "(Ljava/lang/String;I)V", "k", "(Ljava/lang/String;)V", "j", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
    public interface PackageView extends BaseView {
        void showPackages(@Nullable List<? extends PackageModel> data);

        void showPayParams(@Nullable String result);

        void showOrderInfo(@Nullable String result);

        void showPayResult(@Nullable String result, int payType);
    }


    @Metadata(bv = {1, 0, 3}, d1 = "\0\"\n\0\n\u0002\u0010\0\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0010\b\n\u0002\b\u0007\bf\u0018\u00002\u00020\u0001J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u0005\u0010\u0006J)\u0010\u000b\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\n\u001a\u00020\t2\u0006\u0010\u0003\u001a\u00020\u0002H&\u00a2\u0006\u0004\b\u000b\u0010\fJ!\u0010\r\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\n\u001a\u00020\tH&\u00a2\u0006\u0004\b\r\u0010\u000eJ!\u0010\u000f\u001a\u00020\u00042\b\u0010\b\u001a\u0004\u0018\u00010\u00072\u0006\u0010\n\u001a\u00020\tH&\u00a2\u0006\u0004\b\u000f\u0010\u000e\u00a8\u0006\u0010", d2 = {"com/ixrilia/hs/ui/member/a$a", "", "", "isShowDialog", "Lkotlin/i1;", "a", "(Z)V", "", "key", "", "payType", "d", "(Ljava/lang/String;IZ)V", "b", "(Ljava/lang/String;I)V", "c", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
    public interface PaymentPresenter {
        void loadPackages(boolean isShowDialog);

        void requestOrder(@Nullable String key, int payType);

        void requestPayParams(@Nullable String key, int payType);

        void pay(@Nullable String key, int payType, boolean isShowDialog);

    }
}
