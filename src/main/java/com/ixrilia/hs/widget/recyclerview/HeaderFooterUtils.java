/*
 * Static helpers that add, remove and account for a single header view and a single footer view on
 * a RecyclerView whose adapter is a HeaderRecyclerAdapter. Each method first checks the adapter
 * type and does nothing, or returns the unadjusted position, for any other adapter or none. The
 * position helpers subtract the header count so callers get indices into the wrapped data rather
 * than into the combined list.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HeaderFooterUtils {
    /**
     * 增加Header
     */
    public static void addHeader(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            // Adds only when no header exists, so repeated calls keep at most one header added
            // through this helper; a view passed while a header is present is dropped silently.
            if (headerRecyclerAdapter.getHeaderViewsCount() == 0) {
                headerRecyclerAdapter.addHeaderView(view);
            }
        }
    }

    /**
     * 增加Footer
     */
    public static void addFooter(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            if (headerRecyclerAdapter.getFooterViewsCount() == 0) {
                // Any LinearLayoutManager, subclasses included, laid out horizontally gets its
                // footer through addHorizontalFooterView; vertical ones and every other manager
                // use addFooterView.
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    headerRecyclerAdapter.addHorizontalFooterView(view);
                } else {
                    headerRecyclerAdapter.addFooterView(view);
                }
            }
        }
    }

    /**
     * 移除Header
     */
    public static void removeHeader(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            // Removes whatever getHeaderView returns, guarded by the count so an adapter without a
            // header is left untouched.
            if (headerRecyclerAdapter.getHeaderViewsCount() > 0) {
                headerRecyclerAdapter.removeHeaderView(headerRecyclerAdapter.getHeaderView());
            }
        }
    }

    /**
     * 移除Footer
     */
    public static void removeFooter(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            if (headerRecyclerAdapter.getFooterViewsCount() > 0) {
                headerRecyclerAdapter.removeFooterView(headerRecyclerAdapter.getFooterView());
            }
        }
    }

    /**
     * 获取真实POSITION
     */
    public static int getRealAdapterPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            int headerCount = headerRecyclerAdapter.getHeaderViewsCount();
            // Example: with one header, the first data item sits at adapter position 1 and is
            // reported as 0; with no header the raw position is returned unchanged.
            if (headerCount > 0) {
                return viewHolder.getAdapterPosition() - headerCount;
            } else {
                return viewHolder.getAdapterPosition();
            }
        }
        return viewHolder.getAdapterPosition();
    }

    /**
     * 获取真实POSITION
     */
    public static int getRealLayoutPosition(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && adapter instanceof HeaderRecyclerAdapter) {
            HeaderRecyclerAdapter headerRecyclerAdapter = (HeaderRecyclerAdapter) adapter;
            int headerCount = headerRecyclerAdapter.getHeaderViewsCount();
            // Same shift as the adapter-position variant, but from the layout position, which
            // reflects what is currently laid out rather than pending adapter updates.
            if (headerCount > 0) {
                return viewHolder.getLayoutPosition() - headerCount;
            } else {
                return viewHolder.getLayoutPosition();
            }
        }
        return viewHolder.getLayoutPosition();
    }
}
