/*
 * Builds view backgrounds and colour lists: filled circles, rectangles with rounded or per-corner
 * radii, and variants that change colour while pressed. Each ripple builder funnels into
 * createRippleCornerDrawable, which uses a RippleDrawable on Lollipop and newer and a static
 * rounded shape below it. The FromResource variants only turn colour resource ids into ARGB values
 * and delegate. No state is shared and every call returns a new drawable; the JvmName fixes the
 * class name Java callers see.
 */
@file:JvmName("DrawableUtilsKt")

package com.ixrilia.hs.util

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

/**
 * JvmOverloads gives Java both a one-argument and a two-argument form.
 */
@JvmOverloads
fun createSizedCircleDrawable(@ColorInt color: Int, width: Int = 0): Drawable {
    val drawable = GradientDrawable()

    drawable.setColor(color)

    // With width 0 or less no size is set, so the drawable has no intrinsic size and fills
    // whatever bounds it gets, drawing an ellipse if those bounds are not square.
    if (width > 0) {
        drawable.setSize(width, width)
    }

    drawable.shape = GradientDrawable.OVAL

    return drawable
}


fun createPressedColorStateList(@ColorInt pressColor: Int, @ColorInt normalColor: Int): ColorStateList {
    // ColorStateList takes the first spec that matches, and the empty spec matches anything, so a
    // pressed view gets pressColor and every other state falls through to normalColor.
    val states = arrayOf(intArrayOf(android.R.attr.state_pressed), IntArray(0))
    val colors = intArrayOf(pressColor, normalColor)
    return ColorStateList(states, colors)
}


/**
 * Plain colour background that shows pressColor while pressed.
 */
fun createPressedDrawable(@ColorInt pressColor: Int, @ColorInt normalColor: Int): Drawable {
    val drawable = StateListDrawable()
    // The pressed state goes first: the empty state set matches every state.
    drawable.addState(intArrayOf(android.R.attr.state_pressed), ColorDrawable(pressColor))
    drawable.addState(IntArray(0), ColorDrawable(normalColor))
    return drawable
}

/**
 * Only createRoundedDrawable converts through this; every other radius in this file is used as raw
 * pixels.
 */
private fun dpToPx(dp: Int): Int = DensityUtil.dp2px(dp.toFloat())


fun createCornerRadiiDrawable(
        @ColorInt color: Int,
        leftTopRadius: Float,
        rightTopRadius: Float,
        rightBottomRadius: Float,
        leftBottomRadius: Float): Drawable {
    val drawable = GradientDrawable()

    drawable.setColor(color)
    // cornerRadii needs eight values, an x/y pair per corner, clockwise from top-left: top-left,
    // top-right, bottom-right, bottom-left.
    drawable.cornerRadii = floatArrayOf(
            leftTopRadius, leftTopRadius,
            rightTopRadius, rightTopRadius,
            rightBottomRadius, rightBottomRadius,
            leftBottomRadius, leftBottomRadius)

    return drawable
}


fun createRoundedDrawable(@ColorInt color: Int, radiusDp: Int): Drawable {
    val drawable = GradientDrawable()
    drawable.setColor(color)
    drawable.cornerRadius = dpToPx(radiusDp).toFloat()
    return drawable
}

fun createRoundedDrawableFromResource(context: Context, @ColorRes color: Int, radiusDp: Int): Drawable {
    // Resolves the resource id to an ARGB value, then builds the same shape as
    // createRoundedDrawable.
    return createRoundedDrawable(context.resources.getColor(color), radiusDp)
}


fun createRippleDrawable(@ColorInt pressColor: Int, @ColorInt defaultColor: Int): Drawable {
    // A radius of 0 gives square corners.
    return createRippleRadiusDrawable(pressColor, defaultColor, 0)
}

fun createRippleRadiusDrawable(@ColorInt pressColor: Int, @ColorInt defaultColor: Int, radius: Int): Drawable {
    return createRippleCornerDrawable(pressColor, defaultColor, radius, radius, radius, radius)
}

/**
 * The parameters come in the order left-top, left-bottom, right-top, right-bottom, but the radii
 * arrays below are still laid out clockwise from top-left, so callers must pass them in parameter
 * order.
 */
