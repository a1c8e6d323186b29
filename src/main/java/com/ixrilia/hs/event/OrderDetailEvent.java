/*
 * Event object carrying one mutable flag, isRefreshPage, set at construction and read or changed
 * through its accessors.
 */
package com.ixrilia.hs.event;

import com.ixrilia.hs.base.BaseModel2;

public class OrderDetailEvent extends BaseModel2{

    private boolean isRefreshPage;

    public OrderDetailEvent(boolean isRefreshPage) {
        this.isRefreshPage = isRefreshPage;
    }

    public boolean isRefreshPage() {
        return isRefreshPage;
    }

    public void setRefreshPage(boolean refreshPage) {
        isRefreshPage = refreshPage;
    }
}
