/*
 * Pairs the seller screen's view callbacks with the presenter's operations: the presenter loads
 * seller pages and follows or unfollows authors, then answers through the view methods, passing
 * back the row position.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;

/**
 * 无情买手契约
 */
public class RuthlessSellerContract {

    public interface SellerView extends BaseView {
        void onSellersLoaded(String data);
        void onFollowSuccess(String msg, int typeTag);
        void onUnfollowSuccess(String msg, int typeTag);
    }

    interface SellerPresenter {
        void requestSellers(JSONObject params, boolean oterFlag);

        void follow(long author, int position, boolean b);

        void unfollow(long author, int position, boolean b);
    }
}
