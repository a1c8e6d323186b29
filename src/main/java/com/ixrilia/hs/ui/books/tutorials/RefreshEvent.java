/*
 * EventBus message that reloads the book home page from page 1; the handler ignores type.
 */
package com.ixrilia.hs.ui.books.tutorials;

/**
 * 书首页刷新操作
 */
public class RefreshEvent {
    public int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

}
