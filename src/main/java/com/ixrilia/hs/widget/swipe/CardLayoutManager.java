/*
 * Lays the first items out as a centered stack of cards, rebuilt from scratch on each layout pass.
 * Depth sets each card's scale and, when stackOffset is on, a downward shift. Only the top card
 * gets a touch listener that begins an ItemTouchHelper swipe. No scroll methods are overridden, so
 * the deck changes only through relayout after the data changes.
 */
package com.ixrilia.hs.widget.swipe;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the first few items out as a stack of cards, item 0 on top, each card below slightly
 * smaller (and, with stackOffset, shifted down). Touching the top card starts a swipe through the
 * given ItemTouchHelper.
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {

    private final RecyclerView recyclerView;
    private final ItemTouchHelper itemTouchHelper;
    private final boolean stackOffset;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper, boolean stackOffset) {
        this.recyclerView = recyclerView;
        this.itemTouchHelper = itemTouchHelper;
        this.stackOffset = stackOffset;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass scraps every attached view and rebuilds the stack. getViewForPosition can then
        // reuse the scrapped views.
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        if (itemCount == 0) {
            return;
        }
        // For example, 5 items give 3 cards, at positions 2, 1 and 0.
        int shown = Math.min(itemCount, CardConfig.MAX_SHOW_COUNT);
        float transYGap = CardConfig.TRANS_Y_GAP_DP * recyclerView.getResources().getDisplayMetrics().density;
        // Bottom card first, so the top card (position 0) is added last and drawn above.
        for (int position = shown - 1; position >= 0; position--) {
            final View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            // Centres the card. For example, a width of 1080 and a card width of 900 give a left
            // edge of 90.
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                    widthSpace / 2 + getDecoratedMeasuredWidth(view),
                    heightSpace / 2 + getDecoratedMeasuredHeight(view));
            // A recycled view may still carry rotation or translationX from an earlier swipe, so
            // both are reset.
            view.setRotation(0);
            view.setTranslationX(0);
            // Position 2 is scaled to 0.90, and at density 3 it is shifted down 60 px when
            // stackOffset is on.
            view.setScaleX(1 - position * CardConfig.SCALE_GAP);
            view.setScaleY(1 - position * CardConfig.SCALE_GAP);
            view.setTranslationY(stackOffset ? position * transYGap : 0);
            if (position == 0) {
                // On ACTION_DOWN the top card's holder goes to startSwipe. Returning false lets
                // the card's own touch and click handling still see the event. The other cards
                // have their listener cleared, since a recycled view may have been on top before.
                view.setOnTouchListener((v, event) -> {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        itemTouchHelper.startSwipe(holder);
                    }
                    return false;
                });
            } else {
                view.setOnTouchListener(null);
            }
        }
    }

    /**
     * CardSwipeCallback reads this so its drag animation uses the same vertical offset as the
     * layout.
     */
    boolean isStackOffset() {
        return stackOffset;
    }
}
