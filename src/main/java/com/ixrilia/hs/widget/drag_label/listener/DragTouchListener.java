/*
 * Single-method touch callback that receives the bare MotionEvent without any source view.
 */
package com.ixrilia.hs.widget.drag_label.listener;

import android.view.MotionEvent;

public interface DragTouchListener {
    /**
     * 请参考 View.OnTouchListener#onTouch(View, MotionEvent)
     */
    boolean onTouch(MotionEvent event);
}
