/*
 * Lets ItemTouchHelper reorder RecyclerView items by dragging, with swiping turned off. onMove
 * reports each accepted step to an OnItemMoveListener and records its positions, and clearView
 * passes the recorded pair on when the drag ends. onChildDraw keeps the dragged item inside the
 * list's height and styles it using the state saved by onSelectedChanged.
 */
package com.ixrilia.hs.widget.recyclerview.drag;

import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixrilia.hs.R;

public class DragCallback extends ItemTouchHelper.Callback {

    /**
     * When null, moves are still accepted but nothing is recorded or reported.
     */
    private OnItemMoveListener moveListener;
    /**
     * Positions of the latest accepted move; they start at 0 and carry over from one drag to the
     * next.
     */
    private int fromPosition, toPosition;
    /**
     * Saved by onSelectedChanged and read by onChildDraw in place of its own actionState
     * parameter.
     */
    private int actionState;

    public DragCallback(OnItemMoveListener listener) {
        this.moveListener = listener;
    }

    public void setMoveListener(OnItemMoveListener listener) {
        this.moveListener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Items of view type 1 get no drag or swipe flags, so they are never picked up.
        if (viewHolder.getItemViewType() == 1) {
            return makeMovementFlags(0, 0);
        } else {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // grids drag in all four directions, lists only up and down
            return makeMovementFlags((layoutManager instanceof GridLayoutManager
                    || layoutManager instanceof StaggeredGridLayoutManager)
                    ? 15 : 3, 0);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        if (viewHolder.getItemViewType() == 1) {
            return false;
        } else {
            // Moves only happen between items of one view type, so no dragged item trades places
            // with a type 1 item.
            if (viewHolder.getItemViewType() != target.getItemViewType()) {
                return false;
            }
            if (moveListener != null) {
                fromPosition = viewHolder.getAdapterPosition();
                toPosition = target.getAdapterPosition();
                // Returning true lets ItemTouchHelper treat the move as done, so the listener
                // should reorder its data during this call.
                moveListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
            return true;
        }
    }

    @Override
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        Log.i("devlog", "onSelectedChanged actionState =" + actionState);
        super.onSelectedChanged(viewHolder, actionState);
        this.actionState = actionState;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return super.isLongPressDragEnabled();
    }

    /**
     * Swipe flags are always 0 in getMovementFlags, so this is never called.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType, float animateDx,
            float animateDy) {
        return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {

        super.clearView(recyclerView, viewHolder);
        if (moveListener != null) {
            moveListener.onDragFinished(fromPosition, toPosition);
        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float
            dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Example: top 700, height 200, list height 1000 and dY 150 give a bottom of 1050, so dY
        // becomes 1000 - 200 - 700 = 100; a negative top instead resets dY to 0.
        float top = viewHolder.itemView.getTop() + dY;
        float bottom = viewHolder.itemView.getHeight() + top;
        if (top < 0) {
            dY = 0;
        } else if (bottom > recyclerView.getHeight()) {
            dY = recyclerView.getHeight() - viewHolder.itemView.getHeight() - viewHolder.itemView.getTop();
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        if (viewHolder == null)
            return;

        //State is drag
        if (this.actionState == 2) {
            // Every draggable item layout needs a view with id mask_view, since the lookup result
            // is used directly.
            viewHolder.itemView.setAlpha(0.7f);
            viewHolder.itemView.setScaleX(1.15f);
            viewHolder.itemView.setScaleY(1.15f);

            viewHolder.itemView.findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
        } else {
            // After release, onSelectedChanged stores the idle state, so later draws restore size
            // and opacity and hide the mask.
            viewHolder.itemView.setScaleX(1.0f);
            viewHolder.itemView.setScaleY(1.0f);
            viewHolder.itemView.setAlpha(1.0f);
            viewHolder.itemView.findViewById(R.id.mask_view).setVisibility(View.GONE);
        }
    }
}
