/*
 * Lets an AppBarLayout stretch past its laid-out height when the user pulls down at the top,
 * enlarging the view tagged "overScroll" and springing back on release. onLayoutChild finds that
 * view once and records the heights. onNestedPreScroll routes drags into applyOverScroll while the
 * bar is at or beyond its recorded height, and onStopNestedScroll calls resetOverScroll. isAnimate
 * is set at each nested scroll start and cleared by a fast fling, which chooses between an
 * animated reset and an instant one.
 */
package com.ixrilia.hs.widget.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 下拉时放大带有 "overScroll" 标签的视图，松手后回弹
 */

public class AppBarLayoutOverScrollViewBehavior extends AppBarLayout.Behavior {

    private static final String OVER_SCROLL_TAG = "overScroll";
    /**
     * 最大偏移量，影响缩放大小
     */
    private final static float MAX_PULL_DISTANCE = 200f;
    /**
     * Accumulated pull, clamped to 0..MAX_PULL_DISTANCE; any value above 0 marks an active
     * over-scroll that still needs a reset.
     */
    private float pullDistance;//下拉的距离
    private float scale;//图片缩放比例

    private View targetView;
    private boolean isAnimate;


    /**
     * Taken from the app bar's own height at first layout, not from the coordinator's height; it
     * serves as the bar's resting bottom.
     */
    private int mParentHeight;//父容器高度
    private int mHeaderImageViewHeight;//头部图片高度
    private int currentBottom;//最新的appbarLayout底部位置

    private void initHeights(AppBarLayout abl) {
        // Clipping is turned off so the enlarged child can draw outside the app bar.
        abl.setClipChildren(false);//preventing child view clipping
        mParentHeight = abl.getHeight();
        mHeaderImageViewHeight = targetView.getHeight();
    }

    /**
     * 重置下拉图片大小
     */
    private void resetOverScroll(final AppBarLayout abl) {

        if (pullDistance > 0f) {
            pullDistance = 0;
            if (isAnimate) {//是否有回弹动画
                // Scale animates back to 1 over 200 ms while the bottom moves linearly from
                // currentBottom to mParentHeight by the animated fraction.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(scale, 1.0f).setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        ViewCompat.setScaleX(targetView, scale);
                        ViewCompat.setScaleY(targetView, scale);
                        abl.setBottom((int) (currentBottom - (currentBottom - mParentHeight) * animation.getAnimatedFraction()));
                    }
                });
                valueAnimator.start();
            } else {
                ViewCompat.setScaleX(targetView, 1);
                ViewCompat.setScaleY(targetView, 1);
                abl.setBottom(mParentHeight);
            }
        }
    }

    private void applyOverScroll(AppBarLayout abl, View target, int dy) {
        pullDistance += -dy;//正数为手指向下，负数为手指向上。
        //过滤超出max distance
        pullDistance = Math.max(0f, Math.min(pullDistance, MAX_PULL_DISTANCE));
        // Scale runs from 1 with no pull to 2 at full pull; two moves of dy -50 give pullDistance
        // 100 and scale 1.5.
        scale = Math.max(1f, pullDistance / MAX_PULL_DISTANCE + 1);

        //放大图片
        ViewCompat.setScaleX(targetView, scale);
        ViewCompat.setScaleY(targetView, scale);

        //ABL底部位置 = 标准底部位置 + 图片放大增加的高度
        currentBottom = mParentHeight + (int) (mHeaderImageViewHeight / 2 * (scale - 1));
        // The bottom grows by only half the added height because the default pivot is the view's
        // centre; a 300-pixel header at scale 1.5 adds 75, and resetOverScroll later animates back
        // from this value.
        abl.setBottom(currentBottom);

        //重置滚动视图的滚动位置
        target.setScrollY(0);
    }

    public AppBarLayoutOverScrollViewBehavior() {
    }

    public AppBarLayoutOverScrollViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout parent, AppBarLayout abl, View target, float velocityX, float velocityY) {
        Log.i("jiao", "onNestedPreFling >>>>>>>>>>");
        // A fling with velocityY above 100 switches this gesture to the instant reset.
        if (velocityY > 100) {
            //快速滑动，不允许回弹
            isAnimate = false;
        }
        return super.onNestedPreFling(parent, abl, target, velocityX, velocityY);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, @NonNull View directTargetChild, @NonNull View target, int nestedScrollAxes, int type) {

        super.onNestedScrollAccepted(coordinatorLayout, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout abl, int layoutDirection) {
        boolean handled = super.onLayoutChild(parent, abl, layoutDirection);
        if (targetView == null) {
            // The view is searched across the whole coordinator only until it is found, and the
            // heights are recorded once, so later size changes are not picked up.
            targetView = parent.findViewWithTag(OVER_SCROLL_TAG);
            Log.i("jiao", "targetView=" + (targetView == null));
            if (targetView == null) {
                return handled;
            }
            initHeights(abl);
        }
        return handled;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        Log.i("jiao", "onNestedPreScroll child.getBottom()=" + abl.getBottom() + " dy=" + dy + " mParentHeight=" + mParentHeight);
        // A downward drag (dy < 0) goes to over-scroll when the bar is fully expanded, and an
        // upward drag does while the bar is still stretched past its height; all other moves, and
        // every move before the tagged view is found, go to the normal behavior.
        if (targetView != null && ((dy < 0 && abl.getBottom() >= mParentHeight) || (dy > 0 && abl.getBottom() > mParentHeight))) {
            applyOverScroll(abl, target, dy);
        } else {
            super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
        }
    }

    /**
     * 允许回弹动画
     */
    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout abl, @NonNull View directTargetChild, View target, int nestedScrollAxes, int type) {
        isAnimate = true;
        Log.i("jiao", "onStartNestedScroll isAnimate=true");
        return super.onStartNestedScroll(parent, abl, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout parent, @NonNull AppBarLayout abl, View target, int type) {
        super.onStopNestedScroll(parent, abl, target, type);
        Log.i("jiao", "onStopNestedScroll >>>>>>>>>>");
        // Acts only if a pull was applied; pullDistance is zeroed there, so a later stop does
        // nothing.
        resetOverScroll(abl);
        super.onStopNestedScroll(parent, abl, target);
    }
}
