package com.ixrilia.hs.net.api;

import com.ixrilia.hs.net.api2.ShopApi;

import rx.Subscriber;
import rx.functions.Action0;

/**
 * Follow calls of the message screens (the fans list and following back); ShopApi makes them.
 */
public class FollowApi {
    private static final FollowApi instance = new FollowApi();

    private FollowApi() {
    }

    public static FollowApi getInstance() {
        return instance;
    }

    /**
     * The users following userId (all of them, mutual or not), pageSize per page.
     */
    public void loadFans(long userId, int page, int pageSize, Action0 action0, Subscriber subscriber) {
        ShopApi.getInstance().getUserFollowList(userId, 0, page, pageSize, action0, subscriber);
    }

    public void follow(long authorId, Action0 action0, Subscriber subscriber) {
        ShopApi.getInstance().followAuthor(authorId, action0, subscriber);
    }
}
