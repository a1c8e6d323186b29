/*
 * Renders a tappable label made of a left image, a centre text and a right image, and swaps their
 * drawables between four looks: normal, pressed, checked and checked-pressed.
 * setCheckBackgroundResource stores the twelve drawable ids. setTagLabelBackground applies the
 * checked or unchecked resting look. onTouch swaps to the pressed look on down and back to the
 * resting look on up or cancel. Because onTouch returns false, the normal click handling still
 * runs, and onClick reports the tap to the listener. Call setCheckBackgroundResource first: until
 * then every id is 0, so the images and the centre background are cleared.
 */
package com.ixrilia.hs.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.ixrilia.hs.R
import com.ixrilia.hs.ui.label.listener.LabelClickListener

class GroupLabelView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attributes, defStyleAttr), View.OnTouchListener, View.OnClickListener {

    /**
     * The three parts are looked up once in init and are expected to exist in the inflated layout,
     * since later code dereferences them with !!.
     */
    private var mLeftIv: ImageView? = null
    private var mRightIv: ImageView? = null
    private var mCenterTv: TextView? = null

    /**
     * Resting unchecked drawables; a left or right value of 0 means that side is hidden
     * (INVISIBLE, so it keeps its space) whenever the label is unchecked and not pressed.
     */
    private var mNormalLeftDrawableRes: Int = 0
    private var mNormalRightDrawableRes: Int = 0
    private var mNormalCenterDrawableRes: Int = 0
    private var mPressedLeftDrawableRes: Int = 0
    private var mPressedRightDrawableRes: Int = 0
    private var mPressedCenterDrawableRes: Int = 0
    private var mCheckedNormalLeftDrawableRes: Int = 0
    private var mCheckedNormalRightDrawableRes: Int = 0
    private var mCheckedNormalCenterDrawableRes: Int = 0
    private var mCheckedPressedLeftDrawableRes: Int = 0
    private var mCheckedPressedRightDrawableRes: Int = 0
    private var mCheckedPressedCenterDrawableRes: Int = 0
    /**
     * Assigning this directly does not redraw anything; setTagLabelBackground sets it and applies
     * the matching drawables, and onTouch reads it to pick the pressed and released look.
     */
    var isChecked: Boolean = false

    /**
     * Passed to the listener on every click.
     */
    var position: Int = 0
    var tagId: Int = 0
    var listener: LabelClickListener? = null

    /**
     * When false, touches leave the text colour set by setText untouched.
     */
    var isTouchChangeTextColor: Boolean = true

    /**
     * Inflates the layout into this view itself, then registers the view as its own touch and
     * click listener.
     */
    init {
        LinearLayout.inflate(context, R.layout.group_label_view, this)
        mLeftIv = findViewById(R.id.iv_tag_left)
        mRightIv = findViewById(R.id.iv_tag_right)
        mCenterTv = findViewById(R.id.tv_tag_text)
        setOnTouchListener(this)
        setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Reports this view, its position and a fixed 0 as the third argument.
        listener?.onLabelViewClick(v, position, 0)
    }

