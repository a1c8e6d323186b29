/*
 * Pairs logistics-notice requests with their callbacks: loadList answers through onListLoaded,
 * markRead through onMarkReadSuccess and markAllRead through onMarkAllSuccess.
 */
package com.ixrilia.hs.ui.notice.logistics;

import com.ixrilia.hs.base.BaseView;

public class LogisticsNoticeContract {
    public interface View2 extends BaseView {

        void onListLoaded(LogisticsNoticeModel model);

        void onMarkReadSuccess(String msg);

        void onMarkAllSuccess(String msg);
    }


    interface Presenter {
        void loadList(int type, int pageNum, int pageSize);

        void markRead(int noticeId);

        void markAllRead();
    }
}
