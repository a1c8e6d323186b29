/*
 * Shows and updates a loading-state footer, and reads or sets the state of an existing footer or
 * header, on a RecyclerView backed by a HeaderRecyclerAdapter. showFooter either reuses the
 * current footer or creates a LoadingFooter, then scrolls so the footer is visible. The two
 * setters accept LoadingFooter or HorizontalLoadingFooter views and leave any other view
 * untouched, while getFooterState reports Normal when there is no view, adapter or footer to read.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.widget.recyclerview.header.HorizontalLoadingFooter;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

public class LoadingFooterUtils {
    /**
     * 显示Footer
     */
    public static void showFooter(Activity activity, RecyclerView recyclerView, int minCount, LoadingFooter.State state, View.OnClickListener listener) {
        // A missing or finishing activity skips the call entirely, since a new footer is built
        // with the activity as its context.
        if (activity != null && !activity.isFinishing()) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
                HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
                //check list item count before showing footer
                if ((headerRecyclerAdapter.getInnerAdapter().getItemCount()) < minCount) {
                    // Below minCount wrapped items the footer is not shown; e.g. minCount 10 with
                    // 6 loaded items returns here, while minCount 0 always passes this check.
                    return;
                } else if (headerRecyclerAdapter.getFooterViewsCount() > 0) {
                    // The existing footer must be a LoadingFooter for this cast to succeed; its
                    // state is updated in place instead of adding a second footer.
                    LoadingFooter footer = (LoadingFooter) headerRecyclerAdapter.getFooterView();
                    footer.setState(state);
                    // The listener is attached only for NetWorkError; other states leave any
                    // listener set earlier in place.
                    if (state == LoadingFooter.State.NetWorkError) {
                        footer.setOnClickListener(listener);
                    }
                    // The last adapter position is the footer itself, so this scrolls it into
                    // view.
                    recyclerView.scrollToPosition(headerRecyclerAdapter.getItemCount() - 1);
                } else {
                    LoadingFooter footer = new LoadingFooter(activity);
                    footer.setState(state);
                    if (state == LoadingFooter.State.NetWorkError) {
                        footer.setOnClickListener(listener);
                    }
                    headerRecyclerAdapter.addFooterView(footer);
                    recyclerView.scrollToPosition(headerRecyclerAdapter.getItemCount() - 1);
                }
            }
        }
    }

    /**
     * Footer状态
     */
    public static LoadingFooter.State getFooterState(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();

            if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
                HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
                if (headerRecyclerAdapter.getFooterViewsCount() > 0) {
                    View footerView = headerRecyclerAdapter.getFooterView();

                    // HorizontalLoadingFooter is tested first; any other footer is cast to
                    // LoadingFooter.
                    if (footerView instanceof HorizontalLoadingFooter) {
                        return ((HorizontalLoadingFooter) footerView).getState();
                    }
                    return ((LoadingFooter) footerView).getState();
                }
            }
        }
        return LoadingFooter.State.Normal;
    }


    /**
     * 设置Footer状态
     */
    public static void setFooterState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();


        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            if (headerRecyclerAdapter.getFooterViewsCount() > 0) {
                View footerView = headerRecyclerAdapter.getFooterView();
                // A footer of any other type is left unchanged.
                if (footerView instanceof LoadingFooter) {
                    ((LoadingFooter) footerView).setState(state);
                } else if (footerView instanceof HorizontalLoadingFooter) {
                    ((HorizontalLoadingFooter) footerView).setState(state);
                }
            }
        }
    }


    /**
     * 设置Header状态
     */
    public static void setHeaderState(RecyclerView recyclerView, LoadingFooter.State state) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();


        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            if (headerRecyclerAdapter.getHeaderViewsCount() > 0) {
                View headerView = headerRecyclerAdapter.getHeaderView();
                // The header takes the same footer state values when it is a loading view of
                // either kind.
                if (headerView instanceof LoadingFooter) {
                    ((LoadingFooter) headerView).setState(state);
                } else if (headerView instanceof HorizontalLoadingFooter) {
                    ((HorizontalLoadingFooter) headerView).setState(state);
                }
            }
        }
    }
}
