/*
 * Pairs the presenter calls for loading service phones and update info with the view callbacks
 * that receive each result.
 */
package com.ixrilia.hs.ui.updateversion;

import com.ixrilia.hs.base.BaseView;

/**
 * 版本更新接口
 */

public class UpdateContract {

    interface Presenter {
        void loadServicePhones();

        void checkUpdate(int version,boolean showToast);
    }

    interface UpdateView extends BaseView {
        public void onServicePhonesLoaded(ServicePhoneVo data);

        public void onUpdateInfoLoaded(UpdateAppInfo data);
    }
}
