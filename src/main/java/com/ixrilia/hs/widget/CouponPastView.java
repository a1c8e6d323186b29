/*
 * Linear layout that paints a white filled circle of 4 dp radius centred on the middle of its left
 * and right edges, so half of each circle shows as a half-circle notch on each side.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixrilia.hs.util.DensityUtil;

public class CouponPastView extends LinearLayout {

  private Paint paint;
  private float radius = 10;

  public CouponPastView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initPaint(context);
  }

  public CouponPastView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initPaint(context);
  }

  public void initPaint(Context context) {
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setDither(true);
    paint.setColor(Color.WHITE);
    paint.setStyle(Paint.Style.FILL);
    // The 4 dp value replaces the field's initial 10 before any drawing happens.
    radius = DensityUtil.dpToPx(4.0F);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // This is integer division, so a height of 101 px puts both centres at y = 50.
    float y = getHeight() / 2;
    canvas.drawCircle(0, y, radius, paint);
    canvas.drawCircle(getWidth(), y, radius, paint);
  }
}
