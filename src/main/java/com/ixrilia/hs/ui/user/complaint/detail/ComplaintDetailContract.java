/*
 * Pairs the complaint detail screen with its presenter. The presenter loads, resolves or cancels a
 * complaint and reports back through showDetail, showError and the inherited BaseView calls.
 */
package com.ixrilia.hs.ui.user.complaint.detail;

import com.ixrilia.hs.base.BaseView;

public class ComplaintDetailContract {
    public interface View extends BaseView {
        void showError(String msg);

        void showDetail(ComplaintDetailModel complaintDetailModel);
    }

    public interface Presenter {
        /**
         * autoSetLoading decides whether showLoading is called when the request starts.
         */
        void loadDetail(int complaintId, boolean autoSetLoading);

        /**
         * @param complaintId 投诉ID
         * @param phoneSysVersion android系统版本
         * @param appVersion app版本
         */
        void resolveComplaint(int complaintId, int status, int phoneSysVersion, String appVersion);

        void cancelComplaint(int complaintId, int status, int phoneSysVersion, String appVersion);
    }
}
