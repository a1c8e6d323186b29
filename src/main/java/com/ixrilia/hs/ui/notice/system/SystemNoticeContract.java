/*
 * Declares the presenter operations for paging, bulk-reading, deleting and counting system
 * notices, along with the view callbacks, which extend BaseView, that receive each result.
 */
package com.ixrilia.hs.ui.notice.system;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

public class SystemNoticeContract {
    interface Presenter {

        void loadNotices(int pageIndex, int pageSize, int type);

        void readAll();

        void deleteAll();
        void deleteNotices(List<Long> idsList);

        void loadUnreadCount();
    }
    public interface View2 extends BaseView {

        void showNotices(List<SystemNoticeModel.ResultBean> list);

        void showDeleteSuccess(String result);

        void showMessage(String msg);

        void showComplaintCount(ComplaintNewsCount info);
    }
}
