/*
 * Glide bitmap transformation that blurs each loaded image with the given radius through
 * TransformUtils.blur, always at sampling 1. Glide calls transform for each load, and it relies on
 * equals, hashCode and updateDiskCacheKey to match cached results. Those three all use radius and
 * sampling, so changing either one changes the cache identity.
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

/** Blurs the image (box blur of a copy scaled down by sampling). */
public class BlurTransformation extends BitmapTransformation {

    private static final String ID = "com.ixrilia.hs.util.glide.transform.BlurTransformation";
    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this.radius = radius;
        // Fixed at 1, so the blur runs on a copy the same size as the source rather than a shrunk
        // one.
        this.sampling = 1;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are ignored; with sampling 1 the reduced copy keeps the source's
        // own dimensions.
        return TransformUtils.blur(pool, toTransform, radius, sampling);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlurTransformation && ((BlurTransformation) o).radius == radius && ((BlurTransformation) o).sampling == sampling;
    }

    @Override
    public int hashCode() {
        // Example: radius 10 adds 10 * 100 + 1 = 1001 to the hash of the ID.
        return ID.hashCode() + radius * 100 + sampling;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes, e.g., the ID followed by "10,1"; the class name keeps these entries apart from
        // BlurTransform's.
        TransformUtils.key(messageDigest, ID + radius + "," + sampling);
    }
}
