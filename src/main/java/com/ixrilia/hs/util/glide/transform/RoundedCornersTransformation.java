/*
 * Glide transformation that rounds all four corners of each image by one radius, given in dp and
 * stored in pixels. It delegates the drawing to Glide's TransformationUtils.roundedCorners.
 * Equality, hash and disk key depend on the pixel radius and the class name.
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

import java.nio.charset.Charset;
import java.security.MessageDigest;

/** Rounds the four corners of the image; the radius is in dp. */
public class RoundedCornersTransformation extends BitmapTransformation {

    private static final String ID = "com.ixrilia.hs.util.glide.transform.RoundedCornersTransformation";
    private final int radius;

    public RoundedCornersTransformation(Context context, int radiusDp) {
        // Rounded once to whole pixels, e.g. 4 dp at density 2.5 gives 10.
        this.radius = TransformUtils.dp(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // roundedCorners keeps the bitmap's current size; outWidth and outHeight are ignored, so
        // nothing is cropped or scaled here.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && (((RoundedCornersTransformation) o).radius == radius);
    }

    @Override
    public int hashCode() {
        // Example: a 10-pixel radius adds 10 to the hash of the ID.
        return ID.hashCode() + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes the ID followed by the pixel radius, e.g. "10".
        TransformUtils.key(messageDigest, ID + radius);
    }
}
