// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.indicator.ITwoLevelIndicator).
package me.dkzwm.widget.srl.indicator;

public interface ITwoLevelIndicator extends IIndicator {
    /** Offset past which a release opens the second level. */
    int getOffsetToTwoLevelRefresh();

    /** Offset past which the second level is hinted. */
    int getOffsetToHintTwoLevelRefresh();

    boolean isOverOffsetToTwoLevelRefresh();

    boolean isOverOffsetToHintTwoLevelRefresh();
}
