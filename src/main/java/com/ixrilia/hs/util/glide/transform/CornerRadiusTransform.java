/*
 * Glide transformation that fits each image to the requested size by centre crop, then cuts it to
 * a rectangle with a separate radius at every corner. The constructor converts the four dp radii
 * to pixels once. transform builds the rounded path with TransformUtils.roundRect and draws the
 * image through it with TransformUtils.clip. A single key string supplies equals, hashCode and the
 * disk cache key, so any change to the radii changes all three together.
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

/** Centre-crops, then rounds each corner by its own radius (dp): left-top, right-top, right-bottom, left-bottom. */
public class CornerRadiusTransform extends BitmapTransformation {

    private static final String ID = "com.ixrilia.hs.util.glide.transform.CornerRadiusTransform";
    private final float leftTop;
    private final float rightTop;
    private final float rightBottom;
    private final float leftBottom;

    /**
     * The radii are rounded to whole pixels here, so the fields and the keys hold pixel values;
     * e.g. 5 dp at density 1.5 gives 8.
     */
    public CornerRadiusTransform(Context context, float leftTop, float rightTop, float rightBottom, float leftBottom) {
        this.leftTop = TransformUtils.dp(context, leftTop);
        this.rightTop = TransformUtils.dp(context, rightTop);
        this.rightBottom = TransformUtils.dp(context, rightBottom);
        this.leftBottom = TransformUtils.dp(context, leftBottom);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the bitmap exactly outWidth x outHeight, so clip gets a source of
        // its own size and draws it without a scale matrix.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // The radii are passed clockwise from the top-left corner, the order roundRect expects.
        return TransformUtils.clip(pool, cropped, cropped.getWidth(), cropped.getHeight(),
                TransformUtils.roundRect(cropped.getWidth(), cropped.getHeight(), leftTop, rightTop, rightBottom, leftBottom));
    }

    private String key() {
        // Floats print with a decimal part, e.g. the ID followed by "8.0,8.0,0.0,0.0" for rounded
        // top corners only.
        return ID + leftTop + "," + rightTop + "," + rightBottom + "," + leftBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CornerRadiusTransform && ((CornerRadiusTransform) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        TransformUtils.key(messageDigest, key());
    }
}
