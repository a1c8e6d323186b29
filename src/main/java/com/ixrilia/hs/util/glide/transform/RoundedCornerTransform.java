/*
 * Glide bitmap transformation that first center-crops to the target size through CenterCrop and
 * then redraws the cropped bitmap with rounded corners. The pixel radius, fixed in the
 * constructor, is the state that matters. equals, hashCode and updateDiskCacheKey are all built
 * from it, so Glide treats two instances with the same radius as the same transformation when it
 * caches results in memory and on disk.
 */
package com.ixrilia.hs.util.glide.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.TypedValue;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedCornerTransform extends CenterCrop {

    private int radius = 6;
    private boolean flag;

    public RoundedCornerTransform(Context context,int radius,boolean isDp) {
        super();
        if (isDp){
            // Converts dp to pixels and truncates: 6 dp at density 2.75 gives 16.5, which is
            // stored as 16.
            this.radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,radius,
                    context.getResources().getDisplayMetrics());
        }else{
            this.radius = radius;
        }
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool,@NonNull Bitmap toTransform,
                               int outWidth,int outHeight) {
        // The crop runs first, so the corners are rounded on the final outWidth by outHeight
        // bitmap, not on the source.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundCorners(pool,bitmap);
    }

    // Draws the source bitmap into a same-sized bitmap with rounded corners.
    private Bitmap roundCorners(BitmapPool pool,Bitmap source){
        if (source == null) {
            return null;
        }

        Bitmap result = pool.get(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        if (result == null){
            result = Bitmap.createBitmap(source.getWidth(),source.getHeight(),Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(source,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f,0f,source.getWidth(),source.getHeight());
        // The same radius is used on both axes; a radius of half the shorter side or more makes
        // those ends fully round.
        canvas.drawRoundRect(rectF,radius,radius,paint);
        return result;

    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerTransform && ((RoundedCornerTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return RoundedCornerTransform.class.getName().hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key text is the class name followed by the radius, matching equals, so cached
        // results are shared only between equal radii.
        messageDigest.update((RoundedCornerTransform.class.getName() + radius).getBytes(CHARSET));
    }
}
