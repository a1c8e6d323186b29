/*
 * Base bottom dialog that slides a content view, supplied by a subclass, upward with a Rebound
 * spring once the view's height is known. onCreateView sets the window to full width and two
 * thirds of the screen height at the bottom, and creates a spring that rests at 1. onViewCreated
 * waits for the first layout, records the content height, and 100 ms later sets the spring's end
 * value to 0. Each spring update turns the spring value into a translationY between the full
 * content height and a quarter of it. A tap on the root view dismisses the dialog, and the
 * lifecycle overrides report to Sensors Analytics fragment tracking.
 */
package com.ixrilia.hs.dialog.springbottom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.facebook.rebound.Spring
import com.facebook.rebound.SpringConfig
import com.facebook.rebound.SpringListener
import com.facebook.rebound.SpringSystem
import com.ixrilia.hs.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper

/**
 * The dialog is its own SpringListener, so the spring created here reports back to it; only
 * onSpringUpdate does any work.
 */
abstract class SpringBottomDialog : DialogFragment(), SpringListener {

    private var spring: Spring? = null
    /**
     * Current and end values are both 1, so the spring starts at rest with the content pushed down
     * by its full height; it moves only when onViewCreated later sets the end value to 0.
     */
    private fun createSpring2() {
        spring = SpringSystem.create().createSpring().setSpringConfig(
            SpringConfig(341.0, 20.0)
        )
            .setCurrentValue(1.0).setEndValue(1.0).addListener(this)
    }

    /**
     * Both heights stay 0 until the first global layout, so a spring update before then sets
     * translationY to 0.
     */
    private var maxHeight = 0
    private var minHeight = 0

    abstract fun getLayoutResId(): Int

    abstract fun initViews(rootView: View)

    /**
     * The view that gets translated and padded; when it returns null, no measuring or animation
     * happens.
     */
    abstract fun getContentView(): View?

    open fun configureWindow() {
        // Runs from onCreateView before the layout is inflated; subclasses can override it to size
        // the window differently. On a display 1920 pixels high the window is 1280 pixels high.
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        dialog!!.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            activity!!.resources.displayMetrics.heightPixels * 2 / 3
        )
        dialog!!.window!!.setGravity(Gravity.BOTTOM)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        configureWindow()
        createSpring2()
        return inflater.inflate(getLayoutResId(), container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Destroying the spring removes it from its spring system, so it no longer calls back into
        // this dialog.
        if (spring != null) spring!!.destroy()
    }

    override fun onSpringUpdate(spring: Spring?) {
        // Spring value 1 places the content at maxHeight offset, 0 at minHeight offset
        val value = spring!!.currentValue.toFloat()
        // Example: maxHeight 800 and minHeight 200 give 800 at value 1 and 200 at value 0, and a
        // spring overshoot below 0 gives less than 200.
        val translationY = value * (maxHeight - minHeight) + minHeight
        getContentView()?.translationY = translationY
    }

    override fun onSpringActivate(spring: Spring?) {
    }

    override fun onSpringAtRest(spring: Spring?) {
    }

    override fun onSpringEndStateChange(spring: Spring?) {
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener removes itself on its first call, so the heights are captured once
                // and later layouts neither reset them nor restart the slide.
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val contentView = getContentView()
                if (contentView != null) {
                    maxHeight = contentView.measuredHeight
                    minHeight = (0.25f * maxHeight).toInt()
                    // maxHeight was read before this padding grows by minHeight, so the added
                    // padding does not change the offsets.
                    contentView.setPadding(
                        contentView.paddingLeft, contentView.paddingTop,
                        contentView.paddingRight, contentView.paddingBottom + minHeight
                    )
                    contentView.postDelayed(object : Runnable {
                        override fun run() {
                            // Setting the end value to 0 starts the slide toward the minHeight
                            // offset, 100 ms after the first layout.
                            spring?.setEndValue(0.0)
                        }
                    }, 100)
                }
            }
        })
        // Only taps that reach the root view itself dismiss the dialog; child views that handle a
        // click keep it.
        view.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        })
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    /**
     * This override and the three after it call the superclass first and then pass the event to
     * Sensors Analytics fragment tracking.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
