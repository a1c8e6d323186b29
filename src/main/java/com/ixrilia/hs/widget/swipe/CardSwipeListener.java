package com.ixrilia.hs.widget.swipe;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hears the card deck: a card being dragged (ratio 0..1 of the swipe distance), a card swiped
 * away with its item, and the deck running empty (onAllSwiped, then onReset) so the host can
 * refill it.
 */
public interface CardSwipeListener<T> {

    void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio, int direction);

    void onSwiped(RecyclerView.ViewHolder viewHolder, T t, int direction);

    default void onAllSwiped() {
    }

    default void onReset() {
    }
}
