/*
 * Adds a switch, nestedEnabled, that is off by default and decides whether this RecyclerView takes
 * part in nested scrolling. While it is off, each nested-scroll call is dropped instead of
 * reaching the parent, so the list handles every scroll itself.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class NoNestedRecyclerView extends RecyclerView {
    /**
     * Can change at runtime through setNestedEnable; each override reads it on every call.
     */
    boolean nestedEnabled = false;

    public boolean isNestedEnabled() {
        return nestedEnabled;
    }

    public void setNestedEnable(boolean nestedEnable) {
        nestedEnabled = nestedEnable;
    }

    public NoNestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NoNestedRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        if (nestedEnabled) {
            return super.startNestedScroll(axes);
        }
        // false tells the caller that no nested-scrolling parent accepted the scroll.
        return false;
    }

    @Override
    public void stopNestedScroll() {
        if (nestedEnabled) {
            super.stopNestedScroll();
        }
    }

    @Override
    public boolean hasNestedScrollingParent() {
        if (nestedEnabled) {
            return super.hasNestedScrollingParent();
        }
        return false;
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (nestedEnabled) {
            return super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
        }
        // Returning false reports that no parent consumed or offset anything, so the full distance
        // stays with this list.
        return false;
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (nestedEnabled) {
            return super.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
        }
        return false;
    }
}
