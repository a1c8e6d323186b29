/*
 * RecyclerView that reports the direction of each finger movement to an optional listener and
 * still passes every event on for normal scrolling.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private float lastTouchY;

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Down resets the baseline, so the first move is compared with the touch point.
                lastTouchY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curTouchY = e.getY();
                // A positive delta means the finger moved down the screen: y going from 300 to 320
                // gives 20 and calls onPullDown.
                float deltaY = curTouchY - lastTouchY;
                lastTouchY = curTouchY;
                // Fires on each MOVE by its direction, and only when a listener is set.
                if (deltaY > 0 && scrollDirectionListener != null) {
                    scrollDirectionListener.onPullDown();
                } else if (deltaY < 0 && scrollDirectionListener != null) {
                    scrollDirectionListener.onPullUp();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }


    /**
     * A move with zero delta calls neither method.
     */
    public interface ScrollDirectionListener {
        void onPullUp();

        void onPullDown();
    }

    public void setScrollDirectionListener(ScrollDirectionListener listener) {
        this.scrollDirectionListener = listener;
    }

    private ScrollDirectionListener scrollDirectionListener;
}