fun createRippleCornerDrawable(@ColorInt pressColor: Int, @ColorInt defaultColor: Int,
                               leftTopRadius: Int, leftBottomRadius: Int, rightTopRadius: Int, rightBottomRadius: Int): Drawable {
    val drawable: Drawable
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        // The ripple takes its colour from this list, so it shows pressColor while pressed.
        val states = arrayOf(intArrayOf(android.R.attr.state_pressed), IntArray(0))
        val colors = intArrayOf(pressColor, defaultColor)
        val list = ColorStateList(states, colors)

        val gd = GradientDrawable()
        gd.setColor(defaultColor)
        gd.cornerRadii = floatArrayOf(
                leftTopRadius.toFloat(), leftTopRadius.toFloat(), rightTopRadius.toFloat(), rightTopRadius.toFloat(),
                rightBottomRadius.toFloat(), rightBottomRadius.toFloat(), leftBottomRadius.toFloat(), leftBottomRadius.toFloat())

        // With a null mask the ripple is clipped to the content layer, so it follows the same
        // rounded corners as gd.
        drawable = RippleDrawable(list, gd, null)
    } else {
        // Below Lollipop there is no pressed feedback, only the rounded shape in defaultColor; use
        // createStateCornerDrawable for a pressed colour on older versions.
        val origin = GradientDrawable()
        origin.cornerRadii = floatArrayOf(
                leftTopRadius.toFloat(), leftTopRadius.toFloat(), rightTopRadius.toFloat(), rightTopRadius.toFloat(),
                rightBottomRadius.toFloat(), rightBottomRadius.toFloat(), leftBottomRadius.toFloat(), leftBottomRadius.toFloat())
        origin.setColor(defaultColor)
        drawable = origin
    }
    return drawable
}

fun createRippleRadiusDrawableFromResource(context: Context, @ColorRes pressColor: Int,
                                           @ColorRes defaultColor: Int, radius: Int): Drawable {
    return createRippleRadiusDrawable(
            context.resources.getColor(pressColor),
            context.resources.getColor(defaultColor),
            radius)
}

fun createRippleCornerDrawableFromResource(context: Context, @ColorRes pressColor: Int,
                                           @ColorRes defaultColor: Int, leftTopRadius: Int, leftBottomRadius: Int,
                                           rightTopRadius: Int, rightBottomRadius: Int): Drawable? {
    return createRippleCornerDrawable(
            context.resources.getColor(pressColor),
            context.resources.getColor(defaultColor),
            leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius)
}

/**
 * Works on every API level: two rounded shapes with identical radii, swapped by press state
 * instead of a ripple.
 */
fun createStateCornerDrawable(@ColorInt pressColor: Int, @ColorInt defaultColor: Int,
                              leftTopRadius: Int, leftBottomRadius: Int, rightTopRadius: Int, rightBottomRadius: Int): Drawable {
    val states = arrayOf(intArrayOf(android.R.attr.state_pressed), IntArray(0))

    val sd = StateListDrawable()
    val des = GradientDrawable()
    des.setColor(defaultColor)
    des.cornerRadii = floatArrayOf(
            leftTopRadius.toFloat(), leftTopRadius.toFloat(), rightTopRadius.toFloat(), rightTopRadius.toFloat(),
            rightBottomRadius.toFloat(), rightBottomRadius.toFloat(), leftBottomRadius.toFloat(), leftBottomRadius.toFloat())

    val pres = GradientDrawable()
    pres.setColor(pressColor)
    pres.cornerRadii = floatArrayOf(
            leftTopRadius.toFloat(), leftTopRadius.toFloat(), rightTopRadius.toFloat(), rightTopRadius.toFloat(),
            rightBottomRadius.toFloat(), rightBottomRadius.toFloat(), leftBottomRadius.toFloat(), leftBottomRadius.toFloat())

    // As in createPressedDrawable, the pressed entry must come before the catch-all empty state
    // set or it would never be chosen.
    sd.addState(intArrayOf(android.R.attr.state_pressed), pres)
    sd.addState(intArrayOf(), des)

    return sd
}

fun createStateCornerDrawableFromResource(context: Context, @ColorRes pressColor: Int, @ColorRes defaultColor: Int,
                                           leftTopRadius: Int, leftBottomRadius: Int, rightTopRadius: Int, rightBottomRadius: Int): Drawable {
    return createStateCornerDrawable(
            context.resources.getColor(pressColor),
            context.resources.getColor(defaultColor),
            leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius)
}
