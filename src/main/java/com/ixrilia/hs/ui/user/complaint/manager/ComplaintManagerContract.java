/*
 * Declares the presenter calls that fetch one page of complaints by target, type, page and page
 * size, and the view callback that receives a loaded page.
 */
package com.ixrilia.hs.ui.user.complaint.manager;

import com.ixrilia.hs.base.BaseView;

public class ComplaintManagerContract {
    public interface Presenter {
        void loadComplaints(int complain_target, int complain_type, int page, int pagesize, boolean show);

        void loadComplaintsByType(int complain_target, int complain_type, int page, int pagesize, boolean show);
    }

    public interface ComplaintManagerView extends BaseView {
        void showList(ComplaintManagerModel model);
    }
}
