/*
 * Shows a bottom panel where the user picks a coin package from a two-column grid, chooses one of
 * two payment types and starts a payment through a listener. Construction inflates the layout and
 * wires grid taps to the adapter's checked position. It also sizes the grid from the screen
 * height. The pay button sends the current pay type, the checked package's id and its total coin
 * count to the listener given to setPayViewListener. setTranslationView and updateTranslation
 * share maxHeight and minHeight to slide and fade the panel, so setTranslationView must run first,
 * after the view has been measured.
 */
package com.ixrilia.hs.ui.notice.pay.view

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.common.ui.utils.ClickUtil
import com.ixrilia.hs.R
import com.ixrilia.hs.ui.notice.pay.fastpackage.FastPackageAdapter
import com.ixrilia.hs.ui.notice.pay.listener.PayViewListener
import com.ixrilia.hs.ui.notice.pay.model.FastPackageConfig
import com.ixrilia.hs.ui.web.WebActivity
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.ViewBackgroundUtils
import com.ixrilia.hs.util.createRippleRadiusDrawableFromResource
import com.ixrilia.hs.widget.MaxHeightRecyclerView
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener

/**
 * The view is its own click listener for the two pay-type rows and the pay button, all dispatched
 * by id in onClick.
 */
class FastCoinPayView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attributeSet, defStyleAttr), View.OnClickListener {
    private var mFastViewListener: PayViewListener? = null
    private lateinit var mRecyclerView: MaxHeightRecyclerView
    private lateinit var mChildrenView: View
    private lateinit var mUserAgreement: TextView
    private lateinit var mPayButtonTv: TextView
    private lateinit var mPayLayout: View
    private lateinit var mAdapter: FastPackageAdapter
    private lateinit var mAlipayCheckBox: CheckBox
    private lateinit var mWechatCheckBox: CheckBox
    /**
     * Read-only view of mPayType, which starts as ALIPAY_TYPE and changes only when a pay-type row
     * is tapped.
     */
    val payType: Int
        get() = mPayType

