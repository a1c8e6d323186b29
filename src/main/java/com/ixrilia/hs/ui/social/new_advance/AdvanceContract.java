/*
 * Defines the view and presenter sides of the label browsing screen. Presenter methods start the
 * requests: blacklist removal, follow, store info, people by label and the blacklist itself.
 * Results come back through the view's callbacks. Several default methods in the view forward to
 * an abstract callback: showErrorMessage goes to onRequestError, showStoreInfo to
 * onStoreInfoLoaded, showPeopleList to onPeopleListLoaded, and onReportSuccess to onFollowResult.
 * An implementation therefore only writes the abstract callbacks.
 */
package com.ixrilia.hs.ui.social.new_advance;

import com.ixrilia.hs.ui.seller.personal.news.model.SellerStoreInfoModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

/**
 * Browsing the people of a label one by one (PreviewPeopleActivity / AdvancePresenterImpl).
 */
public interface AdvanceContract {

    interface AdvanceView {

        void dismissDialog();

        void onDataLoadFailed();

        void onDataEmpty();

        void onReloadClick();

        void onRequestError(int code, int errorCode, String errorMsg);

        void onStoreInfoLoaded(SellerStoreInfoModel storeInfoModel);

        void onPeopleListLoaded(PeopleListByLabelModel model);

        void onBlackListLoaded(BlackListModel model);

        /**
         * Result of reportUser (the follow/"entangle" request); "1" means today's count is used up.
         */
        void onFollowResult(String result);

        void onCompletionResult(String result, boolean isFriend);

        /**
         * Empty by default, so a presenter may call it even on views that show no loading state.
         */
        default void showLoading() {
        }

        default void showErrorMessage(int code, int subCode, String message) {
            onRequestError(code, subCode, message);
        }

        default void showStoreInfo(SellerStoreInfoModel storeInfoModel) {
            onStoreInfoLoaded(storeInfoModel);
        }

        default void showPeopleList(PeopleListByLabelModel model) {
            onPeopleListLoaded(model);
        }

        /**
         * Forwards the result unchanged, so a "1" here reaches onFollowResult with the meaning
         * documented there.
         */
        default void onReportSuccess(String result) {
            onFollowResult(result);
        }

        /**
         * single is true for one removed user, false for a batch removal.
         */
        default void onUnlockBlackListSuccess(String message, boolean single) {
        }
    }

    interface AdvancePresenter {

        void removeFromBlackList(int userId);

        void removeFromBlackListBatch(List<Integer> idList);

        void reportUser(long uid, int source, int position, boolean isShowDialog);

        void loadStoreInfo(long uid, boolean showDialog);

        void loadPeopleByLabel(int tagId, int page, int size, boolean isShowDialog);

        void loadBlackList(long userId);
    }
}
