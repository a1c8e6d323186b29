/*
 * Connects ItemTouchHelper to a CardLayoutManager deck. Only left and right swipes are allowed,
 * and ItemTouchHelper does not start swipes on its own. They begin only through the startSwipe
 * call from the top card's touch listener. onChildDraw grows the cards under the dragged one
 * toward the next level and can tilt it. onSwiped removes the item from dataList, which must be
 * the list the adapter shows, refreshes the adapter and notifies the listener.
 */
package com.ixrilia.hs.widget.swipe;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Swipe handling of a CardLayoutManager deck: the top card can be swiped left or right; the
 * swiped item is removed from the list (the same list the adapter shows) and reported to the
 * listener. While a card is dragged the cards under it grow toward the top position; with
 * tilt the dragged card also rotates a little. An empty deck is reported too.
 */
public class CardSwipeCallback<T> extends ItemTouchHelper.Callback {

    /**
     * Rotation in degrees reached when the drag ratio hits 1.
     */
    private static final float MAX_ROTATION = 15f;

    private final RecyclerView.Adapter adapter;
    private final List<T> dataList;
    private final boolean tilt;
    private CardSwipeListener<T> listener;

    public CardSwipeCallback(RecyclerView.Adapter adapter, List<T> dataList, boolean tilt) {
        this.adapter = adapter;
        this.dataList = dataList;
        this.tilt = tilt;
    }

    /**
     * Both setters write the same field, so the last call wins.
     */
    public void setOnSwipeListener(CardSwipeListener<T> listener) {
        this.listener = listener;
    }

    public void setSwipeListener(CardSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Without a CardLayoutManager the swipe flags are 0 and no swipe can happen.
        int swipeFlags = recyclerView.getLayoutManager() instanceof CardLayoutManager
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Returning false keeps ItemTouchHelper from starting swipes by itself. CardLayoutManager
        // starts them on the top card's ACTION_DOWN instead.
        return false;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Clears the touch listener so the swiped view cannot start another swipe before the next
        // layout.
        viewHolder.itemView.setOnTouchListener(null);
        // If the position is out of range, nothing is removed and no callback runs.
        int position = viewHolder.getLayoutPosition();
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        T removed = dataList.remove(position);
        // The full refresh makes CardLayoutManager lay out the deck again, starting from the new
        // item 0.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onSwiped(viewHolder, removed,
                    direction == ItemTouchHelper.LEFT ? CardConfig.SWIPED_LEFT : CardConfig.SWIPED_RIGHT);
        }
        // Once the last item is gone, onAllSwiped runs and then onReset.
        if (dataList.isEmpty() && listener != null) {
            listener.onAllSwiped();
            listener.onReset();
        }
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        View itemView = viewHolder.itemView;
        // With ItemTouchHelper's default threshold of 0.5 and a width of 1080, the threshold is
        // 540. A dX of -270 then gives a ratio of 0.5, and with tilt a rotation of -7.5 degrees.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        float ratio = threshold <= 0 ? 0 : Math.min(1f, Math.abs(dX) / threshold);
        if (tilt) {
            itemView.setRotation(ratio * MAX_ROTATION * (dX > 0 ? 1 : -1));
        }
        boolean stackOffset = recyclerView.getLayoutManager() instanceof CardLayoutManager
                && ((CardLayoutManager) recyclerView.getLayoutManager()).isStackOffset();
        float transYGap = CardConfig.TRANS_Y_GAP_DP * recyclerView.getResources().getDisplayMetrics().density;
        int childCount = recyclerView.getChildCount();
        // Children are added bottom card first, so child (childCount - 1 - level) sits at that
        // level of the stack.
        for (int i = 0; i < childCount - 1; i++) {
            View child = recyclerView.getChildAt(i);
            int level = childCount - 1 - i;
            float scale = 1 - level * CardConfig.SCALE_GAP + ratio * CardConfig.SCALE_GAP;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (stackOffset) {
                child.setTranslationY((level - ratio) * transYGap);
            }
        }
        if (listener != null) {
            // Reported as SWIPING_NONE only when dX is exactly 0.
            listener.onSwiping(viewHolder, ratio,
                    dX < 0 ? CardConfig.SWIPING_LEFT : dX > 0 ? CardConfig.SWIPING_RIGHT : CardConfig.SWIPING_NONE);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the tilt rotation whether the card was swiped away or returned to its place.
        viewHolder.itemView.setRotation(0f);
    }
}
