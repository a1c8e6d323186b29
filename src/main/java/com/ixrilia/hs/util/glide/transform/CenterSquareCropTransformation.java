/*
 * Glide transformation that scales and crops each image to a square taken from its middle, sized
 * by the smaller of the two target dimensions. It has no parameters, so any two instances are
 * equal and share one memory and disk cache identity, which is the class name alone.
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

/** Centre-crops to a square of the target size's shorter side. */
public class CenterSquareCropTransformation extends BitmapTransformation {

    private static final String ID = "com.ixrilia.hs.util.glide.transform.CenterSquareCropTransformation";

    /**
     * The context is neither used nor kept.
     */
    public CenterSquareCropTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: a 300 x 200 target gives 200, so the source is scaled to cover 200 x 200 and
        // its centre is cut out.
        int size = Math.min(outWidth, outHeight);
        return TransformationUtils.centerCrop(pool, toTransform, size, size);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterSquareCropTransformation;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        TransformUtils.key(messageDigest, ID);
    }
}
