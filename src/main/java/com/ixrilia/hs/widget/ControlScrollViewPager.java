/*
 * A ViewPager whose swipe paging is off by default and can be switched with setScrollable; while
 * it is off, both touch hooks return false, so no drag reaches ViewPager's own handling.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class ControlScrollViewPager extends ViewPager {
  private boolean scrollEnabled =false;
  public ControlScrollViewPager(Context context) {
    super(context);
  }
  public ControlScrollViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    // Not intercepting leaves the gesture to the child views, so page content still receives its
    // touches.
    if (!scrollEnabled) {
      return false;
    }
    return super.onInterceptTouchEvent(event);
  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!scrollEnabled) {
      return false;
    }
    return super.onTouchEvent(event);
  }
  public void setScrollable(boolean scrollable) {
    scrollEnabled = scrollable;
  }
}
