/*
 * Turns a pull on the scroll view into a taller header and animates the header back to its resting
 * height when the pull is released. The base view calls applyPull while the user pulls and
 * releaseZoom on release. applyPull sets the header height to the resting height plus the pull
 * distance. releaseZoom starts ResetAnimator, which reposts itself each frame and shrinks the
 * header along a decelerating curve. headerHeight is the shared resting height and is captured
 * from the first layout that measures the header.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ScrollView;

public class PullZoomScrollView extends PullZoomBaseView<ScrollView> {

    private static final String TAG = PullZoomScrollView.class.getSimpleName();

    private int headerHeight;
    private ResetAnimator resetAnimator;
    private Interpolator interpolator;

    public PullZoomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initState();
    }

    @Override
    protected ScrollView createScrollView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new CustomScrollView(context, attrs);
        scrollView.setId(-2147483647);
        return scrollView;
    }

    private Interpolator createInterpolator() {
        return new DecelerateInterpolator(2.0f);
    }

    private void initState() {
        this.headerHeight = 0;
        this.interpolator = createInterpolator();
        this.resetAnimator = new ResetAnimator();
    }

    @Override
    protected int getZoomViewId() {
        return 0;
    }

    /**
     * 用于代替原本的加入ScrollView中的View
     */
    @Override
    public void addView(View child) {
        // Children added before contentView exists are dropped, not queued.
        if (contentView != null)
            contentView.addView(child);
    }

    @Override
    protected boolean isAtTop() {
        return this.contentView.getScrollY() == 0;
    }

    public ScrollView getScrollView() {
        return this.contentView;
    }

    @Override
    protected void applyPull(float pullDistance) {
        // A new pull must win over a rebound still in progress, so the running animator is flagged
        // finished and its next posted run does nothing.
        if ((this.resetAnimator != null) && (!this.resetAnimator.isFinished()))
            this.resetAnimator.cancel();
        if (this.headerView != null) {
            ViewGroup.LayoutParams layoutParams = this.headerView.getLayoutParams();
            // The sign of the pull is discarded, so pulls of 80 and -80 both give 200 + 80 = 280
            // px for a 200 px resting header.
            layoutParams.height = ((int) (Math.abs(pullDistance) + this.headerHeight));
            this.headerView.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void releaseZoom() {
        // The header returns to its resting height over 300 ms.
        this.resetAnimator.start(300L);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Marking the animator finished stops any frame still posted from resizing the header
        // after detach.
        if (this.resetAnimator != null)
            this.resetAnimator.cancel();
        this.removeCallbacks(null);
    }

    /**
     * 回弹动画的实现类
     */
    private class ResetAnimator implements Runnable {
        /**
         * duration and startTime set the elapsed fraction, and startScale is the header's height
         * as a multiple of its resting height when the animation starts.
         */
        protected long duration;
        protected boolean finished = true;
        protected float startScale;
        protected long startTime;

        ResetAnimator() {
        }

        public void cancel() {
            this.finished = true;
        }

        public boolean isFinished() {
            return this.finished;
        }

        public void start(long duration) {
            // Nothing starts, and finished stays unchanged, while emptyBg is null.
            if (emptyBg != null) {
                this.startTime = System.currentTimeMillis();
                this.duration = duration;
                this.startScale = ((float) headerView.getHeight() / headerHeight);
                this.finished = false;
                post(this);
            }
        }

        @Override
        public void run() {
            if (emptyBg != null) {
                // The run stops when cancelled or when the header is no taller than its resting
                // height.
                if ((!this.finished) && (this.startScale > 1.0F)) {
                    float elapsedFraction = (float) (System.currentTimeMillis() - this.startTime) / (float) this.duration;
                    ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
                    // Once past the full duration the header snaps exactly to headerHeight, so
                    // rounding never leaves it a pixel off.
                    if (elapsedFraction > 1.0F) {
                        layoutParams.height = headerHeight;
                        headerView.setLayoutParams(layoutParams);
                        this.finished = true;
                    } else {
                        // Scale eases from startScale to 1; DecelerateInterpolator(2) gives
                        // 1-(1-t)^4. Starting at 300 px over 200, startScale is 1.5; at half time
                        // that is 0.9375, so height = (1.5 - 0.5*0.9375)*200 = 206.
                        layoutParams.height = ((int) ((this.startScale - (this.startScale - 1.0F) * interpolator.getInterpolation(elapsedFraction)) * headerHeight));
                        headerView.setLayoutParams(layoutParams);
                        post(this);
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The resting height is taken once, from the first layout where the header has a positive
        // measured height, so later pulls do not change it.
        if ((this.headerView != null) && (this.headerHeight <= 0))
            this.headerHeight = this.headerView.getMeasuredHeight();
    }

    public void setOnScrollListener(CustomScrollView.OnScrollListener listener) {
    }
}
