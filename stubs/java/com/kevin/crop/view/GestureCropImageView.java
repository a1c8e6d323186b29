// Stand-in for the kevin crop library (com.kevin.crop): the crop image view, moved and pinched by the user.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The view itself is the crop area: it takes the target aspect ratio (width / height) within the
 * room it is given and no more than the maximum result size, so what it shows is the cropped image.
 * The image always covers it; a drag moves it, a pinch scales it (when scaling is enabled).
 */
public class GestureCropImageView extends TransformImageView {

    private float mTargetAspectRatio;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    private boolean mScaled, mMoved;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (!mScaleEnabled) {
                    return false;
                }
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                mScaled = true;
                return true;
            }
        });
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * The flag is only stored: this stub has no rotation gesture, while the library's view rotates
     * the image on a two-finger twist when rotation is enabled.
     */
    public void setRotateEnabled(boolean enabled) {
        mRotateEnabled = enabled;
    }

    /** 0 takes the aspect of the image shown. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        requestLayout();
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
        requestLayout();
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
        requestLayout();
    }

    /**
     * Unlike the library's view, which fills its layout and keeps the crop rectangle inside
     * itself, this stub shrinks the view to the crop area. For example, 1080 wide and 1920 high at
     * ratio 1.5 with no maximum gives 1080/1.5 = 720, which fits, so the view measures 1080x720.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = mTargetAspectRatio;
        if (ratio <= 0 && getDrawable() != null && getDrawable().getIntrinsicHeight() > 0) {
            ratio = (float) getDrawable().getIntrinsicWidth() / getDrawable().getIntrinsicHeight();
        }
        if (mMaxResultImageSizeX > 0 && width > mMaxResultImageSizeX) {
            width = mMaxResultImageSizeX;
        }
        if (mMaxResultImageSizeY > 0 && (height == 0 || height > mMaxResultImageSizeY)) {
            height = mMaxResultImageSizeY;
        }
        if (ratio > 0) {
            if (height == 0 || width / ratio <= height) {
                height = Math.round(width / ratio);
            } else {
                width = Math.round(height * ratio);
            }
        }
        setMeasuredDimension(width, height);
    }

    /** Scales and moves the image back so that it covers the whole crop area. */
    public void setImageToWrapCropBounds() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        RectF bounds = imageBounds();
        float cover = Math.max(getWidth() / bounds.width(), getHeight() / bounds.height());
        if (cover > 1f) {
            postScale(cover, bounds.centerX(), bounds.centerY());
            bounds = imageBounds();
        }
        float dx = 0, dy = 0;
        if (bounds.left > 0) {
            dx = -bounds.left;
        } else if (bounds.right < getWidth()) {
            dx = getWidth() - bounds.right;
        }
        if (bounds.top > 0) {
            dy = -bounds.top;
        } else if (bounds.bottom < getHeight()) {
            dy = getHeight() - bounds.bottom;
        }
        if (dx != 0 || dy != 0) {
            postTranslate(dx, dy);
        }
    }

    /** Nothing is animated here: wrapping happens at once. */
    public void cancelAllAnimations() {
    }

    private RectF imageBounds() {
        RectF bounds = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        mCurrentImageMatrix.mapRect(bounds);
        return bounds;
    }

    /**
     * There is no double-tap zoom and no rotation here, unlike the library's view. Only a
     * one-finger drag and a pinch are handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                mScaled = false;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mMoved = true;
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setImageToWrapCropBounds();
                if (mTransformImageListener != null) {
                    Matrix current = new Matrix(mCurrentImageMatrix);
                    if (mScaled) {
                        mTransformImageListener.onScale(current);
                    } else if (mMoved) {
                        mTransformImageListener.onTranslate(current);
                    }
                }
                break;
        }
        return true;
    }
}
