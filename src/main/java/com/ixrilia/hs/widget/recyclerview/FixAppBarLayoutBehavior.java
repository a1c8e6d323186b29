/*
 * An AppBarLayout.Behavior that forwards each nested-scroll callback to the standard behavior.
 * After pre-scroll and scroll events, it stops a non-touch nested scroll once the app bar has
 * reached either end of its travel. The other overrides just call super and return its result. It
 * works on an AppBarLayout inside a CoordinatorLayout, and the (Context, AttributeSet) constructor
 * lets a layout file name it.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The behavior of AppBarLayout.
 */
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {

	/////////////////////////////////////////////////////////////////////////
	// Constructor
	/////////////////////////////////////////////////////////////////////////

	public FixAppBarLayoutBehavior() {
		super();
	}

	/**
	 * This signature is the one CoordinatorLayout uses to instantiate a behavior declared in XML.
	 */
	public FixAppBarLayoutBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	/////////////////////////////////////////////////////////////////////////
	// Override
	/////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild,
					 View target, int nestedScrollAxes, int type) {
		boolean handled = super
				.onStartNestedScroll(parent, child, directTargetChild, target,
						nestedScrollAxes, type);
		return handled;
	}

	@Override
	public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int type) {
		super.onStopNestedScroll(coordinatorLayout, abl, target, type);
	}

	@Override
	public boolean onLayoutChild(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, int layoutDirection) {
		boolean handled = super
				.onLayoutChild(parent, abl, layoutDirection);
		return handled;
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx,
				  int dy, int[] consumed, int type) {
		// super runs first so that the app bar offset already includes this step when the edge
		// check reads it.
		super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
		resetViewFocusAtEdge(dy, child, target, type);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
		super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
		// The unconsumed dy is the part the scrolling child could not use. Its sign tells the edge
		// check which way the fling is still pushing.
		resetViewFocusAtEdge(dyUnconsumed, child, target, type);
	}

	@Override
	public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout,
						@NonNull AppBarLayout child,
						@NonNull View target,
						@NonNull View consumed,
						int dx,
						int dy) {
		super.onNestedScrollAccepted(coordinatorLayout, child, target, consumed, dx, dy);
	}

	@Override
	public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
		return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed);
	}

	@Override
	public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, float velocityX, float velocityY) {
		return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
	}

	@Override
	public void onNestedScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
		super.onNestedScroll(coordinatorLayout, abl, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
		// Both onNestedScroll overloads apply the same edge check, so it runs whichever one the
		// coordinator calls.
		resetViewFocusAtEdge(dyUnconsumed, abl, target, type);
	}


	/////////////////////////////////////////////////////////////////////////
	// Helper
	/////////////////////////////////////////////////////////////////////////

	// 非触摸滚动到达顶部或底部时停止嵌套滚动
	private void resetViewFocusAtEdge(int dy,AppBarLayout abl,View target,int type){
		// Type 1 is ViewCompat.TYPE_NON_TOUCH, the scrolling a fling produces after the finger
		// lifts. Touch scrolls (type 0) are never stopped here.
		if (type == 1) {
			int offset = getTopAndBottomOffset();
			// The offset is 0 when the bar is fully expanded and -totalScrollRange when it is
			// fully collapsed. Example: with a range of 300, dy < 0 at offset 0 or dy > 0 at
			// offset -300 stops the nested scroll.
			if ((dy < 0 && offset == 0) || dy > 0 && offset == -abl.getTotalScrollRange()) {
				// Ends the fling's nested scroll on the target so it stops feeding events at an
				// edge the app bar cannot move past.
				ViewCompat.stopNestedScroll(target, 1);
			}
		}
	}


}
