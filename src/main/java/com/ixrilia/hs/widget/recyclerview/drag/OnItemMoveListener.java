/*
 * Callbacks for each drag step and for the drag's end.
 */
package com.ixrilia.hs.widget.recyclerview.drag;

public interface OnItemMoveListener {
    void onItemMoved(int fromPosition, int toPosition);

    void onDragFinished(int fromPosition, int toPosition);
}
