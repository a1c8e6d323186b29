/*
 * Blurs bitmaps and cuts them into circles. downscaleBlur and downscaleBlurFallback run the same
 * steps: draw the source into a smaller ARGB_8888 copy, then blur that copy with RenderScript on
 * API 18 and up. They fall back to FastBlur when the version is lower or RenderScript throws. The
 * source bitmap is only read. cropCircle and roundCorners draw onto new transparent bitmaps so
 * that only a circle of the image remains.
 */
package com.ixrilia.hs.util.blur

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Build
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import kotlin.jvm.JvmStatic

object BitmapBlur {
    @TargetApi(18)
    @JvmStatic
    @Throws(RSRuntimeException::class)
    fun renderScriptBlur(context: Context?, bitmap: Bitmap, radius: Int): Bitmap {
        var r: RenderScript? = null
        try {
            r = RenderScript.create(context)
            r!!.messageHandler = RenderScript.RSMessageHandler()
            val input = Allocation.createFromBitmap(r, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT)
            val output = Allocation.createTyped(r, input.type)
            // U8_4 is four bytes per pixel, matching the ARGB_8888 copies the downscale methods
            // pass in.
            val script = ScriptIntrinsicBlur.create(r, Element.U8_4(r))
            script.setInput(input)
            script.setRadius(radius.toFloat())
            script.forEach(output)
            output.copyTo(bitmap)
        } finally {
            // Runs even when a step throws, so the RenderScript context is released on every path.
            r?.destroy()
        }
        return bitmap
    }

    fun downscaleBlur(context: Context?, source: Bitmap, sampling: Int, radius: Int): Bitmap? {
        val minImageSize = Math.min(source.width, source.height)
        // sampling must be positive, and small enough that each side divided by it is at least 1;
        // for example a 1080x720 source with sampling 4 gives a 270x180 copy.
        val image: Bitmap? = Bitmap.createBitmap(source.width / sampling, source.height / sampling, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image!!)
        val scale = 1f / sampling
        // Scaling the canvas by 1/sampling shrinks the full source into the smaller bitmap; the
        // filter flag smooths that shrink.
        canvas.scale(scale, scale)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(source, 0f, 0f, paint)
        // RenderScript blur when available, else the plain Java blur
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                renderScriptBlur(context, image, radius)
            } catch (e: RSRuntimeException) {
                FastBlur.fastBlur(image, radius, true)
            }

        } else {
            FastBlur.fastBlur(image, radius, true)
        }
    }

    fun downscaleBlurFallback(context: Context?, source: Bitmap, sampling: Int, radius: Int): Bitmap? {
        val minImageSize = Math.min(source.width, source.height)
        val image: Bitmap? = Bitmap.createBitmap(source.width / sampling, source.height / sampling, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(image!!)
        val scale = 1f / sampling
        canvas.scale(scale, scale)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(source, 0f, 0f, paint)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            try {
                renderScriptBlur(context, image, radius)
            } catch (e: RSRuntimeException) {
                FastBlur.fastBlur(image, radius, true)
            }

        } else {
            FastBlur.fastBlur(image, radius, true)
        }
    }

    /**
     * width and height come from the caller, not from source, and the min x min square cut at the
     * offsets below must lie inside source.
     */
    fun cropCircle(source: Bitmap, width: Int, height: Int): Bitmap {
        val min = Math.min(width, height)

        // The crop is shifted two thirds of the way along the longer side, not centred: width 300
        // and height 200 give min 200 and an x offset of 66, so columns 66 to 265 are kept.
        val squered = Bitmap.createBitmap(source, (width - min) * 2 / 3, (height - min) * 2 / 3, min, min)

        val circleResult = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(circleResult!!)

        val paint = Paint()

        val shader = BitmapShader(squered, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.shader = shader
        paint.isAntiAlias = true
        val r = min / 2f
        // A circle of radius min/2 at the centre is painted with the cropped square as its shader;
        // the corners stay transparent.
        canvas.drawCircle(r, r, r, paint)

        return circleResult
    }

    fun roundCorners(bitmap: Bitmap): Bitmap? {
        val w = bitmap.width
        val h = bitmap.height
        var radius = (h / 2).toFloat()

        var left = 0
        var top = 0
        var right = w
        var bottom = h

        // The mask is a centred square of side min(w, h): for 400x300, left is 50, right 350 and
        // the radius 150, so the rounded rect is a circle.
        if (w > h) {
            left = (w - h) / 2
            right = left + h
            top = 0
            bottom = h
        } else if (h > w) {
            top = (h - w) / 2
            bottom = top + w
            left = 0
            right = w
            radius = (w / 2).toFloat()
        }

        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)

        val paint = Paint()
        val rect = Rect(left, top, right, bottom)
        val rectF = RectF(rect)

        paint.isAntiAlias = true
        // The output starts fully transparent; the grey fill only supplies alpha for the mask.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xff424242.toInt()
        canvas.drawRoundRect(rectF, radius, radius, paint)

        // SRC_IN keeps the bitmap's pixels only where the mask has alpha, so the output keeps the
        // input size with everything outside the circle transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(bitmap, rect, rect, paint)

        return output
    }
}
