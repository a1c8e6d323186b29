/*
 * Springs a dialog's content view in from zero scale, then shrinks and fades it out before
 * removing the fragment. onCreate builds a spring, and each spring update copies its value into
 * animatedView's scaleX and scaleY. After the first layout pass, resetAnimation zeroes the view
 * and, unless a subclass opts out, drives the spring to 1. The back key and dismiss both lead to
 * animateDismiss, which runs a 150 ms scale-and-alpha animation and only then removes the
 * fragment.
 */
package com.ixrilia.hs.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.DialogFragment
import com.facebook.rebound.SimpleSpringListener
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringSystem
import com.ixrilia.hs.util.LogUtil

/**
 * 描述	弹窗
 */
abstract class BaseAnimDialogFragment : DialogFragment(), DialogInterface.OnKeyListener {
    /**
     * Created in onCreate and destroyed in onDestroy, and null before onCreate, so every use
     * checks it first.
     */
    private var spring: Spring? = null
    var isExitAnimation = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSpring()
    }

    /**
     * 初始化`Spring`
     */
    private fun initSpring() {
        // The spring starts at 0, so setting endValue to 1.0 grows the view from nothing to full
        // size, and each update applies the current value to both axes.
        spring = SpringSystem.create().createSpring()
                .setSpringConfig(SpringConfig(341.0, 20.0))
                .setCurrentValue(0.0).addListener(object : SimpleSpringListener() {
                    override fun onSpringUpdate(spring: Spring?) {
                        super.onSpringUpdate(spring)
                        val scale = spring!!.currentValue.toFloat()
                        animatedView?.scaleX = scale
                        animatedView?.scaleY = scale
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        if (spring != null) {
            spring!!.destroy()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        LogUtil.log("anim_dialog", "spring onDismiss >>>>>>>>>>>>>>")
    }

    /**
     * The back key goes through the animated dismiss and consumes the event, while other keys
     * return false so the dialog handles them as usual.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                dismiss()
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = dialog
        dialog?.setOnKeyListener(this)
        // The listener removes itself on the first layout, so the reset runs once and only after
        // the view has been laid out.
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                resetAnimation()
            }
        })
    }

    abstract val animatedView: View?

    fun startEnterAnimation() {
        if (spring != null) {
            spring!!.endValue = 1.0
        }
    }

    /**
     * Scale is set to 0 before the spring moves so the view never shows at full size first, and
     * alpha is set back to 1 because animateDismiss may have faded it to 0.
     */
    fun resetAnimation() {
        val view = animatedView
        if (view != null) {
            view.scaleX = 0f
            view.scaleY = 0f
            view.alpha = 1f
        }
        if (spring != null) {
            spring!!.currentValue = 0.0
        }
        // A subclass that returns true keeps the view at scale 0 until it calls
        // startEnterAnimation.
        if (!isEnterAnimationDisabled()) {
            if (spring != null) {
                spring!!.endValue = 1.0
            }
        }
    }

    open fun onExitAnimationEnd() {

    }

    /**
     * Returning true leaves the enter animation to [startEnterAnimation].
     */
    open fun isEnterAnimationDisabled(): Boolean = false

    /**
     * The dialog's listeners are cleared first so cancel, dismiss or key callbacks can't fire
     * while the exit animation plays, and the fragment is removed only when the animation ends.
     */
    override fun dismiss() {
        if (dialog != null) {
            dialog!!.setOnKeyListener(null)
            dialog!!.setOnCancelListener(null)
            dialog!!.setOnDismissListener(null)
            dialog!!.setOnShowListener(null)
        }
        animateDismiss()
    }

    @JvmOverloads
    fun animateDismiss(isDismiss: Boolean = true, endListener: EndListener? = null) {
        val objectAnimatorX: ObjectAnimator
        val objectAnimatorY: ObjectAnimator
        val objectAnimatorAlpha: ObjectAnimator

        // A missing or already transparent view, such as one left at alpha 0 by an earlier exit,
        // skips the animation and dismisses at once.
        if (animatedView != null && animatedView?.alpha != 0f) {
            // Every animator starts from 1, so a dismiss during the enter spring jumps the view to
            // full size before it shrinks.
            objectAnimatorX = ObjectAnimator.ofFloat(animatedView, View.SCALE_X, 1f, 0f)
            objectAnimatorY = ObjectAnimator.ofFloat(animatedView, View.SCALE_Y, 1f, 0f)
            objectAnimatorAlpha = ObjectAnimator.ofFloat(animatedView, View.ALPHA, 1f, 0f)
        } else {
            LogUtil.log("anim_dialog", "scaleAnimation >>>>>>>> alpha ------")
            dismissAllowingStateLoss()
            return
        }

        val animatorSet = AnimatorSet()
        animatorSet.addListener(object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                endListener?.onEnd()
                onExitAnimationEnd()
                LogUtil.log("anim_dialog", "scaleAnimation onEndAnimation >>>>>>>> a")
                // With isDismiss false, the view is left at scale 0 and alpha 0 but the fragment
                // stays attached, and isAdded keeps this from dismissing a fragment that is
                // already removed.
                if (isDismiss && isAdded) {
                    dismissAllowingStateLoss()
                }
            }
        })
        with(animatorSet, {
            playTogether(objectAnimatorX, objectAnimatorY, objectAnimatorAlpha)
            duration = 150
            start()
        })
    }

    interface EndListener {
        fun onEnd()
    }

}
