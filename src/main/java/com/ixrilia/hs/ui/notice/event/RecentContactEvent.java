/*
 * Wraps one RecentContact that can only be read back through getRecentContact after construction.
 */
package com.ixrilia.hs.ui.notice.event;

import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class RecentContactEvent {
    private RecentContact recentContact;

    public RecentContactEvent(RecentContact recentContact) {
        this.recentContact = recentContact;
    }

    public RecentContact getRecentContact() {
        return recentContact;
    }
}
