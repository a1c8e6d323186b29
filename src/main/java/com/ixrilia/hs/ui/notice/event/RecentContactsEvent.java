/*
 * Carries one isRefresh flag on top of the fields it inherits from BaseModel2.
 */
package com.ixrilia.hs.ui.notice.event;

import com.ixrilia.hs.base.BaseModel2;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class RecentContactsEvent extends BaseModel2{
    public boolean isRefresh;

    public RecentContactsEvent(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
