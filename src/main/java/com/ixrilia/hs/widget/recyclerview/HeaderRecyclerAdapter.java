/*
 * Presents the headers, then the inner adapter's items, then the footers as one list, shifting
 * positions by the header count both ways. Bind and id calls are shifted down before reaching the
 * inner adapter, and its change notices are shifted up before being re-sent. View types keep the
 * three groups apart: headers and footers use reserved bands near Integer.MIN_VALUE, and inner
 * types must be at least Integer.MIN_VALUE / 2. Headers and footers take the full width through a
 * wrapped SpanSizeLookup in grids and full-span layout params in staggered grids.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and adds header views before and footer views after its items. Headers and
 * footers span the full width in grid and staggered layouts. Changes of the inner adapter are
 * forwarded with the header offset.
 */
public class HeaderRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets type MIN_VALUE + i and footer j gets MIN_VALUE + 1000 + j. Both bands lie
     * below MIN_VALUE / 2, the floor for inner types, so they never match an inner type.
     */
    private static final int TYPE_HEADER_VIEW = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_VIEW = Integer.MIN_VALUE + 1000;

    private RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    /**
     * One flag covers all footers: the latest add call decides whether footers without layout
     * params are as tall as the list or as wide as it.
     */
    private boolean horizontalFooter;

    /**
     * Relays the inner adapter's notices with the header count added. For example, with 2 headers,
     * an insert at inner position 0 is reported at list position 2.
     */
    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + getHeaderViewsCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + getHeaderViewsCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerCount = getHeaderViewsCount();
            notifyItemMoved(fromPosition + headerCount, toPosition + headerCount);
        }
    };

    public HeaderRecyclerAdapter() {
    }

    public HeaderRecyclerAdapter(RecyclerView.Adapter innerAdapter) {
        setAdapter(innerAdapter);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (innerAdapter != null) {
            // The old items are reported removed and the new ones inserted at the header offset.
            // The observer moves with the adapter, so later changes in the old adapter no longer
            // reach this list.
            notifyItemRangeRemoved(getHeaderViewsCount(), innerAdapter.getItemCount());
            innerAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        this.innerAdapter = adapter;
        if (innerAdapter != null) {
            innerAdapter.registerAdapterDataObserver(dataObserver);
            notifyItemRangeInserted(getHeaderViewsCount(), innerAdapter.getItemCount());
        }
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addHeaderView(View header) {
        if (header == null) {
            throw new RuntimeException("header is null");
        }
        headerViews.add(header);
        // Adding or removing a header or footer triggers a full refresh, since every position
        // after it shifts.
        notifyDataSetChanged();
    }

    public void addFooterView(View footer) {
        if (footer == null) {
            throw new RuntimeException("footer is null");
        }
        horizontalFooter = false;
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    /**
     * A footer for a horizontal list: it takes the list's height instead of its width.
     */
    public void addHorizontalFooterView(View footer) {
        if (footer == null) {
            throw new RuntimeException("footer is null");
        }
        horizontalFooter = true;
        footerViews.add(footer);
        notifyDataSetChanged();
    }

    /**
     * The first footer view, or null.
     */
    public View getFooterView() {
        return getFooterViewsCount() > 0 ? footerViews.get(0) : null;
    }

    /**
     * The first header view, or null.
     */
    public View getHeaderView() {
        return getHeaderViewsCount() > 0 ? headerViews.get(0) : null;
    }

    public void removeHeaderView(View view) {
        headerViews.remove(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        footerViews.remove(view);
        notifyDataSetChanged();
    }

    public int getHeaderViewsCount() {
        return headerViews.size();
    }

    public int getFooterViewsCount() {
        return footerViews.size();
    }

    public boolean isHeader(int position) {
        return getHeaderViewsCount() > 0 && position < getHeaderViewsCount();
    }

    public boolean isFooter(int position) {
        // Footers are the last footer-count positions. Example: 2 headers, 5 items and 1 footer
        // give 8 positions; 7 > 7 - 1, so only position 7 is a footer.
        int lastPosition = getItemCount() - 1;
        return getFooterViewsCount() > 0 && position > lastPosition - getFooterViewsCount();
    }

    private int innerCount() {
        return innerAdapter == null ? 0 : innerAdapter.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int headerCount = getHeaderViewsCount();
        // The type alone picks the view: header type MIN_VALUE + 1 is headerViews[1], and footer
        // type MIN_VALUE + 1002 is footerViews[2]. Any other type goes to the inner adapter.
        if (viewType >= TYPE_HEADER_VIEW && viewType < TYPE_HEADER_VIEW + headerCount) {
            return new ViewHolder(headerViews.get(viewType - TYPE_HEADER_VIEW));
        } else if (viewType >= TYPE_FOOTER_VIEW && viewType < Integer.MIN_VALUE / 2) {
            View footer = footerViews.get(viewType - TYPE_FOOTER_VIEW);
            // Footers without params get them here, sized by horizontalFooter, so a footer spans
            // the list across its width or its height.
            if (footer.getLayoutParams() == null) {
                footer.setLayoutParams(horizontalFooter
                        ? new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        : new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(footer);
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int headerCount = getHeaderViewsCount();
        // Positions outside the inner range are headers or footers, which need no binding beyond
        // being made full span in a staggered grid.
        if (position >= headerCount && position < headerCount + innerCount()) {
            innerAdapter.onBindViewHolder(holder, position - headerCount);
        } else {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int headerCount = getHeaderViewsCount();
        // An empty payload list means a full bind, so it takes the plain bind path, as header and
        // footer positions do.
        if (position >= headerCount && position < headerCount + innerCount() && !payloads.isEmpty()) {
            innerAdapter.onBindViewHolder(holder, position - headerCount, payloads);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getHeaderViewsCount() + getFooterViewsCount() + innerCount();
    }

    @Override
    public int getItemViewType(int position) {
        int innerCount = innerCount();
        int headerCount = getHeaderViewsCount();
        // In the 2-header, 5-item, 1-footer list, positions 0 and 1 give MIN_VALUE and MIN_VALUE +
        // 1, and 2 to 6 take the inner types. Position 7 gives MIN_VALUE + 1000 + 7 - 2 - 5 =
        // MIN_VALUE + 1000.
        if (position < headerCount) {
            return TYPE_HEADER_VIEW + position;
        } else if (position < headerCount + innerCount) {
            int innerType = innerAdapter.getItemViewType(position - headerCount);
            if (innerType >= Integer.MIN_VALUE / 2) {
                return innerType;
            }
            // An inner type below MIN_VALUE / 2 could fall into a header or footer band, so it is
            // refused.
            throw new IllegalArgumentException("your adapter's return value of getItemViewType() must >= Integer.MIN_VALUE / 2");
        }
        return TYPE_FOOTER_VIEW + position - headerCount - innerCount;
    }

    @Override
    public long getItemId(int position) {
        int headerCount = getHeaderViewsCount();
        if (innerAdapter != null && position >= headerCount && position < headerCount + innerCount()) {
            return innerAdapter.getItemId(position - headerCount);
        }
        // Headers and footers have no stable id.
        return RecyclerView.NO_ID;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            // Wraps the grid's existing lookup, so inner items keep their span sizes while headers
            // and footers take the full span count.
            final GridLayoutManager.SpanSizeLookup innerLookup = gridManager.getSpanSizeLookup();
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return gridManager.getSpanCount();
                    }
                    return innerLookup != null ? innerLookup.getSpanSize(position) : 1;
                }
            });
        }
        // Forwarded so the inner adapter gets the same attach notice it would get if set on the
        // list directly.
        if (innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // The layout position tells a header or footer from an item; only inner items are passed
        // on to the inner adapter.
        int position = holder.getLayoutPosition();
        if (isHeader(position) || isFooter(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        } else if (innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Plain holder for header and footer views, which are handed to it as they are.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
