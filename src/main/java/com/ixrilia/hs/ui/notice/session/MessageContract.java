package com.ixrilia.hs.ui.notice.session;

import com.ixrilia.hs.ui.notice.contacts.FriendsModel;

/**
 * The chat screen (P2PMessageCustomActivity) and the friend actions it offers
 * (FriendActionPresenter).
 */
public interface MessageContract {

    interface View2 {

        void onFriendInfoLoaded(FriendsModel model);

        void onDeleteSuccess(String message);

        void onAddBlacklistSuccess(String message);

        void onRemoveBlacklistSuccess(String message);

        void onSaveFailed(String message);

        void onLoadFailed(String message);

        void dismissDialog();

        void onLoadFinished();

        /**
         * The contact is now starred (1) or not (0).
         */
        void onFavoriteChanged(int state);

        /**
         * The chat partner's offline auto reply, JSON of OfflineReplyModel, or empty.
         */
        void onOfflineReply(String content);

        /**
         * A star change failed; status tells which state to restore.
         */
        void onFavoriteResult(int code, int status, String message);
    }

    interface Presenter {

        void requestFriendInfo(int userId);

        void requestOfflineReply(int userId);

        void addFavorite(long userId);

        void removeFavorite(long userId);

        void addToBlacklist(long userId);

        void removeFromBlacklist(long userId);

        void deleteFriend(String userId);

        void recordMessageSent(int userId, int type);

        void sendRobotMessage(String fromAccount, String toAccount, String content, int isDefaultMessage);
    }
}
