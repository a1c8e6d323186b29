/*
 * Holds a cursor id and page size as public mutable fields that the constructor sets together.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

public class PageCursor {
    public long cursorId;
    public int pageSize;

    public PageCursor(long cursorId, int pageSize) {
        this.cursorId = cursorId;
        this.pageSize = pageSize;
    }
}
