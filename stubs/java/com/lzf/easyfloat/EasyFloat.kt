// Stand-in for EasyFloat 2.0.x (com.lzf.easyfloat.EasyFloat): activity float windows. A float is its
// layout wrapped in a frame added to the activity's content view, placed by gravity plus offsets, kept
// per activity and tag; it can be dragged (snapping to a side for the RESULT_* side patterns) and reports
// to the callbacks registered with registerCallback { … }.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.ShowPattern
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.FloatCallbacks
import com.lzf.easyfloat.interfaces.OnFloatAnimator
import com.lzf.easyfloat.interfaces.OnInvokeView
import java.util.WeakHashMap

class EasyFloat {
    companion object {
        /** Floats by activity, then by tag. */
        private val floats = WeakHashMap<Activity, MutableMap<String, View>>()

        @JvmStatic
        fun with(activity: Context): Builder = Builder(activity)

        /** The float frame of [activity] with [tag] (the activity's class name by default), or null. */
        @JvmStatic
        @JvmOverloads
        fun getFloatView(activity: Activity? = null, tag: String? = null): View? {
            if (activity == null) return null
            return floats[activity]?.get(tag ?: activity.javaClass.name)
        }

        /** Removes the float of [activity] with [tag] (the activity's class name by default). */
        @JvmStatic
        @JvmOverloads
        fun dismiss(activity: Activity? = null, tag: String? = null) {
            // The frame is removed at once and the animator's exitAnim is never run, whereas
            // EasyFloat plays the exit animation before removing a float.
            if (activity == null) return
            val key = tag ?: activity.javaClass.name
            val view = floats[activity]?.remove(key) ?: return
            (view.getTag(Keys.CALLBACKS) as? FloatCallbacks)?.builder?.dismiss?.invoke()
            (view.parent as? ViewGroup)?.removeView(view)
        }

        @JvmStatic
        @JvmOverloads
        fun hide(activity: Activity? = null, tag: String? = null) {
            val view = getFloatView(activity, tag) ?: return
            view.visibility = View.GONE
            (view.getTag(Keys.CALLBACKS) as? FloatCallbacks)?.builder?.hide?.invoke(view)
        }

        @JvmStatic
        @JvmOverloads
        fun show(activity: Activity? = null, tag: String? = null) {
            val view = getFloatView(activity, tag) ?: return
            view.visibility = View.VISIBLE
            (view.getTag(Keys.CALLBACKS) as? FloatCallbacks)?.builder?.show?.invoke(view)
        }

        internal fun add(activity: Activity, tag: String, view: View) {
            floats.getOrPut(activity) { LinkedHashMap() }[tag] = view
        }
    }

    /** Keys of the view tags this stand-in keeps on a float frame. */
    internal object Keys {
        val CALLBACKS = View.generateViewId() or 0x7e000000
    }

    class Builder(private val context: Context) {
        private var tag: String? = null
        private var showPattern = ShowPattern.CURRENT_ACTIVITY
        private var sidePattern = SidePattern.DEFAULT
        private var gravity = Gravity.TOP or Gravity.START
        private var offsetX = 0
        private var offsetY = 0
        private var widthMatch = false
        private var heightMatch = false
        private var dragEnable = true
        private var animator: OnFloatAnimator? = null
        private var layoutId = 0
        private var invokeView: OnInvokeView? = null
        private var callbacks: FloatCallbacks? = null

        fun setTag(floatTag: String?): Builder = apply { tag = floatTag }

        /**
         * The pattern is stored but never read: show() puts every float into this activity's
         * content view, whereas EasyFloat shows FOREGROUND, BACKGROUND and ALL_TIME floats as
         * app-wide windows not tied to one activity.
         */
        fun setShowPattern(showPattern: ShowPattern): Builder = apply { this.showPattern = showPattern }

        fun setSidePattern(sidePattern: SidePattern): Builder = apply { this.sidePattern = sidePattern }

