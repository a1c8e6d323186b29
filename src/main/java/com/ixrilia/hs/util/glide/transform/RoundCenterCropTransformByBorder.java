/*
 * Glide transformation that centre-crops each image to the requested size and rounds only the
 * corners chosen by a CornerType. It uses a single pixel radius converted from dp. transform turns
 * the corner choice into four radii and passes them to TransformUtils.roundRect, then draws the
 * image through that path with TransformUtils.clip. Cache identity combines the pixel radius with
 * the corner type.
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

/** Centre-crops, then rounds the corners that cornerType names; the radius is in dp. */
public class RoundCenterCropTransformByBorder extends BitmapTransformation {

    /**
     * Names one corner, one side's two corners, or all four.
     */
    public enum CornerType {
        ALL, LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM, TOP, BOTTOM, LEFT, RIGHT
    }

    private static final String ID = "com.ixrilia.hs.util.glide.transform.RoundCenterCropTransformByBorder";
    private final int radius;
    private final CornerType cornerType;

    /**
     * A null cornerType becomes ALL, so transform's switch always has a value; the radius is
     * rounded to whole pixels, e.g. 6 dp at density 3 gives 18.
     */
    public RoundCenterCropTransformByBorder(Context context, int radiusDp, CornerType cornerType) {
        this.radius = TransformUtils.dp(context, radiusDp);
        this.cornerType = cornerType == null ? CornerType.ALL : cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        // Corners left at 0 stay square.
        float lt = 0, rt = 0, rb = 0, lb = 0;
        switch (cornerType) {
            case LEFT_TOP: lt = radius; break;
            case RIGHT_TOP: rt = radius; break;
            case LEFT_BOTTOM: lb = radius; break;
            case RIGHT_BOTTOM: rb = radius; break;
            // TOP sets both top corners; BOTTOM, LEFT and RIGHT likewise each set the two corners
            // on that side.
            case TOP: lt = rt = radius; break;
            case BOTTOM: lb = rb = radius; break;
            case LEFT: lt = lb = radius; break;
            case RIGHT: rt = rb = radius; break;
            // Reached only by ALL, since every other constant has its own case.
            default: lt = rt = rb = lb = radius; break;
        }
        return TransformUtils.clip(pool, cropped, cropped.getWidth(), cropped.getHeight(),
                TransformUtils.roundRect(cropped.getWidth(), cropped.getHeight(), lt, rt, rb, lb));
    }

    @Override
    public boolean equals(Object o) {
        // Compares the pixel radius, so two dp values that round to the same pixels count as
        // equal.
        return o instanceof RoundCenterCropTransformByBorder && ((RoundCenterCropTransformByBorder) o).radius == radius
                && ((RoundCenterCropTransformByBorder) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Built from the same string as the disk key, e.g. the ID followed by "18TOP".
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        TransformUtils.key(messageDigest, ID + radius + cornerType);
    }
}
