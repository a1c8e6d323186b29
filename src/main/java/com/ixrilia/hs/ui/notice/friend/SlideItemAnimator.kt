/*
 * Animates RecyclerView item additions and removals through the BaseItemAnimator hooks. An added
 * item starts at zero scale with its pivot on the left edge and is shifted left by its own width;
 * it then slides back into place while growing to full size. A removed item only shrinks to zero
 * scale toward its left edge. Durations and per-holder delays come from the base class, and an
 * optional interpolator replaces the animator's own.
 */
package com.ixrilia.hs.ui.notice.friend

import android.util.Log
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.RecyclerView

public open class SlideItemAnimator : BaseItemAnimator {
    /**
     * Stays null when the no-argument constructor is used, and the animations then keep the
     * interpolator the ViewPropertyAnimator already has.
     */
    private var itemInterpolator: Interpolator? = null

    constructor()

    /**
     * Creates a SlideItemAnimator with the given [android.view.animation.Interpolator].
     * @param interpolator [android.view.animation.Interpolator] to use.
     */
    constructor(interpolator: Interpolator) {
        setInterpolator(interpolator)
        itemInterpolator = interpolator
    }

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        val view: View = holder.itemView
        // With the pivot on the left edge, scaling up from 0 grows the item outward from its left
        // side rather than from its center.
        view.pivotX = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        val width = view.width
        Log.i("mira", "preAnimateAddImpl >>>>>> =" + width+ " height="+view.height)

    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view: View = holder.itemView
        val width = view.width
        Log.i("mira", "animateAddImpl >>>>>> =" + width+ " height="+view.height)

        // Offsets the item left by its full measured width. For example, a width of 1080 px gives
        // translationX -1080. The animator below slides it back to 0 while scaling.
        view.translationX = -view.measuredWidth.toFloat()
        val animation = holder.itemView.animate()
        animation.translationX(0f)
        animation.scaleX(1.toFloat())
        animation.scaleY(1.toFloat())
        animation.setDuration(addDuration)
        animation.setInterpolator(itemInterpolator ?: animation.getInterpolator())
        animation.setListener(AddAnimationListener(holder))
        animation.setStartDelay(getAddDelay(holder))
        animation.start()
    }


    /**
     * Only the scale changes here. Since preAnimateRemoveImpl set pivotX to 0, the item collapses
     * toward its left edge.
     */
    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val animation: ViewPropertyAnimator = holder.itemView.animate()
        animation.scaleX(0.toFloat())
        animation.scaleY(0.toFloat())
        animation.setDuration(removeDuration)
        animation.setInterpolator(itemInterpolator ?: animation.getInterpolator())
        animation.setListener(RemoveAnimationListener(holder))
        animation.setStartDelay(getRemoveDelay(holder))
        animation.start()
        val width = holder.itemView.width
        val view: View = holder.itemView
        Log.i("mira", "animateRemoveImpl >>>>>> =" + width+ " height="+view.height)
    }

    override fun preAnimateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view: View = holder.itemView
        view.pivotX = 0f
        val width = view.width
        Log.i("mira", "preAnimateRemoveImpl >>>>>>  =" + width+ " height="+view.height)
    }
}
