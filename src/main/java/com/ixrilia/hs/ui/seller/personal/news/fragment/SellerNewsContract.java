package com.ixrilia.hs.ui.seller.personal.news.fragment;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel;

import java.util.List;

public class SellerNewsContract {
    /**
     * Package-private, so only types in this package can implement it.
     */
    interface DynamicEventListener {
        void onItemAdded(long id, int index);

        /**
         * Loads the dynamics of one show, showType telling which kind of show it is.
         */
        void onItemRemoved(long showId, int showType);

        /**
         * Loads the next page after the item with id flag, num items at most.
         */
        void onItemChanged(long id, int flag, int num);
    }

    public interface DynamicListView extends BaseView {

        void showDynamics(List<SellerDynamicModel> dynamics);
    }
}
