/*
 * Pairs a request interface, taking JSON parameters and a progress flag, with a view interface
 * that receives the discovery response string.
 */
package com.ixrilia.hs.ui.discovery.find;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;

public class DiscoveryContract {


    interface RequestCallback2 {
        void loadData(JSONObject jsonObject, boolean showProgress);
    }

    interface DiscoveryView extends BaseView {

        void showDiscoveryData(String data);

    }
}
