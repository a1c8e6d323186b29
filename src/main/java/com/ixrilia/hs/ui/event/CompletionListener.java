package com.ixrilia.hs.ui.event;

/**
 * Callbacks of a profile content page to its host: paging, refresh/load completion, item changes
 * and scrolling. Every callback is optional.
 */
public interface CompletionListener {

    default void onComplete() {
    }

    default void onPageChanged(int page, int state) {
    }

    default void onRefreshDone() {
    }

    default void onLoadFinished() {
    }

    default void onItemChanged(int position, boolean hasChanged) {
    }

    default void onScrolled(int dx, int dy) {
    }

    /**
     * dy is the scroll step; toTop tells the list is scrolling back toward its start.
     */
    default void onScrollChanged(int dy, boolean toTop) {
    }
}