    private var mPayType: Int = ALIPAY_TYPE
    private lateinit var mAlipayLayout: View
    private lateinit var mWechatLayout: View
    /**
     * Pixel offsets for the slide animation, not the grid's height limit; both stay 0 until
     * setTranslationView fills them.
     */
    var maxHeight: Int = 0
    var minHeight: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.include_fast_top_up, this)
        mChildrenView = findViewById<View>(R.id.children_layout)!!
        val viewBackgroundUtils = ViewBackgroundUtils()
        viewBackgroundUtils.setCornerRadiiBackground(context, mChildrenView, R.color.color_60_alpha, 15, 20, 0, 0)

        mPayButtonTv = findViewById<TextView>(R.id.tv_pay)!!
        mPayLayout = findViewById<View>(R.id.pay_layout)!!
        mUserAgreement = findViewById<TextView>(R.id.tv_user_agreement)!!
        mAlipayCheckBox = findViewById<CheckBox>(R.id.alipay_checkbox)!!
        mWechatCheckBox = findViewById<CheckBox>(R.id.wechat_checkbox)!!
        mAlipayLayout = findViewById<View>(R.id.alipay_layout)!!
        mWechatLayout = findViewById<View>(R.id.wechat_pay_layout)!!

        mUserAgreement.text = createAgreementText()
        // LinkMovementMethod is what routes taps to the ClickableSpan, and the transparent
        // highlight hides the tint drawn over a pressed link.
        mUserAgreement.highlightColor = Color.TRANSPARENT
        mUserAgreement.movementMethod = LinkMovementMethod.getInstance()

        mPayButtonTv.background = createRippleRadiusDrawableFromResource(context, R.color.color_2A266D, R.color.color_5F57ED, DensityUtil.dp2px(12F))

        mAdapter = FastPackageAdapter(context, R.layout.item_package_bottle_cap, null)
        mAdapter.setType(2)
        mRecyclerView = findViewById<MaxHeightRecyclerView>(R.id.recycler_view)!!

        mRecyclerView.layoutManager = GridLayoutManager(context, 2)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnItemTouchListener(object : RecyclerItemTouchListener(mRecyclerView) {
            override fun onItemClick(viewHolder: RecyclerView.ViewHolder?, position: Int) {
                // Each tap stores the new checked position and redraws every item, so the
                // previously checked package is also redrawn.
                mAdapter.checkPosition = position
                mAdapter.notifyDataSetChanged()
            }
        })

        val screenHeightPx = resources.displayMetrics.heightPixels
        val screenWidthPx = resources.displayMetrics.widthPixels
        // This local shadows the maxHeight property, so the property stays untouched here; e.g. on
        // a 1440x2560 screen the grid height is 2560 * 0.4 = 1024 px.
        var maxHeight = (screenHeightPx * 0.4F).toInt()
        val params = mRecyclerView.layoutParams as ConstraintLayout.LayoutParams
        params.height = maxHeight
        // Only when both width and height are within 1080x1920 does the grid shrink, e.g. 1920 *
        // 0.31 = 595 px, plus a 25dp top margin.
        if (screenWidthPx <= 1080 && screenHeightPx <= 1920) {
            //1080* 1920 适配
            maxHeight = (screenHeightPx * 0.31F).toInt()
            params.height = maxHeight
            params.topMargin = DensityUtil.dp2px(25F)

        }
        mRecyclerView.setMaxHeight(maxHeight)
        mRecyclerView.layoutParams = params

        mAlipayLayout.setOnClickListener(this)
        mWechatLayout.setOnClickListener(this)
        mPayButtonTv.setOnClickListener(this)

    }

    private fun createAgreementText(): Spannable {
        val str = resources.getString(R.string.fast_user_agreement)
        val spannableStr = SpannableString(str)
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_CFBDDF))
        // Colors and, below, makes clickable the last four characters of the string, so the string
        // resource must have at least four characters or setSpan throws.
        spannableStr.setSpan(foregroundColorSpan, str.length - 4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                context.startActivity(Intent(context, WebActivity::class.java).apply {
                    putExtra("url", "http://img8.shop.example/private.html")
                })
            }

            override fun updateDrawState(ds: TextPaint) {
                // The super call applies the link color and underline; resetting the color keeps
                // the underlined text matching the foreground span.
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.color_CFBDDF)
            }
        }
        spannableStr.setSpan(clickableSpan, str.length - 4, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStr
    }

    /**
     * Progress 0 gives full opacity at translationY = minHeight, and 1 gives full transparency at
     * maxHeight; e.g. max 800, min 270, progress 0.5 gives alpha 0.5 and 530 * 0.5 + 270 = 535.
     */
    fun updateTranslation(progress: Float) {
        alpha = (1 - progress)
        translationY = (maxHeight - minHeight) * progress + minHeight
    }

    fun setTranslationView() {
        // The first call with a measured size fixes maxHeight to the panel's height and minHeight
        // to a quarter of its width (1080 wide gives 270). If called before measuring, both stay 0
        // and the next call retries.
        if (maxHeight == 0) {
            maxHeight = measuredHeight
            minHeight = (measuredWidth * 0.250F).toInt()
        }
        mChildrenView.setPadding(mChildrenView.paddingLeft, mChildrenView.paddingTop, mChildrenView.paddingRight, minHeight)
        // Pushes the panel down by both values, e.g. 800 + 270 = 1070 px, and the bottom padding
        // keeps minHeight of space below the content.
        translationY = maxHeight + minHeight.toFloat()
    }

    /**
     * Zeroes firstCoin on the first package whose id matches and redraws; an empty list or no
     * match leaves everything unchanged.
     */
    fun clearFirstCoin(configId: Int) {
        if (mAdapter.data == null || mAdapter.data.isEmpty()) {
            return
        }
        for (config in mAdapter.data) {
            if (config.id == configId) {
                config.firstCoin = 0
                mAdapter.notifyDataSetChanged()
                break
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_pay -> {
                // Rapid repeat taps are dropped so one press starts one payment.
                if (ClickUtil.isFastDoubleClick()) {
                    return
                }
                if (mAdapter.data == null || mAdapter.data.isEmpty()) {
                    return
                }
                // Assumes checkPosition lies within the current data list's bounds.
                val config = mAdapter.data[mAdapter.checkPosition]
                // The amount is coin plus the firstCoin bonus, e.g. 60 + 10 = 70, or 60 alone once
                // clearFirstCoin has zeroed the bonus.
                mFastViewListener?.onPayClick(mPayType, config.id, config.coin + config.firstCoin)
            }
            R.id.alipay_layout -> {
                // The two rows act as a radio pair: checking one unchecks the other and sets the
                // matching pay type.
                mAlipayCheckBox.isChecked = true
                mWechatCheckBox.isChecked = false
                mPayType = ALIPAY_TYPE
            }
            R.id.wechat_pay_layout -> {
                mAlipayCheckBox.isChecked = false
                mWechatCheckBox.isChecked = true
                mPayType = WECHAT_TYPE
            }
        }
    }

    fun setPackageData(data: List<FastPackageConfig>) {
        // Four or fewer packages fill at most two rows of the two-column grid, and the grid then
        // gets 0 as its max height. Larger lists keep the screen-based limit set in init.
        if (data.size <= 4) {
            mRecyclerView.setMaxHeight(0)
        }
        mAdapter.data = data
    }

    fun setPayButtonEnabled(isEnable: Boolean) {
        mPayButtonTv.isEnabled = isEnable
    }

    fun setPayViewListener(listener: PayViewListener?) {
        mFastViewListener = listener
    }

    companion object {
        /**
         * These values are what onPayClick receives as the pay type.
         */
        const val WECHAT_TYPE = 1
        const val ALIPAY_TYPE = 2
    }
}
