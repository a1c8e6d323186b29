package com.ixrilia.hs.widget.recyclerview;

/**
 * A list row was clicked (position in the adapter). A screen that only implements it to be handed
 * to an adapter may leave it out.
 */
public interface OnItemClickListener {
    default void onItemClick(int position) {
    }
}
