/*
 * Glide transformation that scales and centre-crops each image to a fixed width and height in
 * pixels. A value that is not positive falls back to the target dimension Glide passes in.
 * Equality, hash and disk key all come from the two configured sizes, so instances with the same
 * sizes share cached results.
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

/** Centre-crops to cropWidth x cropHeight (pixels); 0 takes the target size. */
public class CropTransformation extends BitmapTransformation {

    private static final String ID = "com.ixrilia.hs.util.glide.transform.CropTransformation";
    private final int cropWidth;
    private final int cropHeight;

    public CropTransformation(Context context, int cropWidth, int cropHeight) {
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Example: cropWidth 0 and cropHeight 200 with a 400 x 300 target crop to 400 x 200;
        // negative values fall back the same way as 0.
        int width = cropWidth > 0 ? cropWidth : outWidth;
        int height = cropHeight > 0 ? cropHeight : outHeight;
        return TransformationUtils.centerCrop(pool, toTransform, width, height);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CropTransformation && ((CropTransformation) o).cropWidth == cropWidth
                && ((CropTransformation) o).cropHeight == cropHeight;
    }

    @Override
    public int hashCode() {
        // Example: 300 x 200 adds 300 * 1000 + 200 = 300200 to the hash of the ID.
        return ID.hashCode() + cropWidth * 1000 + cropHeight;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Writes, e.g., the ID followed by "300x200"; the x separator keeps 30 x 200 apart from
        // 302 x 0.
        TransformUtils.key(messageDigest, ID + cropWidth + "x" + cropHeight);
    }
}
