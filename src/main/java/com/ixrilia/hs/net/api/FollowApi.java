package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.HttpEngine;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Follow calls of the message screens (the fans list and following back), built like ShopApi:
 * service, onStart(action0), resultTransformer, then the given subscriber.
 */
public class FollowApi {
    private static volatile FollowApi instance;
    private HttpEngine netClient;

    private FollowApi() {
        netClient = HttpEngine.getInstance();
    }

    public static FollowApi getInstance() {
        if (instance == null) {
            synchronized (FollowApi.class) {
                if (instance == null) {
                    instance = new FollowApi();
                }
            }
        }
        return instance;
    }

    /**
     * The users following userId (all of them, mutual or not), pageSize per page.
     */
    public void loadFans(long userId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).getFollowUserList(userId, 0, page, pageSize).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }

    public void follow(long authorId, Action0 action0, Subscriber subscriber) {
        netClient.createService(ApiService.class).followAuthor(authorId).compose(netClient.onStart(action0))
                .compose(netClient.resultTransformer())
                .subscribe(subscriber);
    }
}
