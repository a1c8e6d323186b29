/*
 * Builds a row of tab views from a ViewPager's adapter and keeps it in step with paging.
 * setViewPager registers the inner PageListener and calls notifyDataSetChanged, which fills the
 * container with text or icon tabs. From then on, page callbacks update currentPosition and
 * currentPositionOffset, which drive onDraw's sliding indicator and the strip's horizontal scroll.
 * They also update selectedPosition, which drives tab styling. Each callback is then passed on to
 * delegatePageListener.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * Tab row for a ViewPager: one tab per page (title text, or icon when the adapter is an
 * IconTabProvider), an indicator line under the current tab that follows the paging, and
 * horizontal scrolling when the tabs are wider than the strip. The first child is the
 * LinearLayout that holds the tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Adapters that show icons instead of titles.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);
    }

    /**
     * When set, a tab click goes here instead of switching the pager.
     */
    public interface OnTabClickInterceptListener {
        void onTabClick(int position);
    }

    private final LinearLayout.LayoutParams defaultTabLayoutParams;
    private final LinearLayout.LayoutParams expandedTabLayoutParams;
    /**
     * setViewPager removes and re-adds this same instance, so repeated calls leave a single
     * registration on the pager.
     */
    private final PageListener pageListener = new PageListener();
    /**
     * Receives each page callback after the strip has handled it. It can be set directly or
     * through setOnPageChangeListener.
     */
    public ViewPager.OnPageChangeListener delegatePageListener;
    private OnTabClickInterceptListener onTabClickInterceptListener;

    private final LinearLayout tabsContainer;
    private ViewPager pager;

    private int tabCount;
    /**
     * currentPosition is the page at the left of the current scroll and drives the indicator and
     * scrolling. selectedPosition is the page the pager last selected and drives tab styling. The
     * two can differ mid-swipe.
     */
    private int currentPosition = 0;
    private int selectedPosition = 0;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, as passed to
     * onPageScrolled.
     */
    private float currentPositionOffset = 0f;

    private final Paint rectPaint;

    private int indicatorColor = 0xFF151515;
    private int underlineColor = 0x1A000000;
    private int textColor = 0xFF999999;
    private int selectedTextColor = 0xFF151515;

    private boolean shouldExpand = true;

    /**
     * Pixels kept to the left of the tab being scrolled to, so that tab does not sit flush against
     * the edge.
     */
    private int scrollOffset;
    private int indicatorHeight;
    private int underlineHeight;
    private int tabPadding;
    /**
     * In sp; applied in updateTabStyles.
     */
    private int tabTextSize = 14;
    /**
     * The last value given to scrollTo, used to skip repeated scrolls to the same spot.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the container to the strip's width when the tabs are narrower,
        // so weighted tabs can share the spare width. setWillNotDraw(false) is needed for onDraw
        // to run on this ViewGroup.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        scrollOffset = dp(52);
        indicatorHeight = dp(2);
        underlineHeight = dp(0.5f);
        tabPadding = dp(12);

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);

        // addTab shares these two instances across every tab. The expanded one has weight 1, so
        // tabs split the leftover width equally.
        defaultTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        expandedTabLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1.0f);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // notifyDataSetChanged reads the adapter without a null check, so a pager without an
        // adapter is rejected here.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setOnTabClickInterceptListener(OnTabClickInterceptListener listener) {
        this.onTabClickInterceptListener = listener;
    }

    /**
     * Rebuilds the tabs from the pager's adapter.
     */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        // Tabs are added in order at positions 0 to count-1, so child index equals page index.
        // Every later getChildAt lookup relies on this.
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            // The adapter's type decides for all tabs at once: an IconTabProvider gets only icon
            // tabs. Otherwise titles are used, and a null title becomes an empty tab.
            if (pager.getAdapter() instanceof IconTabProvider) {
                addIconTab(i, ((IconTabProvider) pager.getAdapter()).getPageIconResId(i));
            } else {
                CharSequence title = pager.getAdapter().getPageTitle(i);
                addTextTab(i, title == null ? "" : title.toString());
            }
        }
        // Child left edges are only known after layout, so scrolling to the current tab waits for
        // the next global layout. The listener removes itself so it fires once. It also resets
        // currentPosition, which otherwise keeps its old value until the pager scrolls.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentPosition = pager.getCurrentItem();
                selectedPosition = currentPosition;
                updateTabStyles();
                scrollToChild(currentPosition, 0);
            }
        });
        // Styles the tabs right away, so the selected tab looks right before layout completes.
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
    }

    private void addTextTab(final int position, String title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        addTab(position, tab);
    }

    private void addIconTab(final int position, int resId) {
        ImageButton tab = new ImageButton(getContext());
        tab.setImageResource(resId);
        tab.setBackground(null);
        addTab(position, tab);
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        // Each listener captures its tab's index at build time. A rebuild creates new listeners.
        tab.setOnClickListener(v -> {
            if (onTabClickInterceptListener != null) {
                onTabClickInterceptListener.onTabClick(position);
            } else {
                pager.setCurrentItem(position);
            }
        });
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // Inserting at position keeps the child order equal to the page order.
        tabsContainer.addView(tab, position, shouldExpand ? expandedTabLayoutParams : defaultTabLayoutParams);
    }

    private void updateTabStyles() {
        // Bounded by tabCount, so it does nothing before tabs are built. Icon tabs only get
        // setSelected; text tabs also get size, colour and weight.
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            v.setSelected(i == selectedPosition);
            if (v instanceof TextView) {
                TextView tab = (TextView) v;
                tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, tabTextSize);
                tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
                tab.setTypeface(null, i == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabCount == 0 || tabsContainer.getChildAt(position) == null) {
            return;
        }
        // The target is the tab's left edge plus how far the swipe has moved across it. Example:
        // tab 2 at left 400px with offset 0 and scrollOffset 156px gives a scrollX of 244.
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // Only the first tab at rest aligns to 0. Every other target is pulled back by
        // scrollOffset.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn in the layout editor or when there are no tabs. The underline spans the
        // whole container width, including parts scrolled out of view.
        if (isInEditMode() || tabCount == 0) {
            return;
        }
        final int height = getHeight();

        rectPaint.setColor(underlineColor);
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        View currentTab = tabsContainer.getChildAt(currentPosition);
        if (currentTab == null) {
            return;
        }
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // Mid-swipe, the indicator blends linearly from the current tab's edges to the next tab's.
        // Example: current tab 0-200, next tab 200-400, offset 0.25 gives left 0.25*200+0.75*0 =
        // 50 and right 0.25*400+0.75*200 = 250.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        // Inset by tabPadding on both sides, so the line matches the tab's content area rather
        // than its padded width.
        canvas.drawRect(lineLeft + tabPadding, height - indicatorHeight, lineRight - tabPadding, height, rectPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            View tab = tabsContainer.getChildAt(position);
            // The pixel offset is the swipe fraction times the current tab's width, so the strip
            // slides in step with the page.
            scrollToChild(position, tab == null ? 0 : (int) (positionOffset * tab.getWidth()));
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When the swipe settles, the strip snaps to the pager's current item with zero
            // offset. The final position then depends only on the selected page.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only styling follows the selection; the indicator follows currentPosition from
            // onPageScrolled.
            selectedPosition = position;
            updateTabStyles();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    /**
     * Takes pixels, unlike the dp defaults set in the constructor.
     */
    public void setIndicatorHeight(int indicatorLineHeightPx) {
        this.indicatorHeight = indicatorLineHeightPx;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        this.underlineColor = underlineColor;
        invalidate();
    }

    /**
     * Restyles existing tabs at once. Before setViewPager there are none, and the colour is
     * applied when tabs are built.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        updateTabStyles();
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
        updateTabStyles();
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Layout params are picked when tabs are added, so a change needs a rebuild. Without a
        // pager, the change simply applies at the next notifyDataSetChanged.
        if (pager != null) {
            notifyDataSetChanged();
        }
    }
}
