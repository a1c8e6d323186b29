/*
 * Binds each FastPackageConfig row: coin count and price in a heavy typeface, a rounded background
 * on iv_bottom, and a first-purchase bonus label. checkPosition marks the checked row, and
 * itemType, set through setType, picks the top image and the background color pair. Neither field
 * redraws anything on its own; changes show only when rows are next bound.
 */
package com.ixrilia.hs.ui.notice.pay.fastpackage

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.notice.pay.model.FastPackageConfig
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.createRoundedDrawableFromResource
import com.ixrilia.hs.util.FontHelper

/**
 * 快速卡券Adapter
 */
class FastPackageAdapter(context: Context, layoutId: Int, data: List<FastPackageConfig>?) : BaseRecyclerAdapter<FastPackageConfig>(context, layoutId, data) {

    /**
     * 被选中的卡券position
     */
    var checkPosition: Int = 0
    /**
     * 确定item样式
     */
    private var itemType: Int = 1// 1为默认
    val spacing = DensityUtil.dp(3f)
    /**
     * Right gap given only to even-position items; odd positions get none.
     */
    val rightMargin = DensityUtil.dp(6f)

    private fun applyBackground(
            bottomIv: View,
            normalDrawable: Drawable,
            checkedDrawable: Drawable,
            position: Int
    ) {
        // The checked drawable goes only on the row at checkPosition, and every other row gets the
        // normal one, so a recycled view never keeps a stale checked background.
        if (checkPosition == position) {
            bottomIv.background = checkedDrawable
        } else {
            bottomIv.background = normalDrawable
        }
    }

    private var typeface: Typeface? = null


    init {
        // Loaded once per adapter and shared by every bound row instead of on each bind.
        typeface = FontHelper.loadHeavyTypeface(context)
    }

    override fun bindItem(holder: RecyclerViewHolder, item: FastPackageConfig, position: Int) {
        val bottomIv: View = holder.getView(R.id.iv_bottom)
        val topIv = holder.getView(R.id.iv_top) as ImageView
        val coinTv = holder.getView(R.id.tv_number) as TextView
        val firstCoinTv = holder.getView(R.id.tv_discount) as TextView
        val priceTv = holder.getView(R.id.tv_price) as TextView
        priceTv.typeface = typeface
        coinTv.typeface = typeface
        firstCoinTv.typeface = typeface
        coinTv.text = item.coin.toString()
        priceTv.text = mContext.getString(R.string.dollars_format, item.price)
        val bottomIvParams = bottomIv.layoutParams as ConstraintLayout.LayoutParams
        // For example, positions 0 and 2 get rightMargin, while 1 and 3 get 0. Both branches
        // assign the margin because holders are reused across positions.
        if (position % 2 == 0) {
            bottomIvParams.rightMargin = rightMargin
        } else {
            bottomIvParams.rightMargin = 0
        }
        bottomIv.layoutParams = bottomIvParams

        val normalColor = R.color.color_8e8e8e
        val checkColor  = R.color.color_8A85EE

        // Type 1, the default, uses the gray top image and the 8e8e8e/8A85EE pair; any other value
        // uses the other image and colors. New drawables are built on each bind.
        when (itemType) {
            1 -> {
                topIv.setImageResource(R.drawable.ic_package_front_gray_normal_bg)
                val normalDrawable = createRoundedDrawableFromResource(mContext, normalColor, 120)
                val checkDrawable = createRoundedDrawableFromResource(mContext, checkColor, 120)
                applyBackground(bottomIv, normalDrawable, checkDrawable, position)
            }
            else -> {
                topIv.setImageResource(R.drawable.ic_package_front_normal_bg)
                val normalDrawable = createRoundedDrawableFromResource(mContext, R.color.color_alpha80_2e2e2e, 120)
                val checkDrawable = createRoundedDrawableFromResource(mContext, R.color.color_5D55E7, 120)
                applyBackground(bottomIv, normalDrawable, checkDrawable, position)
            }
        }
        // The bonus label shows only on the checked row with firstCoin above 0; otherwise GONE
        // hides it.
        if (checkPosition == position) {
            // 首次购买赠送数量
            if (item.firstCoin > 0) {
                firstCoinTv.visibility = View.VISIBLE
                firstCoinTv.text = mContext.getString(R.string.first_buy_give_format, item.firstCoin)
            } else {
                firstCoinTv.visibility = View.GONE
            }
        } else {
            firstCoinTv.visibility = View.GONE
        }

    }

    /**
     * Stores the style code only; rows already bound keep their old style until rebound.
     */
    fun setType(type: Int) {
        itemType = type
    }


}
