// Stand-in for the kevin crop library (com.kevin.crop): the layer drawn over the crop view (dimmed outside, frame, grid).
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Dims everything outside the crop rectangle and draws the frame (and a 3x3 grid) on its edge. */
public class OverlayView extends View {

    private final RectF mCropViewRect = new RectF();
    private int mDimmedColor = Color.parseColor("#8c000000");
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    /** The crop rectangle, in this view's coordinates. */
    void setCropViewRect(float left, float top, float right, float bottom) {
        mCropViewRect.set(left, top, right, bottom);
        invalidate();
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        canvas.save();
        mPath.reset();
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        mPath.addRect(mCropViewRect, Path.Direction.CCW);
        mPath.setFillType(Path.FillType.WINDING);
        canvas.clipPath(mPath);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            for (int i = 1; i < 3; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / 3;
                float y = mCropViewRect.top + mCropViewRect.height() * i / 3;
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mLinePaint);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mLinePaint);
            }
        }
        if (mShowCropFrame) {
            canvas.drawRect(mCropViewRect, mLinePaint);
        }
    }
}
