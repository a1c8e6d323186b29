// Stand-in for SmoothRefreshLayout 1.6.x (me.dkzwm.widget.srl.RefreshingListenerAdapter): an
// OnRefreshListener whose methods do nothing until overridden.
package me.dkzwm.widget.srl;

public abstract class RefreshingListenerAdapter implements SmoothRefreshLayout.OnRefreshListener {
    @Override
    public void onRefreshBegin(boolean isRefresh) {
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
    }
}
