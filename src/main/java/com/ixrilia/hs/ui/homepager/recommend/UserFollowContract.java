/*
 * Adapts the shared view callbacks to four methods that a follow page implements. Both finish
 * callbacks end in hideLoading, and both error callbacks end in onRequestError with their
 * arguments in the same order; onModulesLoaded leads to showModules and showMoreItems to showMore.
 */
package com.ixrilia.hs.ui.homepager.recommend;

/**
 * The follow channel's page: the same loads as the other channel pages (UserFollowModel), under
 * the names this page uses for them.
 */
public interface UserFollowContract {

    interface UserFollowView extends UserFollowPresenter.UserFollowView {
        void hideLoading();

        void onRequestError(int requestType, int errorType, String errorMessage);

        void showModules(String data);

        void showMore(String data);

        @Override
        default void onModulesLoaded(String msgJson) {
            showModules(msgJson);
        }

        /**
         * Only the loadMore callback reaches showMore; onResultLoaded, the answer to
         * loadMoreResults, keeps its no-op default here.
         */
        @Override
        default void showMoreItems(String content) {
            showMore(content);
        }

        @Override
        default void onRequestFinish() {
            hideLoading();
        }

        @Override
        default void onRequestFinished() {
            hideLoading();
        }

        @Override
        default void onError(int type, int error, String msg) {
            onRequestError(type, error, msg);
        }

        @Override
        default void onLoadError(int responseCode, int errorCode, String errorMessage) {
            onRequestError(responseCode, errorCode, errorMessage);
        }
    }
}
