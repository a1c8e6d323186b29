/*
 * A grid layout manager that, when its rows would overflow the available height, measures itself
 * to that height or to the rows' total height. Otherwise it uses the default measure. The total is
 * estimated by measuring only the first item of each row through the recycler.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class WrapHeightGridLayoutManager extends GridLayoutManager {

	/**
	 * Scratch array reused on every call: [0] holds the width and [1] the height, both including
	 * margins and decoration insets.
	 */
	private int[] childSize = new int[2];

	private int spanCount = 0;

	public WrapHeightGridLayoutManager(final Context context, int spanCount) {
		super(context, spanCount);
		this.spanCount = spanCount;
	}

	/**
	 * Gets the view for the position from the recycler, measures it, writes its size into page,
	 * then returns the view to the recycler.
	 */
	private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int page[]) {
		android.view.View child = recycler.getViewForPosition(position);

		// For adding Item Decor Insets to view
		super.measureChildWithMargins(child, 0, 0);

		if (child != null) {
			RecyclerView.LayoutParams childParams = (RecyclerView.LayoutParams) child.getLayoutParams();

			int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight() + getDecoratedLeft(child) + getDecoratedRight(child), childParams.width);
			int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom() + getPaddingBottom() + getDecoratedBottom(child), childParams.height);
			child.measure(childWidthSpec, childHeightSpec);

			// Get decorated measurements
			page[0] = getDecoratedMeasuredWidth(child) + childParams.leftMargin + childParams.rightMargin;
			page[1] = getDecoratedMeasuredHeight(child) + childParams.bottomMargin + childParams.topMargin;

			recycler.recycleView(child);
		}
	}

	@Override
	public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		int maxWidth = View.MeasureSpec.getSize(widthSpec);
		int maxHeight = View.MeasureSpec.getSize(heightSpec);

		int consumedHeight = 0;

		// Steps by spanCount so each row is counted once, using its first item's height. For
		// example, 7 items at span 3 measure positions 0, 3 and 6.
		for (int i = 0; i < getItemCount(); i += spanCount) {
			measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
			int h = childSize[1];
			consumedHeight = consumedHeight + h;
		}
		// In EXACTLY mode the given height is kept; any other mode takes the summed height. If the
		// rows fit, the default measure is used.
		if (consumedHeight > maxHeight) {
			setMeasuredDimension(maxWidth, heightMode == View.MeasureSpec.EXACTLY ? maxHeight : consumedHeight);
		} else {
			super.onMeasure(recycler, state, widthSpec, heightSpec);
		}
	}
}
