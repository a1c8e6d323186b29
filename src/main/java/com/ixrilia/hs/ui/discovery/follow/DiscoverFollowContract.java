package com.ixrilia.hs.ui.discovery.follow;

import java.util.List;

/**
 * The discover feed page (DiscoverFollowFragment) and its presenter (DiscoverFollowPresenter).
 */
public interface DiscoverFollowContract {

    interface DiscoverFollowView {

        default void showLoading() {
        }

        void dismissDialog();

        /**
         * requestType is the http status or error type, errorType the business code.
         */
        void onRequestError(int requestType, int errorType, String msg);

        void onDataLoaded(List<DiscoveryFollowModel> models);

        void onRecommendLoaded(List<DiscoverFollowRecommendModel> models);

        void onReportSuccess(String showId);

        void onReportFailed(String showId);

        void onFollowSuccess(long userId, boolean isFromSheet);

        void onUnfollowSuccess(long userId, boolean isFromSheet);

        /**
         * The show id was marked "not like"; from is its adapter position.
         */
        void onItemRemoved(int id, int from);

        void onItemRemoveFailed(int position, int showId);

        void onDeleteSuccess(String msg, int position);

        default void onFirstShow() {
        }

        default void onLoadMore() {
        }
    }
}
