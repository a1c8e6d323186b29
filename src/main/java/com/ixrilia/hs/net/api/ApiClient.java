package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.HttpEngine;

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
}
