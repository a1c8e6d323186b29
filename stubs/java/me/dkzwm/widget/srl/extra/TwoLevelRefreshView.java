// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.extra.TwoLevelRefreshView): a header that
// also has a second level.
package me.dkzwm.widget.srl.extra;

import me.dkzwm.widget.srl.TwoLevelSmoothRefreshLayout;
import me.dkzwm.widget.srl.indicator.ITwoLevelIndicator;

public interface TwoLevelRefreshView<T extends ITwoLevelIndicator> extends IRefreshView<T> {
    void onTwoLevelRefreshBegin(TwoLevelSmoothRefreshLayout layout, T twoLevelIndicator);
}
