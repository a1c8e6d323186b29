/*
 * Holds a contact's pinned and muted flags together with its unread and total counts.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */

public class ContactStateEvent {
    public boolean pinned;
    public boolean muted;
    public int unreadCount;
    public int totalCount;

    /**
     * totalCount is not set here, so it keeps the Java default of 0.
     */
    public ContactStateEvent(boolean pinned, boolean muted, int unreadCount) {
        this.pinned = pinned;
        this.muted = muted;
        this.unreadCount = unreadCount;
    }

    public ContactStateEvent(boolean pinned, boolean muted, int unreadCount, int totalCount) {
        this.pinned = pinned;
        this.muted = muted;
        this.unreadCount = unreadCount;
        this.totalCount = totalCount;
    }
}
