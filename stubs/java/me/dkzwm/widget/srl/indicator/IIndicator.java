// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.indicator.IIndicator): read-only view of
// the layout's pull offset that headers and footers receive.
package me.dkzwm.widget.srl.indicator;

public interface IIndicator {
    /** Current pull offset in pixels (header down or footer up). */
    int getCurrentPos();

    /** Offset before the last move. */
    int getLastPos();

    int getHeaderHeight();

    int getFooterHeight();

    /** Offset past which a release refreshes. */
    int getOffsetToRefresh();

    /** Offset past which a release loads more. */
    int getOffsetToLoadMore();

    /** True while a finger is down. */
    boolean hasTouched();

    boolean hasLeftStartPosition();

    boolean isOverOffsetToRefresh();

    boolean isOverOffsetToLoadMore();
}
