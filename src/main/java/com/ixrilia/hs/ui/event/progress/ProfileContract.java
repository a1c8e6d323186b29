package com.ixrilia.hs.ui.event.progress;

import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.mine.StatusModel;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.social.filter.FilterLabelModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

/**
 * The social card / user profile page and its presenter: loading the card or a user's page,
 * free (skip) and entangle (follow), the blacklist, and the user's social and search status.
 */
public interface ProfileContract {

    interface Presenter {

        /**
         * Loads one user's page. fromApi is handed back to onUserInfoLoaded: true ends a pending
         * revert return.
         */
        void loadUserInfo(long userId, boolean fromApi, boolean showLoading);

        /**
         * Loads the next social card.
         */
        void loadNextCard(boolean showLoading);

        /**
         * Frees (skips) the user on the card; the answer comes to onFollowSuccess.
         */
        void skipUser(long userId, boolean showLoading);

        /**
         * Entangles (follows) the user; type 0 from a user's page, 1 from the social card.
         */
        void followUser(long userId, int type, boolean showLoading);

        void cancelFollow(long userId);

        void notifyUserBlocked(long userId);

        void loadBlackListStatus(long userId);

        void addToBlackList(long userId);

        void removeFromBlackList(long userId);

        void loadUserStatus();

        void loadSocialStatus();

        void loadSearchStatus();
    }

    interface ProfileCallback {

        void onUserInfoLoaded(SellerStoreInfoModel data, boolean fromApi);

        /**
         * A failed load: code is the server's error code (423: the user blacklisted you).
         */
        void onSocialInfoUpdated(int code, int status, String message);

        void onFollowSuccess(String data);

        void onEntanglementResult(String msg);

        void onFollowCancelled(String result);

        void onBlackListAdded(String result);

        void onRemoveBlackSuccess(String result);

        void onBlackListStatusLoaded(BlackListModel blackListModel);

        void onStatusLoaded(StatusModel model);

        void onSocialStatusReceived(String message);

        void onSearchStatusLoaded(String message, boolean isAsc);

        void onFilterLabelSelected(FilterLabelModel model);

        void onFilterShown(String unused);

        void onLabelsLoaded(List<? extends LabelCheckedListModel> labels);

        void dismissDialog();
    }
}
