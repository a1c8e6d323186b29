/*
 * Being an AdapterView, it cannot use addView or removeAllViews, so rebuild uses the in-layout
 * variants and then asks for one layout. onMeasure measures every non-gone child, splits them into
 * rows, stores the row count in maxLine and sums the height of only the rows within the limit;
 * onLayout repeats the split on the final width and collapses children on rows past the limit to
 * an empty rectangle. Spacing goes only between children and between rows, never at the edges.
 */
package com.ixrilia.hs.widget.label;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Flow layout fed by a ListAdapter: the adapter's views are placed left to right and wrap into
 * rows, with the given horizontal and vertical spacing. setLimitLines(n) shows at most n rows
 * (0 shows all); getMaxLine() tells how many rows all the items need. Item taps go to the
 * AdapterView item click listener.
 */
public class LabelFlowLayout extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int limitLines;
    /**
     * Stays 0 until the first measure, and counts rows hidden by the limit too.
     */
    private int maxLine;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }

        @Override
        public void onInvalidated() {
            rebuild();
        }
    };

    public LabelFlowLayout(Context context) {
        this(context, null);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both spacings default to 8dp converted to pixels.
        int spacing = (int) (8 * getResources().getDisplayMetrics().density);
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        rebuild();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }

    /**
     * Most rows to show; 0 for no limit.
     */
    public void setLimitLines(int limitLines) {
        this.limitLines = limitLines;
        requestLayout();
    }

    /**
     * Rows needed by all items at the last measure.
     */
    public int getMaxLine() {
        return maxLine;
    }

    private void rebuild() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // Nothing is recycled: each rebuild asks the adapter for a fresh view per item.
                final View child = adapter.getView(i, null, this);
                final int position = i;
                LayoutParams lp = child.getLayoutParams();
                if (lp == null) {
                    lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // preventRequestLayout keeps each add from requesting layout; the requestLayout
                // and invalidate below run once for the whole rebuild.
                addViewInLayout(child, -1, lp, true);
                // Items the adapter reports as disabled, and views with their own click listener,
                // get no item click.
                if (adapter.isEnabled(i) && !child.hasOnClickListeners()) {
                    child.setOnClickListener(v -> performItemClick(v, position, adapter.getItemId(position)));
                }
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int available = widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int lines = 0;
        int shownHeight = 0;
        int maxWidth = 0;
        // Children are measured at most as wide as a row, so a long label is capped at one row's
        // width; with an UNSPECIFIED width they are unbounded.
        int childMeasureSpec = MeasureSpec.makeMeasureSpec(widthMode == MeasureSpec.UNSPECIFIED ? 0 : available,
                widthMode == MeasureSpec.UNSPECIFIED ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.measure(childMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            // The first child always opens row one; later rows start only when the width is
            // bounded and spacing plus the child would overflow.
            if (lines == 0 || (widthMode != MeasureSpec.UNSPECIFIED && lineWidth + horizontalSpacing + cw > available)) {
                // The row just finished, numbered lines, adds its height and trailing spacing only
                // if it lies within the limit.
                if (lines > 0 && (limitLines <= 0 || lines <= limitLines)) {
                    shownHeight += lineHeight + verticalSpacing;
                }
                lines++;
                lineWidth = cw;
                lineHeight = ch;
            } else {
                lineWidth += horizontalSpacing + cw;
                lineHeight = Math.max(lineHeight, ch);
            }
            maxWidth = Math.max(maxWidth, lineWidth);
        }
        // Example with limit 2, three 40px rows and spacing 8: rows one and two each add 48 as the
        // next row starts, giving 96; row three is past the limit, so the last spacing is taken
        // off, leaving 88, which is 40 + 8 + 40.
        if (lines > 0 && (limitLines <= 0 || lines <= limitLines)) {
            shownHeight += lineHeight;
        } else if (shownHeight > 0) {
            shownHeight -= verticalSpacing;
        }
        maxLine = lines;
        // maxWidth covers every row, including ones hidden by the limit.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : maxWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(shownHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int available = r - l - getPaddingLeft() - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (line == 0) {
                line = 1;
            } else if (x - getPaddingLeft() + cw > available) {
                line++;
                x = getPaddingLeft();
                y += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            if (limitLines > 0 && line > limitLines) {
                // Children past the limit stay attached but get an empty rectangle, so they show
                // nothing and take no space.
                child.layout(0, 0, 0, 0);
                continue;
            }
            child.layout(x, y, x + cw, y + ch);
            x += cw + horizontalSpacing;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }
}
