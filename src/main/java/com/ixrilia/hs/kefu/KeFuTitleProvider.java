package com.ixrilia.hs.kefu;

import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.R;

/**
 * Title shown on the customer-service chat screen for a service IM number.
 */
public class KeFuTitleProvider {
    private static final KeFuTitleProvider INSTANCE = new KeFuTitleProvider();

    public static KeFuTitleProvider getInstance() {
        return INSTANCE;
    }

    public String getTitleName(String serviceImNumber) {
        return AppApplication.getInstance().getString(R.string.customer_service);
    }
}
