/*
 * Implements the show-publishing presenter over ShopApi: each method starts one request and maps
 * its outcome to the view, and every error goes through showErrorMessage. Requests that take a
 * loading flag pass a callback that shows the loading dialog only when that flag is true, and most
 * handlers dismiss the dialog before reporting. The public methods at the end are alternate names
 * that delegate to the contract methods.
 */
package com.ixrilia.hs.ui.show_order.seller;

import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

public class ShowOrderSellerPresenter implements ShowOrderContract.Presenter {

    /**
     * Set once in the constructor and used by every response handler for the presenter's lifetime.
     */
    private ShowOrderContract.View2 view;

    public ShowOrderSellerPresenter(ShowOrderContract.View2 view) {
        this.view = view;
    }

    /**
     * This is the callback given to ShopApi with the tag request. With loading false no dialog is
     * shown, so a silent refresh stays silent; the three helpers below follow the same pattern.
     */
    private void reloadAfterTags(boolean loading){
        if (loading)
            view.showLoading();
    }

    private void reloadAfterLabels(boolean loading){
        if (loading)
            view.showLoading();
    }

    private void reloadAfterPublish(boolean loading){
        if (loading)
            view.showLoading();
    }

    private void reloadAfterFollow(boolean loading){
        if (loading)
            view.showLoading();
    }

    @Override
    public void loadAuditStatus() {
        // Passes no loading callback, and neither handler dismisses a dialog, so this request runs
        // without a dialog of its own.
        ShopApi.getInstance().getDynamicAuditStatus(() -> {},
                new HttpSubscriber<DynamicAuditStatusModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.showErrorMessage(code, subCode, message);
                    }

                    @Override
                    public void onSuccess(DynamicAuditStatusModel data) {
                        view.showAuditStatus(data);
                    }
                });
    }

    @Override
    public void loadTags(boolean loading) {
        // Both handlers dismiss the dialog even when loading was false.
        ShopApi.getInstance().getTagNames(()->reloadAfterTags(loading),
                new HttpSubscriber<List<String>>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode,message);
                    }

                    @Override
                    public void onSuccess(List<String> data) {
                        view.dismissDialog();
                        view.showTagNames(data);
                    }
                });
    }

    @Override
    public void loadLabels(boolean loading) {
        ShopApi.getInstance().getCheckedLabels(()->reloadAfterLabels(loading),
                new HttpSubscriber<List<LabelCheckedListModel>>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode,message);
                    }

                    @Override
                    public void onSuccess(List<LabelCheckedListModel> data) {
                        view.dismissDialog();
                        view.showLabels(data);
                    }
                });

    }

    @Override
    public void publishShow(int goodsId, String showText, int isVideo, List<String> mediaList, int ratio, int videoWidth,
                            int videoHeight, List<Integer> userTag, List<Integer> tagsKidList, String musicName, String musicImage, String musicUrl,
                            String musicAuthor, long musicId, boolean loading) {
        // Passes the publish fields through in the same order; only loading is turned into the
        // dialog callback.
        ShopApi.getInstance().publishShow(goodsId, showText, isVideo, mediaList, ratio, videoWidth, videoHeight,
                userTag, tagsKidList, musicName, musicImage, musicUrl, musicAuthor, musicId, ()->reloadAfterPublish(loading),
                new HttpSubscriber<Integer>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, message);
                    }

                    @Override
                    public void onSuccess(Integer data) {
                        // On success the view receives the new show's id together with a null
                        // model.
                        view.showShowResult(data, null);
                    }
                });
    }

    @Override
    public void sendShowToUsers(long showId, List<Long> userIds) {
        // Runs with a no-op start callback, yet both handlers still dismiss any dialog the view
        // has open.
        ShopApi.getInstance().sendShowToUsers(showId,
                userIds,
                () -> {},
                new HttpSubscriber<String>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, message);
                    }

                    @Override
                    public void onSuccess(String data) {
                        view.dismissDialog();
                        view.showSendResult(data);
                    }
                });
    }

    @Override
    public void publishDiscovery(int type, int authorId, String topicName, int channelId, List<String> mediaItems,
                                 int status, int type_show, int is_sync_show, List<Integer> tagInfo, List<Integer> iRad_labelInfo,
                                 boolean loading) {
        // The loading flag becomes the dialog callback. Success goes through showPublishResult,
        // which by default reaches onShowPublished.
        ShopApi.getInstance().publishDiscovery(type, authorId, topicName, channelId, mediaItems, status, type_show, is_sync_show,
                tagInfo, iRad_labelInfo, ()->reloadAfterFollow(loading),
                new HttpSubscriber<DiscoveryFollowModel>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.dismissDialog();
                        view.showErrorMessage(code, subCode, message);
                    }

                    @Override
                    public void onSuccess(DiscoveryFollowModel data) {
                        view.dismissDialog();
                        view.showPublishResult(data);
                    }
                });

    }

    @Override
    public void searchTags(String key) {
        // Search results go to showTags, and neither handler shows or dismisses a dialog.
        ShopApi.getInstance().searchTags(key,
                () -> {},
                new HttpSubscriber<List<SearchTagListModel>>() {
                    @Override
                    public void onApiError(int code, int subCode, String message) {
                        view.showErrorMessage(code, subCode,message);
                    }

                    @Override
                    public void onSuccess(List<SearchTagListModel> data) {
                        view.showTags(data);
                    }
                });
    }

    /** The publish screen's name for loadAuditStatus. */
    public void requestAuditStatus() {
        loadAuditStatus();
    }

    /**
     * Saves an edited show (updateSellerGoodsShow): its goods, text, media, ratio and size, topics
     * and labels.
     */
    public void editShow(int showId, int goodsId, String content, int isVideo, List<String> media, int ratio, int width, int height,
                         List<Integer> topicIds, List<Integer> labelIds, boolean loading) {
        // Delegates to publishDiscovery with the arguments in the order given, so the result
        // arrives through showPublishResult.
        publishDiscovery(showId, goodsId, content, isVideo, media, ratio, width, height, topicIds, labelIds, loading);
    }

    /** Shares the published show with the chosen people (sendShowToUsers). */
    public void shareToFriends(int showId, List<Long> userIds) {
        // The int show id widens to long for sendShowToUsers, and the reply arrives through
        // showSendResult.
        sendShowToUsers(showId, userIds);
    }
}
