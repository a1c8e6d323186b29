/*
 * A compound view that inflates a layout with a custom progress bar, a description label and a
 * count label, and forwards its setters to those children. When setProgress is asked to animate a
 * positive value, it waits delayTime ms on the view's message queue, then animates an integer up
 * to the target and calls the given listener at the end. Otherwise it sets the bar's value at
 * once.
 */
package com.ixrilia.hs.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import com.ixrilia.hs.R

class UserInfoProgressView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    /**
     * The children are found once in init; each setter uses safe calls, so if the layout lacks an
     * id that setter does nothing.
     */
    private var progressBar: CustomProgressBar? = null
    private var descriptionTv: TextView? = null
    private var progressNumberTv: TextView? = null
    private var progressCompleteListener: ProgressCompleteListener? = null

    init {
        inflate(context, R.layout.layout_user_info_progress, this)
        progressBar = findViewById(R.id.progress_bar)
        descriptionTv = findViewById(R.id.tv_description)
        progressNumberTv = findViewById(R.id.tv_progress_number)
    }

    /**
     * Returns null only when no progress bar was found.
     */
    fun getProgress(): Float? = progressBar?.progress

    /**
     *
     * @param animationTime 动画执行时间
     */
    private fun animateProgress(start: Int, end: Int, animationTime: Long = 300,
                                listener: ProgressCompleteListener? = null) {
        // Example: start 60, end 80, duration 300 sends integer values from 60 to 80 to the bar
        // over 300 ms.
        val animator = ValueAnimator.ofInt(start, end)
        animator.duration = animationTime
        animator.addUpdateListener { animation ->
            val value = animation.animatedValue as Int
            progressBar?.setProgress(value.toFloat())
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            // Android also calls onAnimationEnd after a cancel, so the listener runs then too.
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                listener?.onProgressComplete()
            }
        })
        animator.start()
    }

    private fun setProgressCompleteListener(listener: ProgressCompleteListener?) {
        progressCompleteListener = listener
    }

    fun setDescriptionText(@StringRes stringId: Int) {
        descriptionTv?.text = context.getString(stringId)
    }

    /**
     *
     * @param delayTime 延时设置进度时间
     * @param animationTime 动画执行时间
     */
    @JvmOverloads
    fun setProgress(progress: Int, step: Int = 0, isAnimation: Boolean = false, delayTime: Long = 300,
                    animationTime: Long = 300, listener: ProgressCompleteListener? = null) {
        // Example: setProgress(80, step = 20, isAnimation = true) waits 300 ms and then animates
        // 60 to 80. With the default step 0 it animates from 80 to 80. A progress of 0 or less, or
        // no animation, sets the value directly and never calls the listener.
        if (isAnimation && progress > 0) {
            postDelayed({
                animateProgress(progress - step, progress, animationTime, listener)
            }, delayTime)
        } else {
            progressBar?.setProgress(progress.toFloat())
        }
    }

    fun setProgressCompleteColor(@ColorInt color: Int) {
        progressBar?.setReachedBarColor(color)
    }

    fun setProgressTextColor(@ColorInt color: Int) {
        progressNumberTv?.setTextColor(color)
    }

    fun setTotalProgress(current: Int, total: Int) {
        // Shows text such as "3/5"; current is not checked against total.
        progressNumberTv?.text = "$current/$total"
    }

    interface ProgressCompleteListener {
        fun onProgressComplete()
    }
}
