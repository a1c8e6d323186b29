/*
 * Draws one dot per page and highlights the current one. It is fed either by a ViewPager, through
 * a page listener and a DataSetObserver on its adapter, or by a ViewPager2, through a page
 * callback and an AdapterDataObserver. Both paths end in setPageCount and setCurrentItem, which
 * store the numbers and request a layout or a redraw. onMeasure sizes the view to fit the dots
 * plus padding, and onDraw centres the row within whatever size it got.
 */
package com.ixrilia.hs.widget.pagerindicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * A row of dots, one per page of a ViewPager (or ViewPager2), centered; the current page's dot is
 * filled with the page colour, the others with a faint one. Nothing is drawn for a single page.
 */
public class CirclePageIndicator extends View {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius;
    private float gap;
    private int currentPage;
    private int pageCount;
    private ViewPager viewPager;
    /**
     * The adapter the observer is registered on, kept so the observer can be unregistered from
     * that same adapter when the pager changes.
     */
    private PagerAdapter observedAdapter;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateCount();
        }
    };

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            setCurrentItem(position);
        }
    };

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default radius of 3dp and gap of 6dp are turned into pixels with the screen density.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        gap = 6 * density;
        pagePaint.setColor(0x66FFFFFF);
        fillPaint.setColor(0xFFFFFFFF);
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaches from the previous pager and its adapter first, so they stop updating this view.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataSetObserver);
            observedAdapter = null;
        }
        this.viewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageChangeListener);
        observedAdapter = viewPager.getAdapter();
        if (observedAdapter != null) {
            observedAdapter.registerDataSetObserver(dataSetObserver);
        }
        currentPage = viewPager.getCurrentItem();
        updateCount();
    }

    public void setViewPager(final ViewPager2 viewPager2) {
        if (viewPager2 == null) {
            return;
        }
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                setCurrentItem(position);
            }
        });
        // The page count follows the adapter on full changes, inserts and removals; with no
        // adapter, the count is left as it was.
        final RecyclerView.Adapter<?> adapter = viewPager2.getAdapter();
        if (adapter != null) {
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    setPageCount(adapter.getItemCount());
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    setPageCount(adapter.getItemCount());
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    setPageCount(adapter.getItemCount());
                }
            });
            setPageCount(adapter.getItemCount());
        }
        setCurrentItem(viewPager2.getCurrentItem());
    }

    private void updateCount() {
        // Reads the pager's current adapter and counts 0 when there is none.
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        setPageCount(adapter == null ? 0 : adapter.getCount());
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int item) {
        currentPage = item;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits pageCount diameters plus the gaps between them, plus 1 so truncation does
        // not cut off a pixel. Example at density 2 with 3 pages: 3*12 + 2*12 + 1 = 61 px plus
        // padding; 0 pages gives only padding plus 1.
        int width = (int) (getPaddingLeft() + getPaddingRight() + pageCount * 2 * radius + Math.max(0, pageCount - 1) * gap + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This also keeps the modulo below from dividing by zero when there are no pages.
        if (pageCount <= 1) {
            return;
        }
        float total = pageCount * 2 * radius + (pageCount - 1) * gap;
        // Centres the row: the first centre is half the spare width plus one radius in. With width
        // 100 and the 60 px row above, the dots sit at 26, 50 and 74.
        float left = (getWidth() - total) / 2f + radius;
        float cy = getHeight() / 2f;
        // Wraps a position beyond the count back into range, e.g. page 7 of 3 highlights dot 1.
        int selected = currentPage % pageCount;
        for (int i = 0; i < pageCount; i++) {
            float cx = left + i * (2 * radius + gap);
            canvas.drawCircle(cx, cy, radius, i == selected ? fillPaint : pagePaint);
        }
    }
}
