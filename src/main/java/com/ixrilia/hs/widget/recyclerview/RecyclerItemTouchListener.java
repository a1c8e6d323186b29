/*
 * Turns single taps on a RecyclerView into onItemClick calls with the tapped child's view holder
 * and layout position. Every touch event, intercepted or not, is fed to one gesture detector, and
 * onInterceptTouchEvent returns false so scrolling and child views still receive the gesture.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item点击事件
 */
public abstract class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetectorCompat gestureDetector;
    private RecyclerView recyclerView;

    public RecyclerItemTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetectorCompat(recyclerView.getContext(), new TapListener());
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Taps on empty space between or beyond items find no child and fall through to the
            // default handling without a callback.
            View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null) {
                // This is the layout position in the full list, so header views of a
                // HeaderRecyclerAdapter are counted; HeaderFooterUtils.getRealLayoutPosition
                // converts it.
                int position = recyclerView.getChildLayoutPosition(childView);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(childView);
                onItemClick(viewHolder, position);
                return true;
            } else {
                return super.onSingleTapUp(e);
            }
        }
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder, int position);
}
