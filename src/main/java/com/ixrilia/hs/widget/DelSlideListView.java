/*
 * A ListView whose rows, when they are ScrollLinerLayout views, can be dragged left to reveal a
 * delete area as wide as shop_cart_delete_length. As its own touch listener, onTouch handles up
 * and cancel to snap the row open or shut and hands every other event to a GestureDetector, whose
 * onDown records the touched row and whose onScroll moves it. One row at a time is tracked through
 * slideLayout, touchPosition, isOpen and isSliding. While a row slides or is open, onTouchEvent
 * consumes events, so list scrolling and clicks stop.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ixrilia.hs.R;

public class DelSlideListView extends ListView implements GestureDetector.OnGestureListener, View.OnTouchListener {
    private final String logTag = "jiao";
    private ScrollLinerLayout slideLayout;
    private GestureDetector gestureDetector;

    private int deleteWidth = 0;
    public boolean isOpen = false;
    private boolean isSliding = false;
    private boolean hasScrolled = false;
    private float downX;
    private int touchPosition;

    private boolean touchingOpenItem = false;
    private boolean touchingOtherItem = false;
    /**
     * When true, onScroll ignores every drag, so no row slides. onDown and the release handling
     * still run.
     */
    private boolean disableCanShow;

    public DelSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DelSlideListView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        deleteWidth = (int) getResources().getDimension(R.dimen.shop_cart_delete_length);
        gestureDetector = new GestureDetector(context, this);
        setOnTouchListener(this);
    }

    /**
     * Jumps the held row back to 0 at once without clearing isOpen, isSliding or touchPosition,
     * unlike resetSlide.
     */
    public void scrollBackToZero() {
        if (slideLayout != null) {
            slideLayout.scrollTo(0, 0);
        }
    }

    public void closeSlide() {
        resetSlide(false);

    }

    /**
     * 删除item时传true，直接复位；否则传false
     *
     * @param fast 是否直接复位
     */
    public void resetSlide(boolean fast) {
        // Clears the open state whether or not a row is held. fast snaps the row with scrollTo;
        // otherwise smoothScrollToX moves it. Dropping slideLayout makes the next gesture pick its
        // row again.
        touchPosition = -1;
        isOpen = false;
        if (slideLayout != null) {
            if (!fast) {
                slideLayout.smoothScrollToX(0);
                Log.e(logTag, "22");
            } else {
                slideLayout.scrollTo(0, 0);
                Log.e(logTag, "11");
            }

            slideLayout = null;
        }
        isSliding = false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        downX = e.getX();
        //通过坐标获取点到的控件
        int position = pointToPosition((int) e.getX(), (int) e.getY()) - getFirstVisiblePosition();
        //Down的时候，如果已经有打开的项，记录点到的是否是它
        if (isOpen) {
            // A press on another row while one is open returns true and sets touchingOtherItem.
            // The remaining events of that gesture are then swallowed in onTouch, and the open row
            // closes on release.
            if (position != touchPosition) {
                touchingOtherItem = true;
                return true;
            } else {
                touchingOpenItem = true;
            }
        }
        touchPosition = position;
        isSliding = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * 水平滑动时拖动点到的项，露出删除布局
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!disableCanShow) {
            if (isSliding) {
                // After sliding starts, scrollX is the leftward distance since down, shifted by
                // deleteWidth for an open row, and it is applied only inside 0..deleteWidth.
                // Example: with deleteWidth 200 and a closed row dragged 80 px left, the row
                // scrolls by 80 minus its current offset.
                int scrollX = (int) (downX - e2.getX());
                if (isOpen) {
                    scrollX += deleteWidth;
                }
                if (scrollX >= 0 && scrollX <= deleteWidth) {
                    slideLayout.scrollBy(scrollX - slideLayout.getScrollX(), 0);
                }

                return true;
            } else if (!hasScrolled) {
                // The first scroll event decides the gesture. A slide starts only if horizontal
                // movement beats vertical, and hasScrolled blocks a second decision until release.
                hasScrolled = true;
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    View itemView = getChildAt(touchPosition);
                    if (itemView instanceof ScrollLinerLayout) {
                        slideLayout = ((ScrollLinerLayout) itemView);
                        isSliding = true;
                        int scrollX = (int) (downX - e2.getX());
                        if (isOpen) {
                            scrollX += deleteWidth;
                        }
                        if (scrollX >= 0 && scrollX <= deleteWidth) {
                            slideLayout.scrollBy((int) (e1.getX() - e2.getX()), 0);
                        }

                    }
                }
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // 先取出本次手势的状态，再重置
            boolean touchingOtherItem = this.touchingOtherItem;
            boolean touchingOpenItem = this.touchingOpenItem;
            hasScrolled = false;
            this.touchingOpenItem = false;
            this.touchingOtherItem = false;
            if (touchingOtherItem) {
                closeSlide();
                return true;
            }
            // Release thresholds use half the width. With deleteWidth 200, a closed row needs at
            // least 100 px of leftward drag to stay open, and an open row closes only when dragged
            // more than 100 px to the right.
            int scrollX = (int) (downX - event.getX());
            if (isSliding && scrollX >= deleteWidth / 2) {
                slideLayout.smoothScrollToX(deleteWidth);
                isOpen = true;
                isSliding = false;
                return true;
            }
            if (isOpen && isSliding && scrollX >= -deleteWidth / 2) {
                slideLayout.smoothScrollToX(deleteWidth);
                isOpen = true;
                isSliding = false;
                return true;
            }
            if (touchingOpenItem || isSliding) {
                closeSlide();
                return true;
            }
            closeSlide();
        }
        // This reads the field, which is reset on release. It stays true only during the down and
        // move events that follow a press on a row other than the open one.
        if (touchingOtherItem) {
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 正在滑动或已有打开的item时，消费事件，不交给父类处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isSliding || isOpen) {
            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    public void setDisableCanShow(boolean disableCanShow) {
        this.disableCanShow = disableCanShow;
    }
}
