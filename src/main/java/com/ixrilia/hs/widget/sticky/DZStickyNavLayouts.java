/*
 * Adds a footer after an inflated horizontal list and lets the user pull that footer in from the
 * right. The constructor builds the footer, onFinishInflate appends it, and onMeasure and onLayout
 * give the list the full visible width with the footer placed just past the right edge. The footer
 * therefore shows only while this layout's scrollX is above 0. onInterceptTouchEvent takes over a
 * leftward drag once the list can scroll no further. onTouchEvent then scrolls the whole layout,
 * and on release it may fire the listeners before animating back. downX, lastX and dragging carry
 * the gesture between the two touch methods.
 */
package com.ixrilia.hs.widget.sticky;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal "pull for more": wraps a sideways-scrolling list (its first child). When the list
 * is at its right end, dragging further left pulls a "more" footer into view; letting go after
 * pulling it out far enough calls the start-activity listener (and the sticky nav listener),
 * then the footer springs back.
 */
public class DZStickyNavLayouts extends LinearLayout {

    /**
     * Called when the footer was pulled out far enough and released.
     */
    public interface OnStartActivityListener {
        void onStart();
    }

    /**
     * Fired on the same release as OnStartActivityListener and just after it; when both are set,
     * both run.
     */
    public interface OnStickyNavListener {
        void onSellerInfoClick();
    }

    private final TextView footerView;
    private final int footerWidth;
    private final int touchSlop;
    private OnStartActivityListener onStartActivityListener;
    private OnStickyNavListener onStickyNavListener;
    private float downX;
    private float lastX;
    private boolean dragging;

    public DZStickyNavLayouts(Context context) {
        this(context, null);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DZStickyNavLayouts(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        // The drag must pass the platform touch slop before it is intercepted, so taps and small
        // jitters still reach the list.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        // 60 dp, for example 180 px at density 3. This is both the largest scroll offset and the
        // base of the 60% release threshold.
        footerWidth = (int) (60 * density);
        footerView = new TextView(context);
        // Each character sits on its own line so the label reads vertically inside the narrow
        // footer.
        footerView.setText("查\n看\n更\n多");
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        footerView.setTextColor(0xFF999999);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the XML children are added, so the footer follows them. The rest of the
        // class expects the list to be child 0.
        addView(footerView, new LayoutParams(footerWidth, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super measures first so getMeasuredWidth is known. The list is then measured again to
        // exactly the inner width, so the footer takes no share of the visible area.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View content = getContent();
        if (content != null && content != footerView) {
            int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            footerView.measure(MeasureSpec.makeMeasureSpec(footerWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContent();
        if (content == null || content == footerView) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        // The list fills the padded area, and the footer starts at the list's right edge, outside
        // the visible bounds. For example, with width 1080, no padding and density 3, the footer
        // spans 1080 to 1260.
        int left = getPaddingLeft();
        int top = getPaddingTop();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        int footerLeft = left + content.getMeasuredWidth();
        footerView.layout(footerLeft, top, footerLeft + footerWidth, top + footerView.getMeasuredHeight());
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setOnStartActivity(OnStartActivityListener listener) {
        this.onStartActivityListener = listener;
    }

    public void setOnStickyNavListener(OnStickyNavListener listener) {
        this.onStickyNavListener = listener;
    }

    /**
     * Background of the "more" footer, as a colour resource.
     */
    public void setFooterBackground(int colorResId) {
        // Expects a color resource id, not an ARGB value. It is resolved once, when this is
        // called.
        footerView.setBackgroundColor(getResources().getColor(colorResId));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // ACTION_DOWN only records positions and resets dragging, so the list still gets the
        // gesture. Interception happens on a MOVE more than touchSlop to the left of downX while
        // canScrollHorizontally(1) is false, meaning the list is at its right end.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                View content = getContent();
                if (dx < -touchSlop && content != null && !content.canScrollHorizontally(1)) {
                    dragging = true;
                    // lastX moves to the current x so the first MOVE in onTouchEvent does not jump
                    // by the slop distance already covered.
                    lastX = ev.getX();
                    // This stops an outer scrolling parent from taking the gesture back while the
                    // footer is being pulled.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A DOWN only reaches here when no child consumed it. Returning true keeps the
                // rest of the stream coming to this view.
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left. For example, a 40 px move left from
                // scrollX 0 gives a target of 20. A move right lowers the scroll, but never below
                // 0.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                // Pulling is damped to half the finger distance, capped at the footer width.
                int target = (int) Math.max(0, Math.min(footerWidth, getScrollX() + dx / 2));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Three conditions must all hold: the drag began through interception, scrollX is
                // at least 60% of the footer (108 px of 180 at density 3), and the gesture ended
                // with UP, not CANCEL.
                if (dragging && getScrollX() >= footerWidth * 0.6f && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (onStartActivityListener != null) {
                        onStartActivityListener.onStart();
                    }
                    if (onStickyNavListener != null) {
                        onStickyNavListener.onSellerInfoClick();
                    }
                }
                // Every UP or CANCEL clears dragging and springs back, whether or not the
                // listeners ran.
                dragging = false;
                springBack();
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void springBack() {
        // Animates scrollX from its current value to 0 over 250 ms, calling scrollTo on each
        // frame.
        ValueAnimator animator = ValueAnimator.ofInt(getScrollX(), 0);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> scrollTo((int) animation.getAnimatedValue(), 0));
        animator.start();
    }
}
