/*
 * Defines how the recommend presenter talks to its view. The presenter submits module requests,
 * deletes or clears items and follows or unfollows, and the view gets one callback per success
 * plus a message hook. Follow callbacks carry an author id string and a numeric id back to the
 * view.
 */
package com.ixrilia.hs.ui.homepager.recommend;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;

public class RecommendContract {
    public interface View2 extends BaseView {
        void onSubmitSuccess(String data);
        void onDeleteSuccess();
        void onFollowSuccess(String authorId, long goodsId);
        void onUnfollowSuccess(String authorId, long goodsId);
        void onClearSuccess();
        void showMessage(String message);
    }

    /**
     * Package-private, so only classes in this package can use the presenter type.
     */
    interface Presenter {
        void submitRequest(JSONObject params);
        void deleteItem(long goodsId);
        void follow(long id, String s);
        void unfollow(long id, String s);

        void clearItem(long goodsId);
    }
}
