// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.widget.BaseSwitchView): an area (e.g. a close zone)
// that reports whether the current touch of a dragged float is inside it.
package com.lzf.easyfloat.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.lzf.easyfloat.interfaces.OnTouchRangeListener;

public abstract class BaseSwitchView extends RelativeLayout {
    public BaseSwitchView(Context context) {
        super(context);
    }

    public BaseSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Checks event's raw position against this view's screen rectangle and tells listener. */
    public void setTouchRangeListener(MotionEvent event, OnTouchRangeListener listener) {
        if (listener == null || event == null) {
            return;
        }
        int[] location = new int[2];
        getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight());
        boolean inRange = rect.contains((int) event.getRawX(), (int) event.getRawY());
        listener.touchInRange(inRange, this);
        if (inRange && event.getActionMasked() == MotionEvent.ACTION_UP) {
            listener.touchUpInRange();
        }
    }
}
