/*
 * Pins the current section header over a ListView. The constructor registers an internal scroll
 * listener through super, so each scroll runs updateHeader. updateHeader unwraps the adapter,
 * fetches a header view when the section id changes, and computes how far the next section pushes
 * it up. dispatchDraw paints that header over the rows, and dispatchTouchEvent hit-tests it for
 * taps. headerView, headerId, headerPosition and headerOffset are set only by updateHeader and
 * read by the draw and touch paths.
 */
package com.ixrilia.hs.widget.stickyheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose adapter can group items under section headers (StickyListHeadersAdapter). The
 * header of the first visible item's section is drawn pinned at the top and pushed up by the next
 * section. A tap on the pinned header goes to the OnHeaderClickListener; the OnHeaderChangeListener
 * hears when the pinned header changes or is hidden (list scrolled to its very top).
 */
public class StickyListHeadersListView extends ListView {

    /**
     * Adapter that also gives section headers.
     */
    public interface StickyListHeadersAdapter extends ListAdapter {
        /**
         * position counts adapter items only, without the ListView's own header views. convertView
         * is the header view shown before, handed back so it can be reused.
         */
        View getHeaderView(int position, View convertView, android.view.ViewGroup parent);

        /**
         * Neighbouring items with the same id form one section. A change of id between rows starts
         * a new header.
         */
        long getHeaderId(int position);
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    public interface OnHeaderChangeListener {
        /**
         * Receives the last header view and its position just before they are cleared.
         */
        void onStickyHeaderHidden(StickyListHeadersListView l, View header, int itemPosition);

        default void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        }
    }

    private OnHeaderClickListener onHeaderClickListener;
    private OnHeaderChangeListener onHeaderChangeListener;
    private OnScrollListener userScrollListener;
    private View headerView;
    /**
     * Boxed so that null can mean "no header yet". That forces getHeaderView on the first valid
     * scroll.
     */
    private Long headerId;
    private int headerPosition = -1;
    private int headerOffset;
    private boolean headerTouchDown;
    private float downY;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Uses super because setOnScrollListener is overridden to store the caller's listener.
        // Only this internal listener is registered with the ListView.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.onHeaderClickListener = listener;
    }

    public void setOnHeaderChangeListener(OnHeaderChangeListener listener) {
        this.onHeaderChangeListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is not handed to ListView. The internal listener forwards both callbacks to
        // it, calling onScroll after the header has been updated.
        this.userScrollListener = l;
    }

    /**
     * Returns null when there is no adapter or it is not a StickyListHeadersAdapter, which hides
     * the header. A HeaderViewListAdapter, which ListView uses when it has header or footer views,
     * is unwrapped first.
     */
    private StickyListHeadersAdapter stickyAdapter() {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        return adapter instanceof StickyListHeadersAdapter ? (StickyListHeadersAdapter) adapter : null;
    }

    private void updateHeader(int firstVisibleItem) {
        StickyListHeadersAdapter adapter = stickyAdapter();
        // Converts a list index to an adapter position. For example, with 2 header views,
        // firstVisibleItem 1 gives -1, so no header shows while the list's own headers are at the
        // top, and firstVisibleItem 5 gives 3.
        int position = firstVisibleItem - getHeaderViewsCount();
        if (adapter == null || position < 0 || position >= adapter.getCount()) {
            if (headerView != null && onHeaderChangeListener != null) {
                onHeaderChangeListener.onStickyHeaderHidden(this, headerView, headerPosition);
            }
            headerView = null;
            headerId = null;
            headerPosition = -1;
            invalidate();
            return;
        }
        long id = adapter.getHeaderId(position);
        // Unboxes headerId for a value comparison. The header view is refetched only when the
        // section changes, and the old view is passed back for reuse.
        if (headerId == null || headerId != id) {
            headerView = adapter.getHeaderView(position, headerView, this);
            measureHeader();
            headerId = id;
            headerPosition = position;
            if (onHeaderChangeListener != null) {
                onHeaderChangeListener.onStickyHeaderChanged(this, headerView, position, id);
            }
        }
        // The next section's first row pushes the pinned header up.
        headerOffset = 0;
        int headerHeight = headerView.getMeasuredHeight();
        // Starts at child 1 because child 0 is the first visible row, whose id is id. It looks for
        // the first row of another section. For example, with a header height of 48 and that row's
        // top at 30, headerOffset becomes -18, so the header is drawn 18 px higher.
        for (int i = 1; i < getChildCount(); i++) {
            int childPosition = firstVisibleItem + i - getHeaderViewsCount();
            // Stops past the adapter's end, where footer views follow.
            if (childPosition >= adapter.getCount()) {
                break;
            }
            if (adapter.getHeaderId(childPosition) != id) {
                int top = getChildAt(i).getTop();
                if (top < headerHeight) {
                    headerOffset = top - headerHeight;
                }
                break;
            }
        }
        invalidate();
    }

    private void measureHeader() {
        // The header is never added as a child, so it is measured to the inner list width with any
        // height, then laid out at 0,0 by hand for drawing.
        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        headerView.measure(widthSpec, heightSpec);
        headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header covers the rows under it.
        super.dispatchDraw(canvas);
        if (headerView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + headerOffset);
            headerView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (headerView != null && onHeaderClickListener != null) {
            // The hit area runs from the top down to the header's bottom, including a negative
            // push-up offset. Header taps are only handled while both a header and a click
            // listener exist.
            float headerBottom = headerView.getMeasuredHeight() + headerOffset + getPaddingTop();
            int slop = android.view.ViewConfiguration.get(getContext()).getScaledTouchSlop();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A DOWN inside the header arms the tap, and a MOVE beyond touch slop disarms
                    // it, so a scroll that begins on the header still scrolls.
                    headerTouchDown = ev.getY() <= headerBottom;
                    downY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(ev.getY() - downY) > slop) {
                        headerTouchDown = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (headerTouchDown && ev.getY() <= headerBottom) {
                        headerTouchDown = false;
                        // The row under the header also saw the DOWN, so a copy of the event
                        // turned into CANCEL is sent down. The row then neither clicks nor stays
                        // pressed, while the UP itself is consumed here.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                        onHeaderClickListener.onHeaderClick(this, headerView, headerPosition, headerId);
                        return true;
                    }
                    break;
                default:
                    // Any other action, such as a second pointer, disarms the tap.
                    headerTouchDown = false;
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
