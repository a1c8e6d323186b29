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
         * A removal reports a range of count items beginning at start.
         */
        void onItemRemoved(long id, int start, int count);

        void onItemChanged(long id, int index);
    }

    public interface DynamicListView extends BaseView {

        void showDynamics(List<SellerDynamicModel> dynamics);
    }
}
