package com.ixrilia.hs.widget.recyclerview;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

/**
 * Reads and sets the LoadingFooter state of a list wrapped in a HeaderRecyclerAdapter.
 */
public class FooterStateHelper {

    /**
     * Shows the footer in the given state (adding a LoadingFooter if there is none), once the
     * list holds at least minCount items.
     */
    public static void setFooterViewState(Activity activity, RecyclerView recyclerView, int minCount, LoadingFooter.State state, View.OnClickListener listener) {
        LoadingFooterUtils.showFooter(activity, recyclerView, minCount, state, listener);
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        return LoadingFooterUtils.getFooterState(recyclerView);
    }

    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooterUtils.setFooterState(recyclerView, state);
    }

    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        return LoadingFooterUtils.getFooterState(recyclerView);
    }
}
