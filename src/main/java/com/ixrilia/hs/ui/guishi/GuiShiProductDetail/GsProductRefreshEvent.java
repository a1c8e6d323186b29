/*
 * Wraps one flag that tells receivers whether product data should be refreshed; setRefresh can
 * change it after construction.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import com.ixrilia.hs.base.BaseModel2;

public class GsProductRefreshEvent extends BaseModel2 {
    private boolean isRefresh;

    public GsProductRefreshEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
