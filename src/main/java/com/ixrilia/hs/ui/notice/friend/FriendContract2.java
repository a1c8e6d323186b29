package com.ixrilia.hs.ui.notice.friend;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.friend.model.FriendsCircleModel;
import com.ixrilia.hs.ui.notice.friend.model.PairUserModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;

import org.jetbrains.annotations.Nullable;

import java.util.List;

import kotlin.Metadata;

/**
 * @packgename: com.ixrilia.hs.ui.notice.friend
 */

@Metadata(bv = {1, 0, 3},
        k = 1,
        mv = {1, 4, 0},
        d1 = {"\u0000\f\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0005\u0018\u00002\u00020\u0001:\u0002\u0004\u0005B\u0007¢\u0006\u0004\b\u0002\u0010\u0003¨\u0006\u0006"},
        d2 = {"Lcom/ixrilia/hs/ui/notice/friend/b;", "", "<init>", "()V", "a", "b", "app_xiaomiRelease"}
)
public final class FriendContract2 {

    @Metadata(bv = {1, 0, 3},
            k = 1,
            mv = {1, 4, 0},
            d1 = {"\u0000J\n\u0000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\u0019\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H&¢\u0006\u0004\b\u0005\u0010\u0006J\u001f\u0010\t\u001a\u00020\u00042\u000e\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u0007H&¢\u0006\u0004\b\t\u0010\nJ'\u0010\u000e\u001a\u00020\u00042\u000e\u0010\u000b\u001a\n\u0012\u0004\u0012\u00020\b\u0018\u00010\u00072\u0006\u0010\r\u001a\u00020\fH&¢\u0006\u0004\b\u000e\u0010\u000fJ!\u0010\u0012\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u00102\u0006\u0010\u0011\u001a\u00020\fH&¢\u0006\u0004\b\u0012\u0010\u0013J\u001f\u0010\u0015\u001a\u00020\u00042\u000e\u0010\u0003\u001a\n\u0012\u0004\u0012\u00020\u0014\u0018\u00010\u0007H&¢\u0006\u0004\b\u0015\u0010\nJ\u001f\u0010\u0019\u001a\u00020\u00042\u0006\u0010\u0017\u001a\u00020\u00162\u0006\u0010\u0018\u001a\u00020\u0016H&¢\u0006\u0004\b\u0019\u0010\u001aJ#\u0010\u001e\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u001b2\b\u0010\u001d\u001a\u0004\u0018\u00010\u001cH&¢\u0006\u0004\b\u001e\u0010\u001f¨\u0006 "},
            d2 = {"com/ixrilia/hs/ui/notice/friend/b$b", "Lcom/ixrilia/hs/base/h;", "Lcom/ixrilia/hs/ui/notice/friend/model/FriendsCircleModel;", "data", "Lkotlin/i1;", "G4", "(Lcom/ixrilia/hs/ui/notice/friend/model/FriendsCircleModel;)V", "", "Lcom/ixrilia/hs/ui/user/follow/UserFollowPeopleListModel;", "B5", "(Ljava/util/List;)V", "model", "", "isAll", "b0", "(Ljava/util/List;Z)V", "", "isRefresh", "n", "(Ljava/lang/String;Z)V", "Lcom/ixrilia/hs/ui/notice/friend/model/PairUserModel;", "t3", "", "status", "position", "x8", "(II)V", "Lcom/ixrilia/hs/ui/notice/contacts/FriendsModel;", "Lcom/netease/nimlib/sdk/msg/model/RecentContact;", "recent", "z2", "(Lcom/ixrilia/hs/ui/notice/contacts/FriendsModel;Lcom/netease/nimlib/sdk/msg/model/RecentContact;)V", "app_xiaomiRelease"}
    )
    public interface FriendView extends BaseView {
        void showFollowUsers(@Nullable List<UserFollowPeopleListModel> data);

        void showFriendsCircle(@Nullable FriendsCircleModel data);

        void showAllFollowUsers(@Nullable List<UserFollowPeopleListModel> model, boolean isAll);

        void showRefresh(@Nullable String data, boolean isRefresh);

        void showPairUsers(@Nullable List<PairUserModel> data);

        void updateStatus(int status, int position);

        void showRecentContact(@Nullable FriendsModel data, @Nullable RecentContact recent);
    }

    @Metadata(bv = {1, 0, 3},
            k = 1,
            mv = {1, 4, 0},
            d1 = {"\u0000.\n\u0000\n\u0002\u0010\u0000\n\u0002\u0010\b\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0010\t\n\u0002\b\f\bf\u0018\u00002\u00020\u0001J!\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\b\u0010\u0005\u001a\u0004\u0018\u00010\u0004H&¢\u0006\u0004\b\u0007\u0010\bJ'\u0010\f\u001a\u00020\u00062\u0006\u0010\t\u001a\u00020\u00022\u0006\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\u0002H&¢\u0006\u0004\b\f\u0010\rJ\u001f\u0010\u0010\u001a\u00020\u00062\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0002H&¢\u0006\u0004\b\u0010\u0010\u0011J\u001f\u0010\u0014\u001a\u00020\u00062\u0006\u0010\u000f\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u0012H&¢\u0006\u0004\b\u0014\u0010\u0015J)\u0010\u001a\u001a\u00020\u00062\u0010\u0010\u0018\u001a\f\u0012\u0006\u0012\u0004\u0018\u00010\u0017\u0018\u00010\u00162\u0006\u0010\u0019\u001a\u00020\u0012H&¢\u0006\u0004\b\u001a\u0010\u001bJ/\u0010\u001e\u001a\u00020\u00062\u0006\u0010\u001c\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u001d\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u0012H&¢\u0006\u0004\b\u001e\u0010\u001fJ7\u0010!\u001a\u00020\u00062\u0006\u0010\u001c\u001a\u00020\u00022\u0006\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u001d\u001a\u00020\u00022\u0006\u0010\u0013\u001a\u00020\u00122\u0006\u0010 \u001a\u00020\u0012H&¢\u0006\u0004\b!\u0010\"¨\u0006#"},
            d2 = {"com/ixrilia/hs/ui/notice/friend/b$a", "", "", "userId", "Lcom/netease/nimlib/sdk/msg/model/RecentContact;", "recent", "Lkotlin/i1;", "e", "(ILcom/netease/nimlib/sdk/msg/model/RecentContact;)V", "targetUid", "status", "position", "f", "(III)V", "page", "size", "Z", "(II)V", "", "isShowDialog", "d", "(IZ)V", "", "", "messageIds", "isRefresh", "a", "(Ljava/util/List;Z)V", "isRead", "pageSize", "b", "(IIIZ)V", "isLoadingAll", "c", "(IIIZZ)V", "app_xiaomiRelease"}
    )
    public interface FriendPresenter {
        void loadPairUsers(int page, int size);

        void markMessagesRead(@Nullable List<Long> messageIds, boolean isRefresh);

        void loadFollowUsers(int uid, int offset, int limit, boolean isShowDialog);

        void loadAllFollowUsers(int uid, int offset, int limit, boolean isShowDialog, boolean isLoadingAll);

        void loadFriendsCircle(int uid, boolean isShowDialog);

        void openRecentContact(int userId, @Nullable RecentContact recent);

        void updateFollowStatus(int targetUid, int status, int position);
    }

}
