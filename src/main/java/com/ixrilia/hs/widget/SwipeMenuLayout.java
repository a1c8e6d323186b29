/*
 * Lays out the first child at the full row width and each later child one after another beyond the
 * right edge, then reveals them by changing the horizontal scroll offset. onInterceptTouchEvent
 * records the down point and claims horizontal drags past the touch slop. onTouchEvent then moves
 * scrollX by the finger delta, clamped to [0, menuWidth()], and on release starts a Scroller
 * animation to fully open or closed. computeScroll applies that animation frame by frame. downX,
 * downY, lastX and dragging are shared by the two touch methods, so both see the same gesture
 * state.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * List row with swipe-to-reveal buttons: the first child is the content and fills the row, the
 * other children (menu buttons) sit to its right. Swiping left reveals them; letting go snaps
 * open or closed, whichever is nearer. closeMenu() slides them away again.
 */
public class SwipeMenuLayout extends ViewGroup {

    /**
     * Runs the open and close animations; only computeScroll reads its position and applies it.
     */
    private final Scroller scroller;
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sums the measured widths of every child after the first, so it is valid only after a measure
     * pass. With one child or none it is 0, and dragging cannot move the row.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
            // Under wrap_content (a non-EXACTLY width) the row takes the content's measured width
            // instead of the spec size.
            if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
                width = content.getMeasuredWidth();
            }
        }
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            LayoutParams lp = menu.getLayoutParams();
            // An UNSPECIFIED parent spec lets each button's own layout width decide its size, for
            // example its natural width under wrap_content. The height is forced to the content's
            // height so the buttons match the row.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, lp.width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content is stretched to the row width. Example: a 1080 px row with two 200 px
            // buttons places content at 0..1080 and the buttons at 1080..1280 and 1280..1480,
            // giving menuWidth() 400.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // A new touch stops a running open or close animation where it is, so the drag
                // continues from the current offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a move that is both past the slop and more horizontal than vertical is
                // claimed. The parent is then told not to intercept, so a scrolling list keeps
                // vertical gestures but loses this one.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // A tap on the content of an open row closes it instead of clicking through.
                if (getScrollX() > 0 && ev.getX() < getWidth() - getScrollX()) {
                    closeMenu();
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
                // Returning true on down keeps the later events of the gesture coming here when no
                // child took the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float moveX = ev.getX() - downX;
                    float moveY = ev.getY() - downY;
                    // Moves below the slop, or mostly vertical ones, are consumed without moving
                    // the row.
                    if (Math.abs(moveX) <= touchSlop || Math.abs(moveX) <= Math.abs(moveY)) {
                        return true;
                    }
                    dragging = true;
                    lastX = ev.getX();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // lastX − x is positive when the finger goes left, which increases scrollX and
                // pulls the buttons into view.
                float dx = lastX - ev.getX();
                lastX = ev.getX();
                int target = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + dx));
                scrollTo(target, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The row snaps open when more than half the menu is showing. With menuWidth()
                    // 400, scrollX 201 opens and 200 closes.
                    if (getScrollX() > menuWidth() / 2) {
                        smoothScrollTo(menuWidth());
                    } else {
                        closeMenu();
                    }
                }
                // Cleared on every up or cancel, so the next gesture starts from a fresh slop
                // check.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    public boolean isMenuOpen() {
        // Reports true for any partly revealed state, including while an animation is running.
        return getScrollX() > 0;
    }

    public void openMenu() {
        smoothScrollTo(menuWidth());
    }

    public void closeMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Animates over 250 ms from the current offset. The distance is negative when closing.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // While the Scroller still runs, apply its current x and request another frame; once it
        // finishes, the offset stays where it is.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without params wrap their width. Their height is still forced to the
        // content height in onMeasure.
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
