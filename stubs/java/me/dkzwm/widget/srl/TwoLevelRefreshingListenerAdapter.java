// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.TwoLevelRefreshingListenerAdapter): an
// OnTwoLevelRefreshListener whose methods do nothing until overridden.
package me.dkzwm.widget.srl;

public abstract class TwoLevelRefreshingListenerAdapter extends RefreshingListenerAdapter
        implements TwoLevelSmoothRefreshLayout.OnTwoLevelRefreshListener {
    @Override
    public void onTwoLevelRefreshBegin() {
    }
}
