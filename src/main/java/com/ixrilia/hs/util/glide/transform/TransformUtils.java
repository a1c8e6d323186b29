/*
 * Helpers shared by the transformations in this package. They cover dp-to-pixel conversion, pooled
 * bitmap allocation, drawing a bitmap through a path, building a rounded-rectangle path with four
 * radii, downscaled blurring, and writing cache keys. The corner transformations first call
 * roundRect and then clip on a bitmap already cropped to size. The blur transformations call blur.
 * Every transformation writes its disk cache key through key.
 */
package com.ixrilia.hs.util.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;
import com.ixrilia.hs.util.blur.FastBlur;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Shared drawing helpers of the app's Glide transformations.
 */
final class TransformUtils {

    private TransformUtils() {
    }

    /**
     * Adding 0.5 before the cast rounds positive values to the nearest pixel: 5 dp at density 1.5
     * is 7.5, plus 0.5 gives 8.
     */
    static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static Bitmap obtain(BitmapPool pool, int width, int height) {
        // Takes a reusable bitmap from Glide's pool; setHasAlpha(true) keeps the pixels that clip
        // leaves outside the path transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        return result;
    }

    /** Draws source clipped to path (in a width x height bitmap, source scaled to fill). */
    static Bitmap clip(BitmapPool pool, Bitmap source, int width, int height, Path path) {
        Bitmap result = obtain(pool, width, height);
        Canvas canvas = new Canvas(result);
        // Anti-aliasing smooths the curved path edges, and bitmap filtering smooths any scaling.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // CLAMP repeats the edge pixels if the path reaches past the source.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Example: a 200 x 100 source drawn into 100 x 100 gets a scale of 0.5 by 1.0; same-size
        // sources, as the callers pass, skip the matrix.
        if (source.getWidth() != width || source.getHeight() != height) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            matrix.setScale(width / (float) source.getWidth(), height / (float) source.getHeight());
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        canvas.drawPath(path, paint);
        // Detaches the canvas from result before the bitmap is returned.
        canvas.setBitmap(null);
        return result;
    }

    /** Path of a width x height rectangle with the four corner radii (left-top, right-top, right-bottom, left-bottom). */
    static Path roundRect(int width, int height, float lt, float rt, float rb, float lb) {
        Path path = new Path();
        // Each corner takes an x and a y radius, clockwise from the top-left, so every value is
        // written twice.
        path.addRoundRect(new RectF(0, 0, width, height),
                new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
        return path;
    }

    /** Box blur, repeated, of a copy of source scaled down by sampling. */
    static Bitmap blur(BitmapPool pool, Bitmap source, int radius, int sampling) {
        // A sampling below 1 becomes 1, which avoids dividing by zero and a scale of 1 / 0 below.
        if (sampling < 1) {
            sampling = 1;
        }
        // Example: 1080 x 720 at sampling 4 gives 270 x 180; a 3-pixel side gives 0, raised to 1.
        int width = Math.max(1, source.getWidth() / sampling);
        int height = Math.max(1, source.getHeight() / sampling);
        Bitmap scaled = obtain(pool, width, height);
        Canvas canvas = new Canvas(scaled);
        // Shrinks the drawing so that the full source fits into the reduced bitmap.
        canvas.scale(1f / sampling, 1f / sampling);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(source, 0, 0, paint);
        canvas.setBitmap(null);
        // Returns whatever FastBlur.fastBlur gives for the reduced copy; nothing here scales it
        // back up.
        return FastBlur.fastBlur(scaled, radius, true);
    }

    static void key(MessageDigest messageDigest, String key) {
        // Two transformations that write the same string share disk cache entries, so each
        // caller's string includes all of its parameters.
        messageDigest.update(key.getBytes(Charset.forName("UTF-8")));
    }
}
