/*
 * Lets a GridView show whole-row headers and footers by wrapping the caller's adapter in
 * WrapperAdapter. The wrapper lays out positions as header rows of numColumns cells each, then the
 * inner items, padded to whole rows when there are footers, then footer rows. Cell 0 of a header
 * or footer row holds the view inside a FullWidthLayout, and the other cells of the row are
 * invisible spacers. getAdapter returns the caller's adapter, and the click listener is wrapped so
 * that positions are translated back. numColumns is kept here apart from GridView and updated both
 * when set and after measuring, because every position calculation depends on it.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with full-width header and footer views. Each header or footer takes a whole row:
 * the first cell holds the view stretched over the grid's width, the other cells of the row are
 * empty spacers. Item clicks report the position in the given adapter, headers not counted;
 * header and footer rows are not clickable.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private ListAdapter originalAdapter;
    private WrapperAdapter wrapperAdapter;
    /**
     * Column count for every position calculation. It starts at 1 and takes only positive values,
     * so the divisions and modulos in the wrapper never see zero.
     */
    private int numColumns = 1;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // Recomputes the wrapper's cells if an adapter is set; before setAdapter, the view is only
        // stored and is counted once the wrapper exists.
        refresh();
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        refresh();
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }

    @Override
    public void setNumColumns(int numColumns) {
        super.setNumColumns(numColumns);
        // GridView's AUTO_FIT is −1, so a value of 0 or less keeps the old count here until
        // onMeasure learns the real one.
        if (numColumns > 0) {
            this.numColumns = numColumns;
        }
        refresh();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // After measuring, GridView knows the actual column count, for example under auto-fit. If
        // that count differs, the cells are recomputed: one header at 3 columns fills cells 0 to
        // 2.
        int columns = getNumColumns();
        if (columns > 0 && columns != numColumns) {
            numColumns = columns;
            refresh();
        }
    }

    private void refresh() {
        if (wrapperAdapter != null) {
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters the old wrapper from its source, so the old adapter's changes no longer
        // refresh this grid.
        if (wrapperAdapter != null) {
            wrapperAdapter.detach();
        }
        originalAdapter = adapter;
        // A null adapter leaves no wrapper, so refresh does nothing until a new adapter is set.
        wrapperAdapter = adapter == null ? null : new WrapperAdapter();
        super.setAdapter(wrapperAdapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return originalAdapter;
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts the header cells: with 2 headers at 3 columns, grid position 7 is
                // inner item 1. Taps on padding spacers and footer cells fall outside the inner
                // range and are dropped, and the id is passed on unchanged.
                int innerPosition = position - headerViews.size() * numColumns;
                if (originalAdapter != null && innerPosition >= 0 && innerPosition < originalAdapter.getCount()) {
                    listener.onItemClick(parent, view, innerPosition, id);
                }
            }
        });
    }

    /**
     * Holds a header or footer and lays it out over the grid's full width.
     */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's measured width minus its padding instead of the cell width it was
            // given, so the view is measured as wide as the grid's content. Before the grid has
            // been measured, the target is 0 and the given spec is kept.
            int targetWidth = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            if (targetWidth > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    private class WrapperAdapter extends BaseAdapter {

        private static final int TYPE_FULL = 0;
        private static final int TYPE_SPACER = 1;

        /**
         * Captured once at construction, so register and detach act on the same adapter even after
         * originalAdapter changes.
         */
        private final ListAdapter source = originalAdapter;
        /**
         * Forwards changes from the caller's adapter, so the grid recomputes its cells, padding
         * included.
         */
        private final DataSetObserver sourceObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        WrapperAdapter() {
            // Only constructed when the adapter is non-null, because setAdapter checks for null
            // first.
            source.registerDataSetObserver(sourceObserver);
        }

        private void detach() {
            source.unregisterDataSetObserver(sourceObserver);
        }

        private int innerCount() {
            return originalAdapter.getCount();
        }

        /**
         * Inner items padded to whole rows, so footers start on a new row.
         */
        private int paddedInnerCount() {
            int count = innerCount();
            // Rounds up to a multiple of numColumns only when there are footers: 7 items at 3
            // columns become 9 cells, the last two of them spacers.
            return footerViews.isEmpty() ? count : (count + numColumns - 1) / numColumns * numColumns;
        }

        @Override
        public int getCount() {
            // With 1 header, 1 footer, 3 columns and 7 items, the count is (1+1)×3 + 9 = 15 cells.
            return (headerViews.size() + footerViews.size()) * numColumns + paddedInnerCount();
        }

        @Override
        public Object getItem(int position) {
            int inner = position - headerViews.size() * numColumns;
            if (inner >= 0 && inner < innerCount()) {
                return originalAdapter.getItem(inner);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            int inner = position - headerViews.size() * numColumns;
            if (inner >= 0 && inner < innerCount()) {
                return originalAdapter.getItemId(inner);
            }
            return -1;
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Header, footer and spacer cells are disabled, so not all cells can be reported as
            // enabled.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int inner = position - headerViews.size() * numColumns;
            return inner >= 0 && inner < innerCount() && originalAdapter.isEnabled(inner);
        }

        @Override
        public int getViewTypeCount() {
            // Reserves two extra type numbers, and inner types are shifted up by 2 so they do not
            // clash with them.
            return originalAdapter.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            int headerCells = headerViews.size() * numColumns;
            int inner = position - headerCells;
            if (inner >= 0 && inner < innerCount()) {
                int type = originalAdapter.getItemViewType(inner);
                // Negative inner types, such as IGNORE_ITEM_VIEW_TYPE, pass through unshifted.
                // Every header, footer and spacer cell returns IGNORE, so its view is never
                // recycled into an inner item.
                return type < 0 ? type : type + 2;
            }
            return IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headerViews.size() * numColumns;
            // Header cell p belongs to header p / numColumns, in column p % numColumns. At 3
            // columns, position 4 is header 1, column 1, which is a spacer.
            if (position < headerCells) {
                return fixedView(headerViews.get(position / numColumns), position % numColumns, parent);
            }
            int inner = position - headerCells;
            if (inner < innerCount()) {
                return originalAdapter.getView(inner, convertView, parent);
            }
            // Padding cells after the last item get a spacer of height zero.
            if (inner < paddedInnerCount()) {
                return spacer(parent, null);
            }
            // Footer cells are counted from the end of the padded inner cells. Inner index 10 with
            // 9 padded cells gives footerCell 1, which is footer 0, column 1.
            int footerCell = inner - paddedInnerCount();
            return fixedView(footerViews.get(footerCell / numColumns), footerCell % numColumns, parent);
        }

        private View fixedView(View view, int column, ViewGroup parent) {
            if (column == 0) {
                ViewGroup oldParent = (ViewGroup) view.getParent();
                // Returns the wrapper the view already sits in, so the same header is not wrapped
                // again on each getView.
                if (oldParent instanceof FullWidthLayout) {
                    return oldParent;
                }
                if (oldParent != null) {
                    // A view can have only one parent, so it is removed from any other parent
                    // before it is wrapped.
                    oldParent.removeView(view);
                }
                FullWidthLayout container = new FullWidthLayout(parent.getContext());
                container.addView(view);
                return container;
            }
            return spacer(parent, view);
        }

        /**
         * An empty cell, as tall as the row's header/footer when there is one.
         */
        private View spacer(ViewGroup parent, final View sameHeightAs) {
            View spacer = new View(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Takes the header's or footer's measured height so the other cells of the row
                    // match it; with no view to match, the spacer is zero high.
                    int height = sameHeightAs == null ? 0 : sameHeightAs.getMeasuredHeight();
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
                }
            };
            // Invisible rather than gone, so the spacer still fills its cell in the row.
            spacer.setVisibility(INVISIBLE);
            return spacer;
        }
    }
}
