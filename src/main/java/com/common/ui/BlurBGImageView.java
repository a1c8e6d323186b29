/*
 * Keeps a blurred, shrunken image of a target view in step with that view. A pre-draw listener on
 * the target's view tree throttles refreshes. refresh draws the target into a bitmap one eighth
 * its size, blur smooths that bitmap in place, and the result becomes this view's image, stretched
 * back to full size. setTargetView runs release first, so only the latest target carries the
 * listener.
 */
package com.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Frosted-glass background: shows a scaled-down, blurred copy of the target view, refreshed
 * (at most every REFRESH_MILLIS) whenever the target is about to draw. release() detaches it.
 */
public class BlurBGImageView extends AppCompatImageView {

    /**
     * Divides the target's size, so a 1080x1920 target gives a 135x240 bitmap, and the canvas is
     * scaled by 1/8 to match.
     */
    private static final int SCALE = 8;
    /**
     * Each output pixel averages up to seven samples along a line, three on each side, and fewer
     * at the edges.
     */
    private static final int RADIUS = 3;
    private static final long REFRESH_MILLIS = 100;

    private View targetView;
    private Bitmap bitmap;
    private long lastRefresh;
    /**
     * Set only while the target draws into the bitmap, so onPreDraw cannot start another refresh
     * during that draw.
     */
    private boolean capturing;

    private final ViewTreeObserver.OnPreDrawListener preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            long now = System.currentTimeMillis();
            if (!capturing && targetView != null && now - lastRefresh >= REFRESH_MILLIS) {
                lastRefresh = now;
                refresh();
            }
            // Returning true lets the pending frame draw; false would cancel it.
            return true;
        }
    };

    public BlurBGImageView(Context context) {
        super(context);
    }

    public BlurBGImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurBGImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTargetView(View view) {
        // Detaches from any earlier target and clears the old image first; a null view just leaves
        // this view detached.
        release();
        targetView = view;
        if (view != null) {
            // FIT_XY stretches the small bitmap over the whole view.
            setScaleType(ScaleType.FIT_XY);
            view.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    private void refresh() {
        int width = targetView.getWidth() / SCALE;
        int height = targetView.getHeight() / SCALE;
        // A target not yet laid out, or narrower or shorter than SCALE pixels, gives 0 here; this
        // skips it, since createBitmap rejects a zero size.
        if (width <= 0 || height <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            // A reused bitmap is cleared so that transparent parts of the target do not keep
            // pixels from the last capture.
            bitmap.eraseColor(Color.TRANSPARENT);
        }
        capturing = true;
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(1f / SCALE, 1f / SCALE);
            canvas.translate(-targetView.getScrollX(), -targetView.getScrollY());
            targetView.draw(canvas);
        } finally {
            // Reset in finally so a throwing draw does not block every later refresh.
            capturing = false;
        }
        blur(bitmap);
        setImageBitmap(bitmap);
        invalidate();
    }

    /** Two passes of a horizontal and vertical box blur. */
    private static void blur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            // The horizontal pass writes pixels into tmp and the vertical pass writes tmp back
            // into pixels, so after each round the result is in pixels for setPixels.
            box(pixels, tmp, w, h, true);
            box(tmp, pixels, w, h, false);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    private static void box(int[] in, int[] out, int w, int h, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                // The window is clipped to the line, and n counts the samples taken: at i = 0 the
                // window is 0..3, so n = 4.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    // Horizontal reads row `line` at column k; vertical reads column `line` at row
                    // k, stepping by the row stride w.
                    int p = in[horizontal ? line * w + k : k * w + line];
                    // Alpha uses >>> so that alpha values of 128 and above are not sign-extended
                    // into a negative sum.
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = ((a / n) << 24) | ((r / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }

    public void release() {
        if (targetView != null) {
            targetView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
            targetView = null;
        }
        // Clears the shown image and drops the bitmap, so the next refresh allocates a new one.
        setImageDrawable(null);
        bitmap = null;
    }
}
