package com.ixrilia.hs.ui.homepager.recommend;

/**
 * The home channel pages' contract. The pages name the same callbacks differently, so each one
 * has a no-op default and a page overrides the ones it uses: loadPage and loadMore answer with the
 * first group, loadChannelModules and loadMoreResults with the second.
 */
public interface UserFollowPresenter {

    interface UserFollowView {
        // loadPage / loadMore
        /** The page is about to load (HotChannelFragment shows its loading dialog here). */
        default void loadPageData() {
        }

        default void onShowLoading() {
        }

        default void onHideLoading() {
        }

        default void showChannelContent(String data) {
        }

        default void showMoreItems(String content) {
        }

        default void onRequestFinished() {
        }

        default void onLoadError(int responseCode, int errorCode, String errorMessage) {
        }

        default void onFavorited(String id, long status) {
        }

        default void onUnfavorited(String id, long status) {
        }

        // loadChannelModules / loadMoreResults
        default void showLoading() {
        }

        default void onModulesLoaded(String msgJson) {
        }

        default void onResultLoaded(String msgJson) {
        }

        default void onRequestFinish() {
        }

        default void onError(int type, int error, String msg) {
        }

        default void onLoadStart() {
        }

        default void onLoadEnd() {
        }

        default void onProgress(String url, long progress) {
        }

        default void onComplete(String url, long result) {
        }

        default void onPageChanged(int position) {
        }

        // follow / cancelFollow / openPush / cancelPush
        default void onFollowSuccess(String pageDescription, long userId) {
        }

        default void onCancelFollowSuccess(String pageDescription, long userId) {
        }

        default void onPushEnabled() {
        }

        default void onPushDisabled() {
        }
    }

    void loadPage(Integer channel, Integer random, Integer sub);

    void loadMore(int page, int queryType, int size);

    void loadChannelModules(Integer channel, Integer page, Integer sub);

    void loadMoreResults(int page, int queryType, int size);

    void follow(long userId, String pageDescription);

    void cancelFollow(long userId, String pageDescription);

    void openPush(long sellerId);

    void cancelPush(long sellerId);
}