        @JvmOverloads
        fun setGravity(gravity: Int, offsetX: Int = 0, offsetY: Int = 0): Builder = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        @JvmOverloads
        fun setMatchParent(widthMatch: Boolean = false, heightMatch: Boolean = false): Builder = apply {
            this.widthMatch = widthMatch
            this.heightMatch = heightMatch
        }

        fun setDragEnable(dragEnable: Boolean): Builder = apply { this.dragEnable = dragEnable }

        fun setAnimator(floatAnimator: OnFloatAnimator?): Builder = apply { animator = floatAnimator }

        @JvmOverloads
        fun setLayout(layoutId: Int, invokeView: OnInvokeView? = null): Builder = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun registerCallback(builder: FloatCallbacks.Builder.() -> Unit): Builder = apply {
            callbacks = FloatCallbacks().apply { registerListener(builder) }
        }

        /** Creates the float in the activity; an existing float with the same tag is kept. */
        fun show() {
            val result = callbacks?.builder?.createdResult
            val activity = context as? Activity
            if (activity == null || layoutId == 0) {
                result?.invoke(false, if (activity == null) "context is not an Activity" else "no layout", null)
                return
            }
            val key = tag ?: activity.javaClass.name
            if (getFloatView(activity, key) != null) {
                result?.invoke(false, "float $key already exists", null)
                return
            }
            val parent = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
            val frame = FrameLayout(activity)
            LayoutInflater.from(activity).inflate(layoutId, frame, true)
            val lp = FrameLayout.LayoutParams(
                    if (widthMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    if (heightMatch) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    gravity)
            frame.translationX = offsetX.toFloat()
            frame.translationY = offsetY.toFloat()
            frame.setTag(Keys.CALLBACKS, callbacks)
            installTouch(frame, parent)
            parent.addView(frame, lp)
            add(activity, key, frame)
            invokeView?.invoke(frame)
            animator?.enterAnim(frame, parent, sidePattern)?.start()
            callbacks?.builder?.show?.invoke(frame)
            result?.invoke(true, null, frame)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun installTouch(frame: View, parent: ViewGroup) {
            var lastX = 0f
            var lastY = 0f
            var dragging = false
            frame.setOnTouchListener { v, event ->
                val cb = callbacks?.builder
                cb?.touchEvent?.invoke(v, event)
                if (!dragEnable) return@setOnTouchListener false
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        lastX = event.rawX
                        lastY = event.rawY
                        dragging = false
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val dx = event.rawX - lastX
                        val dy = event.rawY - lastY
                        if (dragging || Math.abs(dx) + Math.abs(dy) > 8) {
                            dragging = true
                            v.translationX += dx
                            v.translationY += dy
                            lastX = event.rawX
                            lastY = event.rawY
                            cb?.drag?.invoke(v, event)
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        if (dragging) {
                            snapToSide(v, parent)
                            cb?.dragEnd?.invoke(v)
                        }
                    }
                }
                dragging
            }
        }

        /**
         * TOP, BOTTOM and the vertical patterns reach the else branch and leave the float where it
         * was dropped, and every horizontal pattern jumps only on release; EasyFloat also sticks
         * floats to the top or bottom and holds non-RESULT patterns against their side during the
         * drag.
         */
        private fun snapToSide(v: View, parent: ViewGroup) {
            val left = v.left.toFloat()
            val maxX = (parent.width - v.width).toFloat()
            when (sidePattern) {
                SidePattern.RESULT_LEFT, SidePattern.LEFT -> v.translationX = -left
                SidePattern.RESULT_RIGHT, SidePattern.RIGHT -> v.translationX = maxX - left
                SidePattern.RESULT_HORIZONTAL, SidePattern.AUTO_HORIZONTAL, SidePattern.RESULT_SIDE, SidePattern.AUTO_SIDE ->
                    v.translationX = if (v.x + v.width / 2f < parent.width / 2f) -left else maxX - left
                else -> Unit
            }
        }
    }
}