    /**
     * Example for an unchecked label with a normal left id of 0: on down the pressed left image is
     * shown and made visible, and on up the left image is set INVISIBLE again, so the left part
     * appears only while the finger is down.
     */
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                if (isChecked) {
                    mLeftIv!!.setImageResource(mCheckedPressedLeftDrawableRes)
                    mRightIv!!.setImageResource(mCheckedPressedRightDrawableRes)
                    mCenterTv!!.setBackgroundResource(mCheckedPressedCenterDrawableRes)
                } else {
                    mLeftIv!!.setImageResource(mPressedLeftDrawableRes)
                    mRightIv!!.setImageResource(mPressedRightDrawableRes)
                    mCenterTv!!.setBackgroundResource(mPressedCenterDrawableRes)
                }
                if (isTouchChangeTextColor) {
                    mCenterTv!!.setTextColor(resources.getColor(R.color.color_AEAEAE))
                }
                // Restores visibility that an earlier release or setTagLabelBackground may have
                // set to INVISIBLE for sides with no normal drawable.
                mLeftIv!!.visibility = View.VISIBLE
                mRightIv!!.visibility = View.VISIBLE
                mCenterTv!!.visibility = View.VISIBLE
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (isChecked) {
                    mLeftIv!!.setImageResource(mCheckedNormalLeftDrawableRes)
                    mRightIv!!.setImageResource(mCheckedNormalRightDrawableRes)
                    mCenterTv!!.setBackgroundResource(mCheckedNormalCenterDrawableRes)
                    if (isTouchChangeTextColor) {
                        mCenterTv!!.setTextColor(Color.WHITE)
                    }
                } else {
                    if (mNormalLeftDrawableRes != 0) {
                        mLeftIv!!.setImageResource(mNormalLeftDrawableRes)
                    } else {
                        mLeftIv!!.visibility = View.INVISIBLE
                    }
                    if (mNormalRightDrawableRes != 0) {
                        mRightIv!!.setImageResource(mNormalRightDrawableRes)
                    } else {
                        mRightIv!!.visibility = View.INVISIBLE
                    }
                    if (mNormalCenterDrawableRes != 0) {
                        mCenterTv!!.setBackgroundResource(mNormalCenterDrawableRes)
                    } else {
                        // With no normal centre id, the background is removed, so only the text
                        // shows.
                        mCenterTv!!.setBackgroundResource(0)
                        mCenterTv!!.visibility = View.VISIBLE
                    }

                    if (isTouchChangeTextColor) {
                        mCenterTv!!.setTextColor(resources.getColor(R.color.color_868686))
                    }
                }
            }
        }
        // Returning false lets the view's own touch handling continue, which is what fires
        // onClick.
        return false
    }


    fun setCenterDrawable(@DrawableRes drawable: Int) {
        // Places the drawable to the right of the text; the 0 arguments leave the other sides
        // without a drawable.
        mCenterTv?.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
    }

    fun setCenterPadding(leftDp: Int, rightDp: Int, topDp: Int, bottomDp: Int) {
        // The arguments are reordered into setPadding's left, top, right, bottom order and passed
        // on without conversion.
        mCenterTv?.setPadding(leftDp, topDp, rightDp, bottomDp)
    }

    /**
     * Only stores the ids; nothing is redrawn until setTagLabelBackground or the next touch event.
     */
    fun setCheckBackgroundResource(
        @DrawableRes leftNormalDrawable: Int,
        @DrawableRes rightNormalDrawable: Int,
        @DrawableRes centerNormalDrawable: Int,
        @DrawableRes leftPressedDrawable: Int,
        @DrawableRes rightPressedDrawable: Int,
        @DrawableRes centerPressedDrawable: Int,
        @DrawableRes leftCheckedNormalDrawable: Int,
        @DrawableRes rightCheckedNormalDrawable: Int,
        @DrawableRes centerCheckedNormalDrawable: Int,
        @DrawableRes leftCheckedPressedDrawable: Int,
        @DrawableRes rightCheckedPressedDrawable: Int,
        @DrawableRes centerCheckedPressedDrawable: Int
    ) {
        this.mNormalLeftDrawableRes = leftNormalDrawable
        this.mNormalRightDrawableRes = rightNormalDrawable
        this.mNormalCenterDrawableRes = centerNormalDrawable
        this.mPressedLeftDrawableRes = leftPressedDrawable
        this.mPressedRightDrawableRes = rightPressedDrawable
        this.mPressedCenterDrawableRes = centerPressedDrawable
        this.mCheckedNormalLeftDrawableRes = leftCheckedNormalDrawable
        this.mCheckedNormalRightDrawableRes = rightCheckedNormalDrawable
        this.mCheckedNormalCenterDrawableRes = centerCheckedNormalDrawable
        this.mCheckedPressedLeftDrawableRes = leftCheckedPressedDrawable
        this.mCheckedPressedRightDrawableRes = rightCheckedPressedDrawable
        this.mCheckedPressedCenterDrawableRes = centerCheckedPressedDrawable
    }


    /**
     * Sets the checked flag and applies the resting look for that state. The checked branch shows
     * all three parts.
     */
    fun setTagLabelBackground(isSelected: Boolean) {
        isChecked = isSelected
        if (isSelected) {
            mLeftIv!!.setImageResource(mCheckedNormalLeftDrawableRes)
            mRightIv!!.setImageResource(mCheckedNormalRightDrawableRes)
            mCenterTv!!.setBackgroundResource(mCheckedNormalCenterDrawableRes)
            mLeftIv!!.visibility = View.VISIBLE
            mRightIv!!.visibility = View.VISIBLE
            mCenterTv!!.visibility = View.VISIBLE
        } else {
            mLeftIv!!.setImageResource(mNormalLeftDrawableRes)
            mRightIv!!.setImageResource(mNormalRightDrawableRes)
            mCenterTv!!.setBackgroundResource(mNormalCenterDrawableRes)
            if (mNormalLeftDrawableRes != 0) {
                mLeftIv!!.setImageResource(mNormalLeftDrawableRes)
            } else {
                // With no normal side drawable, the pressed image is loaded but hidden, so the
                // side keeps its width and the label does not resize.
                mLeftIv!!.setImageResource(mPressedLeftDrawableRes)
                mLeftIv!!.visibility = View.INVISIBLE
            }
            if (mNormalRightDrawableRes != 0) {
                mRightIv!!.setImageResource(mNormalRightDrawableRes)
            } else {
                mRightIv!!.setImageResource(mPressedRightDrawableRes)
                mRightIv!!.visibility = View.INVISIBLE
            }
            if (mNormalCenterDrawableRes != 0) {
                mCenterTv!!.setBackgroundResource(mNormalCenterDrawableRes)
            } else {
                mCenterTv!!.visibility = View.VISIBLE
            }
        }

    }

    /**
     * textColor is a colour resource id resolved through resources, not a colour value. A null
     * typeface falls back to Typeface.DEFAULT.
     */
    fun setText(text: String?, typeface: Typeface?, @ColorRes textColor: Int) {
        mCenterTv?.let { centerTv ->
            centerTv.text = text
            centerTv.setTextColor(resources.getColor(textColor))
            val tf = if (typeface == null) Typeface.DEFAULT else typeface
            centerTv.typeface = tf
        }
    }

    fun setTextSize(dp: Float) {
        // The size is interpreted in density-independent pixels.
        mCenterTv?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, dp)
    }

}
