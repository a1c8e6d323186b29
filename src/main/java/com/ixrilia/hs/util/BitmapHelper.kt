/*
 * Helpers for images, holding no state: one reads an image file's pixel size without loading its
 * pixels, and the other turns any Drawable into a Bitmap, either by reusing a BitmapDrawable's
 * bitmap or by drawing the drawable onto a new canvas.
 */
package com.ixrilia.hs.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

/**
 * 图片相关工具类
 */
object BitmapHelper {

    /**
     * 从图片文件中读取图片大小
     *
     * @return 0为width, 1为height
     */
    fun readImageSize(picFilePath: String?): IntArray {
        val size = IntArray(2)
        for (i in 0..1) {
            size[i] = 0
        }
        // A null or empty path returns [0, 0] without touching the file.
        if (picFilePath == null || picFilePath.length == 0) {
            return size
        }
        val options = BitmapFactory.Options()
        // With this flag set, decodeFile only fills outWidth and outHeight and allocates no pixel
        // memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(picFilePath, options)
        size[0] = options.outWidth
        size[1] = options.outHeight
        return size
    }

    /**
     * 将drawable对象转为Bitmap去
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {// 取 drawable 的长宽
        if(drawable is BitmapDrawable) {
            // The bitmap returned here is the drawable's own instance and is shared with it.
            return drawable.bitmap
        }
        // Non-empty bounds take priority over intrinsic size, which is -1 for drawables that have
        // none.
        val w = if (!drawable.bounds.isEmpty) drawable.bounds.width() else drawable.intrinsicWidth
        val h = if (!drawable.bounds.isEmpty) drawable.bounds.height() else drawable.intrinsicHeight
        // A size of zero or below becomes 1, so intrinsic -1 by -1 yields a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(if (w > 0) w else 1, if (h > 0) h else 1, Bitmap.Config.ARGB_8888)
        // 建立对应 bitmap 的画布
        val canvas = Canvas(bitmap)
        // This moves the drawable's own bounds to the origin so that draw lands inside the bitmap.
        drawable.setBounds(0, 0, w, h)
        // 把 drawable 内容画到画布中
        drawable.draw(canvas)
        return bitmap
    }

}
