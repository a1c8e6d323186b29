/*
 * Defines the two-sided contract for the buyer's logistics screen: the presenter side starts loads
 * of recommendations, block status and logistics details, and the view side receives each result
 * through a matching callback.
 */
package com.ixrilia.hs.ui.order.buyer.logistics;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;

import java.util.List;

public class LogisticsContract {

    interface LogisticsView extends BaseView {

        void onRecommendationsLoaded(List<ViewLogisticsRecommendModel> recommendModels);

        void onBlackListLoaded(BlackListModel blackListModel);

        void onLogisticsLoaded(ViewLogisticsModel viewLogisticsModel);

    }

    interface LogisticsPresenter {

        void loadRecommendations(List<String> exCodeList, String mailNo, int type);

        void checkBlockStatus(long uid);

        void loadLogisticsByCode(String order, String name);

        void loadLogisticsByOrder(String order, String id, Long refundId);

    }
}
