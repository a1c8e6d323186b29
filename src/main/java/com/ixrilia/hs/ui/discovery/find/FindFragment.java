package com.ixrilia.hs.ui.discovery.find;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;

/**
 * The "find" page of the discovery tab: the find list of DiscoveryFragment, plus the calls the
 * discovery tab makes on it (refresh on tab re-select, no-network view and reload on network
 * changes).
 */
public class FindFragment extends DiscoveryFragment {

    /**
     * Reloads from page 1; scrollToTop first moves the list back to its start.
     */
    public void refresh(boolean scrollToTop) {
        if (getView() == null) {
            return;
        }
        if (scrollToTop) {
            RecyclerView recyclerView = getView().findViewById(R.id.recycler_view);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
        onRefreshBegin(true);
    }

    public void setNoNetworkViewVisibility(int visibility) {
        if (getView() == null) {
            return;
        }
        View emptyLayout = getView().findViewById(R.id.empty_layout);
        if (emptyLayout != null) {
            emptyLayout.setVisibility(visibility);
        }
    }

    public void reload() {
        if (getView() == null) {
            return;
        }
        onRefreshBegin(true);
    }
}
