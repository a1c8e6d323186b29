// Stand-in for the kevin crop library (com.kevin.crop): the image view that shows a bitmap under a matrix.
package com.kevin.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows one bitmap through its image matrix. The listener hears when a bitmap has been loaded and
 * laid out, and when a gesture has moved or scaled the image.
 */
public class TransformImageView extends ImageView {

    public interface TransformImageListener {
        /** The image was scaled by a gesture; the matrix it now shows. */
        void onScale(Matrix currentMatrix);

        /** The image was moved by a gesture; the matrix it now shows. */
        void onTranslate(Matrix currentMatrix);

        void onRotate(float currentAngle);

        void onLoadFailure(Exception e);

        /** A bitmap was set and the view has its size. */
        void onLoadComplete();
    }

    protected TransformImageListener mTransformImageListener;
    protected final Matrix mCurrentImageMatrix = new Matrix();
    private boolean mLoadPending;

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /** Shows the bitmap fitted to cover the view; the listener hears onLoadComplete once laid out. */
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        if (bitmap == null) {
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadFailure(new IllegalArgumentException("no bitmap"));
            }
            return;
        }
        mLoadPending = true;
        if (getWidth() > 0 && getHeight() > 0) {
            onImageLaidOut();
        } else {
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if ((changed || mLoadPending) && getDrawable() != null && getWidth() > 0 && getHeight() > 0) {
            onImageLaidOut();
        }
    }

    /** Fits the image to cover the view, centred, and tells the listener the load is done. */
    protected void onImageLaidOut() {
        float dw = getDrawable().getIntrinsicWidth();
        float dh = getDrawable().getIntrinsicHeight();
        float scale = Math.max(getWidth() / dw, getHeight() / dh);
        mCurrentImageMatrix.reset();
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate((getWidth() - dw * scale) / 2f, (getHeight() - dh * scale) / 2f);
        super.setImageMatrix(mCurrentImageMatrix);
        if (mLoadPending) {
            mLoadPending = false;
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadComplete();
            }
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        mCurrentImageMatrix.set(matrix);
        super.setImageMatrix(mCurrentImageMatrix);
        invalidate();
    }

    public void postTranslate(float dx, float dy) {
        mCurrentImageMatrix.postTranslate(dx, dy);
        super.setImageMatrix(mCurrentImageMatrix);
        invalidate();
    }

    public void postScale(float factor, float px, float py) {
        mCurrentImageMatrix.postScale(factor, factor, px, py);
        super.setImageMatrix(mCurrentImageMatrix);
        invalidate();
    }

    public float getCurrentScale() {
        float[] values = new float[9];
        mCurrentImageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
