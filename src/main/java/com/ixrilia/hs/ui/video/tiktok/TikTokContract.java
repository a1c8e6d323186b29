/*
 * Pairs the feed screen's view callbacks with the actions its presenter performs. TikTokPresenter
 * implements ActionListener and reports each result through TikTokContractView.
 */
package com.ixrilia.hs.ui.video.tiktok;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;

import java.util.List;

public class TikTokContract {

    /**
     * The presenter also calls showLoading, dismissDialog and showErrorMessage, which come from
     * BaseView.
     */
    interface TikTokContractView extends BaseView {
        void showList(List<DiscoveryFollowModel> data);

        void onZanChanged(int status);

        void onShowRemoved(long showId);

        void onShowReported(long showId, int reason);

        void onReportSubmitted(String content, int reasonId);
    }

    interface ActionListener {
        void loadShowList(long userId, int page, int limit, int type, boolean showLoading);

        void requestZan(int showId);

        void requestUnzan(int showId);

        void removeShow(long showId);

        void reportShow(long showId, int reportType);

        void submitReport(int memberId, int type, String content, int reasonId);

        void loadPagedList(int page, int pageSize, int fromType, boolean refresh);
    }
}
