/*
 * Gives its first child a rubber-band drag. When the touch starts at the top or bottom edge, moves
 * shift the child by 15 percent of the finger's travel, and pulling down also enlarges the avatar
 * image up to 1.1 times. Release or cancel snaps the child back with a short slide and animates
 * the avatar back to normal size. All of this happens in dispatchTouchEvent, which still passes
 * every event on to normal dispatch, and it relies on onLayout having stored the child's resting
 * rectangle in contentRect.
 */
package com.ixrilia.hs.widget.appbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.ReboundScrollView;

/**
 * 自定义的下拉回弹的效果框架
 */
public class CustomFrameLayout extends FrameLayout {
    /**
     * 布局的初始化位置
     */
    private Rect contentRect = new Rect();

    /**
     * 布局里的第一个子控件
     */
    private View contentView;

    /**
     * 能否往下拉
     */
    private boolean canPullDown = false;

    /**
     * 能否往上拉
     */
    private boolean canPullUp = false;

    /**
     * Set once the child has been shifted; only then does release restore the layout and run the
     * reset animations.
     */
    private boolean moved = false;

    /**
     * 手指按下时的Y值
     */
    private float downY;

    /**
     * 下拉时放大的头像
     */
    private ImageView avatarView;

    /**
     * Avatar scale from the latest move and the start value for resetAvatarScale; it is set back
     * to 1 only when that animation reaches its end.
     */
    private float avatarScale = 1.0f;

    private static final String OVER_SCROLL_TAG = "overScroll";

    private static final float PULL_FACTOR = 0.15f;

    private static final int ANIMATION_DURATION = 200;

    public interface OnScrollListener {
        public void onScroll(boolean isPullDown, int scrollH);
    }

    private ReboundScrollView.ScrollListener scrollListener;

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断是否在顶部
     */
    private boolean isAtTop() {
        // When the child fits entirely on screen, both this check and isAtBottom hold, so drags in
        // either direction move it.
        return getScrollY() == 0 || contentView.getHeight() < getHeight() + getScrollY();
    }

    /**
     * 判断是否在底部
     */
    private boolean isAtBottom() {
        return contentView.getHeight() <= getHeight() + getScrollY();
    }

    private void resetAvatarScale() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(avatarScale, 1.0f);
        valueAnimator.setDuration(ANIMATION_DURATION);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float scale = (float) animation.getAnimatedValue();

                if (avatarView != null) {
                    avatarView.setScaleX(scale);
                    avatarView.setScaleY(scale);
                }

                // The exact comparison works because the animator's final frame is the end value
                // 1.0.
                if (scale == 1.0f) {
                    avatarScale = 1.0f;
                }
            }
        });
        valueAnimator.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        Log.i("jiao", "dispatchTouchEvent action=" + action);
        if (contentView == null) {
            return super.dispatchTouchEvent(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The edge state is captured at the press and kept for the rest of the drag.
                canPullDown = isAtTop();
                canPullUp = isAtBottom();

                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // While the drag is not at an edge, the start point follows the finger and the
                // edges are re-checked, so a drag that reaches an edge mid-gesture measures its
                // pull from there.
                if (!this.canPullDown && !this.canPullUp) {
                    downY = ev.getY();
                    this.canPullDown = isAtTop();
                    this.canPullUp = isAtBottom();
                } else {
                    float moveY = ev.getY();
                    int deltaY = (int) (moveY - downY);
                    int flag = moveY < downY ? -1 : (moveY == downY ? 0 : 1);
                    // Down is allowed at the top, up at the bottom, and either direction when both
                    // hold.
                    boolean shouldMove = canPullDown && deltaY > 0
                            || canPullUp && deltaY < 0
                            || canPullUp && canPullDown;

                    Log.i("jiao", "shouldMove=" + shouldMove + " canPullDown=" + canPullDown + " canPullUp=" + canPullUp + " deltaY=" + deltaY);
                    if (shouldMove) {
                        float scaleRange = 1.0f;
                        // Damped shift: a 200-pixel drag moves the child 30 pixels. The child is
                        // laid out again from its resting rectangle each time, so no scroll offset
                        // changes.
                        int offset = (int) (deltaY * PULL_FACTOR);
                        contentView.layout(contentRect.left, contentRect.top + offset, contentRect.right, contentRect.bottom + offset);

                        moved = true;

                        if (avatarView != null && deltaY > 0) {
                            int w = avatarView.getMeasuredWidth();//获取原来图片的大小
                            int h = avatarView.getMeasuredHeight();
                            avatarView.setPivotX(w / 2);
                            avatarView.setPivotY(h / 2);
                            // A deltaY of 400 gives offset 60 and scale 1.06; a deltaY of 700
                            // gives offset 105, which is capped to scale 1.1.
                            scaleRange = offset / 100.0f * 0.1f;//除以100方便计算放大倍数
                            scaleRange = scaleRange >= 0.1f ? 0.1f : scaleRange;//设置最大也只能放大0.1倍
                            float scale = scaleRange + 1.0f;
                            avatarScale = scale;
                            avatarView.setScaleX(scale);//设置头像放大倍数
                            avatarView.setScaleY(scale);
                        }
                        Log.i("jiao", "offset=" + offset + " scale=" + avatarScale + " scaleRange=" + scaleRange + " deltaY=" + deltaY);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (moved) {
                    // The layout is restored at once below, so this animation provides the visible
                    // slide; its Y deltas run from the dragged top to the resting top, which for a
                    // resting top of 0 slides the child back from where it was dragged.
                    TranslateAnimation animation = new TranslateAnimation(0, 0, contentView.getTop(), contentRect.top);
                    animation.setDuration(ANIMATION_DURATION);
                    contentView.startAnimation(animation);

                    // Runs even when the avatar was not scaled, in which case it animates from 1
                    // to 1.
                    resetAvatarScale();

                    contentView.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

                    canPullDown = false;
                    canPullUp = false;
                    moved = false;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child is dragged. The avatar is looked up by id under this layout, may be
        // absent, and must be an ImageView or the cast fails.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
            avatarView = (ImageView) findViewById(R.id.iv_avatar);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (contentView == null) return;

        // The resting rectangle is refreshed on every layout pass of this frame.
        contentRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
    }

    public void setAvatarView(ImageView avatarView) {
        this.avatarView = avatarView;
    }

    public void setOnScrollListener(ReboundScrollView.ScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }
}
