/*
 * Declares the view and presenter interfaces between the buyer-show list screen and
 * ShowOrderListPresenter. The presenter calls back the View2 methods, and the loading, dialog and
 * error methods it also calls come from BaseView.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

import java.util.List;

public class ShowOrderListContract {

    interface View2 extends BaseView {
        /**
         * By default every plain message, including delete and hide results, goes to
         * onCommentZanUpdated.
         */
        default void showMessage(String msg) {
            onCommentZanUpdated(msg);
        }

        /** The like / comment-like answer message. */
        void onCommentZanUpdated(String msg);

        /** Loads the first page (false) or the next one (true). */
        default void loadData(boolean isLoadMore) {
        }

        default void onRefreshFinish(boolean success) {
        }

        /**
         * onOff is 1 after a like was added and 0 after one was removed, with the item's position.
         */
        void onZanUpdated(int onOff, int position);

        void showList(List<DiscoveryFollowModel> msg);

        void onItemUpdated(int position, int status);
    }

    interface Presenter {
        void updateItemStatus(int showId, int status, int position);

        void loadShowList(int userId,int currentPage, int pageSize, boolean isFirst);

        void removeZan(long showId, int position);

        void addZan(long showId, int position);

        void deleteShow(long showId);

        void hideShow(long showId);
    }
}
