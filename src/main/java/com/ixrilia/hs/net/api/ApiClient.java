package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.HttpEngine;

import java.util.List;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * A second facade over the shared HttpEngine, shaped like ShopApi: each method builds the service,
 * composes netClient.onStart(action0) and netClient.resultTransformer(), and subscribes the given
 * subscriber.
 */
public class ApiClient {

    private static volatile ApiClient instance;
    private HttpEngine netClient;

    private ApiClient() {
        netClient = HttpEngine.getInstance();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /** appv2/userinfo: the profile of a chat peer (a seller's user_type is 4). */
    public void getSellerInfo(long userId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserInfo(userId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv2/useritems: a page of the seller's products (seller profile page). */
    public void getUserItems(long userId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getUserItems(userId, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv2_1/messagepush: copies a sent chat message to the server (message_type 1 when empty). */
    public void sendMessage(String fromUid, String toUid, String message, int messageType, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).sendMessage(fromUid, toUid, message, messageType).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * channelId goes out as "status"; null leaves it out.
     */
    public void getStoreCategories(long userId, Integer channelId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getStoreCategories(userId, channelId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * The goods of one store category (itemId is the category's sort id).
     */
    public void getSellerCategoryGoods(long userId, int pageNum, int pageSize, int itemId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGoodsSortInfo(userId, pageNum, pageSize, itemId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv5/system/switch: the lottery and partner switches. */
    public void getSwitchStatus(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSystemSwitch().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv7/getLotteryInfo: joins the home lottery. */
    public void requestLottery(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getLotteryInfo().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** ghostmarket/getSetting: the home "second floor" settings. */
    public void requestGhostSetting(Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getGhostSetting().compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv3/channels: a home channel's tabs and modules (null values are left out). */
    public void getChannels(Integer channel, Integer random, Integer sub, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getChannels(channel, random, sub).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv3/modules: the next page of a module's list (qt is the module's query_type). */
    public void getModules(int page, int qt, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getModules(page, qt, size).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv5_2/user/info: the old seller page's user info and product lists. */
    public void getSellerPersonalInfo(String uid, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerPersonalInfo(uid).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv5_2/user/goodsSortInfo: a page of the seller's products in category sortId (0: all). */
    public void getMostPopular(String uid, int sortId, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getSellerGoodsSortInfo(uid, page, size, sortId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv5_2/goods/allowPush: the seller's new goods are pushed again. */
    public void allowGoodsPush(long sellerUid, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).allowGoodsPush(sellerUid).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv2_3/users/covers: the seller page's banners (uploaded file keys, in order). */
    public void uploadBanners(List<String> banners, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).uploadCovers(banners).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /** appv5_2/goods/cancelPush: the seller's new goods are no longer pushed. */
    public void cancelGoodsPush(long sellerUid, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).cancelGoodsPush(sellerUid).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    /**
     * appv5/orders/all/seller: a page of the seller's orders (buyerId null: every buyer). type names
     * the old list asking and is not sent.
     */
    public void loadSellerOrders(int type, int userId, Integer buyerId, int totalPages, int page, int size, Action0 action0, Subscriber subscriber) {
        netClient.createService(OrderApi.class).getSellerOrdersByBuyer(userId, buyerId, page, size, totalPages).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
}
