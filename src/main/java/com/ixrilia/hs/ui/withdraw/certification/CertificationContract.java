package com.ixrilia.hs.ui.withdraw.certification;

import com.ixrilia.hs.base.BaseView;

import java.util.List;

/**
 * View and presenter interfaces for real-name verification.
 */
public class CertificationContract {
    interface CertificationView extends BaseView {
        void onInfoLoaded(CertificationModel model);
        void onSubmitSuccess(String message);
    }

    interface CertificationPresenter {
        void loadInfo();
        /**
         * Used for status 0 or -2, while resubmitApplication is used for -1. imgUrls holds the
         * front path, then the reverse path.
         */
        void submitApplication(String name, String alipay, String idNumber, List<String> imgUrls);

        void resubmitApplication(String name, String alipay, String idNumber, List<String> imgUrls);
    }
}
