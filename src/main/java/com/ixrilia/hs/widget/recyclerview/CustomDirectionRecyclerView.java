/*
 * RecyclerView that judges each drag by its total travel from the down point: mostly vertical
 * moves are withheld from the list and announced on the default EventBus as LoadFlag(true), and
 * the end of the gesture posts LoadFlag(false). Horizontal or equal travel passes through to
 * normal RecyclerView handling.
 */
package com.ixrilia.hs.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.ui.homepager.recommend.LoadFlag;

import de.greenrobot.event.EventBus;

public class CustomDirectionRecyclerView extends RecyclerView {
    int moveX;
    int moveY;
    int downX;
    int downY;

    public CustomDirectionRecyclerView(Context context) {
        super(context);
    }

    public CustomDirectionRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDirectionRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.i("devtag", "onInterceptTouchEvent ..... ACTION_DOWN");
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                downX = (int) (ev.getX() + 0.5f);
                downY = (int) (ev.getY() + 0.5f);
                break;
            case MotionEvent.ACTION_MOVE:
                moveX = (int) (ev.getX() + 0.5f);
                moveY = (int) (ev.getY() + 0.5f);
                // Distances are measured from the down point, not from the previous move.
                int distanceX = Math.abs(downX - moveX);
                int distanceY = Math.abs(downY - moveY);
                // Returning false skips super, so the list never sees this move: down at (100,100)
                // and a move to (110,160) give 10 < 60, and the move is withheld.
                if (distanceX < distanceY) {
                    EventBus.getDefault().post(new LoadFlag(true));
                    return false;
                }
                Log.i("devtag", "onInterceptTouchEvent ..... ACTION_MOVE moveX " + moveX + " moveY " + moveY + " downX " + downX + " downY " + downY + " distanceX " + distanceX + " distanceY " + distanceY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Posted on both up and cancel, so listeners are released even when the gesture is
                // taken away.
                EventBus.getDefault().post(new LoadFlag(false));
                Log.i("devtag", "onInterceptTouchEvent ..... ACTION_MOVE");
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        Log.i("devtag", " onOverScrolled  scrollX " + scrollX + " scrollY " + scrollY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
