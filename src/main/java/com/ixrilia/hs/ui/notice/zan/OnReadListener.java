package com.ixrilia.hs.ui.notice.zan;

/**
 * Told when a notice row is opened, so that an unread one (unread == 1) can be marked read.
 */
public interface OnReadListener {
    void onMarkRead(int position, int messageId, int unread);
}
