/*
 * Declares the view and presenter roles for the wine channel screen. The activity implements
 * CertificationView and WineChannelPresenterImpl implements CertificationPresenter.
 */
package com.ixrilia.hs.ui.wine.channel;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.wine.album.ShareInfoModel;

public class WineChannelContract {

    interface CertificationView extends BaseView {
        void showData(String result);

        void showShareInfo(ShareInfoModel shareInfoModel);
    }

    interface CertificationPresenter {
        /**
         * isNeedLoading decides whether the presenter asks the view to show the loading dialog
         * before the request.
         */
        void loadData(JSONObject params, boolean isNeedLoading);
        void loadShareInfo();
    }
}
