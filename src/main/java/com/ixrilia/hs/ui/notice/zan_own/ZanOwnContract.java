package com.ixrilia.hs.ui.notice.zan_own;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0005\u0018\u00002\u00020\u0001:\u0002\u0004\u0005B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0006"}, d2 = {"Lcom/ixrilia/hs/ui/notice/zan_own/b;", "", "<init>", "()V", "a", "b", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
public final class ZanOwnContract {

    @Metadata(bv = {1, 0, 3}, d1 = {"\u0000\u0018\n\u0000\n\u0002\u0018\u0002\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\u001f\u0010\u0006\u001a\u00020\u00052\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002H&¢\u0006\u0004\b\u0006\u0010\u0007¨\u0006\b"}, d2 = {"com/ixrilia/hs/ui/notice/zan_own/b$b", "Lcom/ixrilia/hs/base/h;", "", "Lcom/ixrilia/hs/ui/discovery/follow/DiscoveryFollowModel$DouSuoModel;", "data", "Lkotlin/i1;", "a", "(Ljava/util/List;)V", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
    public interface DouSuoDataView extends BaseView {
        void showList(@Nullable List<? extends DiscoveryFollowModel.DouSuoModel> list);
    }

    @Metadata(bv = {1, 0, 3}, d1 = {"\u0000\"\n\u0000\n\u0002\u0010\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0010\t\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0006\bf\u0018\u00002\u00020\u0001J7\u0010\u000b\u001a\u00020\n2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0007\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\bH&¢\u0006\u0004\b\u000b\u0010\fJ/\u0010\u000e\u001a\u00020\n2\u0006\u0010\r\u001a\u00020\u00042\u0006\u0010\u0006\u001a\u00020\u00022\u0006\u0010\u0007\u001a\u00020\u00022\u0006\u0010\t\u001a\u00020\bH&¢\u0006\u0004\b\u000e\u0010\u000f¨\u0006\u0010"}, d2 = {"com/ixrilia/hs/ui/notice/zan_own/b$a", "", "", "type", "", "objectId", "page", "size", "", "isShowDialog", "Lkotlin/i1;", "a", "(IJIIZ)V", "productId", "b", "(JIIZ)V", "app_xiaomiRelease"}, k = 1, mv = {1, 4, 0})
    public interface ZanOwnRequester {
        void requestPage(int type, long objectId, int page, int size, boolean isShowDialog);

        void requestByProductId(long productId, int page, int size, boolean isShowDialog);
    }
}
