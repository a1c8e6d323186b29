/*
 * A ScrollView that passes each vertical scroll offset to one listener. It keeps its first
 * inflated child and has a 500 ms translate animation that moves that child from its current top
 * back to a stored top, using a quintic ease-out curve.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class ReboundScrollView extends ScrollView {

    private View childView;

    private float lastTouchY;
    private int offsetLeft = 0;
    private int offsetTop = 0;
    private int offsetRight = 0;
    private int offsetBottom = 0;
    private Rect originalRect = new Rect();

    public ReboundScrollView(Context context) {
        super(context);
    }

    public ReboundScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void startReboundAnimation(){
        // Moves the child from its current top back to originalRect.top, and fill-after keeps it
        // at the end position when the animation finishes.
        TranslateAnimation animation = new TranslateAnimation(0, 0, childView.getTop(), originalRect.top);
        animation.setDuration(500);
        animation.setFillAfter(true);
        animation.setInterpolator(new ReboundInterpolator());
        childView.setAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        // childView stays null when the layout inflates no child.
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        Log.i("jiao", "onNestedPreFling velocityY " + velocityY);
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // Only the new vertical offset t is passed on; horizontal offsets are not reported.
        if (scrollListener != null) {
            scrollListener.onScroll(t);
        }
    }

    public class ReboundInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // Computes (t-1)^5 + 1, which starts fast and eases into 1: f(0)=0, f(0.5)=0.96875,
            // f(1)=1.
            t -= 1.0f;

            return t * t * t * t * t + 1;
        }
    }


    public ScrollListener scrollListener;

    public interface ScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
