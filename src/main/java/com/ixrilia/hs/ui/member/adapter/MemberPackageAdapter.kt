/*
 * Binds package models into cells whose width is fixed at 38% of the screen width, shows either a
 * discounted price with the original monthly price or a single regular price, and reveals the
 * discount block and selection background only on the cell at currentItem. setCurrentItem stores
 * the selected position and rebinds every visible row, so the highlight moves with a single call.
 */
package com.ixrilia.hs.ui.member.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.member.model.PackageModel
import com.ixrilia.hs.util.FontHelper

class MemberPackageAdapter(context: Context, layoutId: Int, data: List<PackageModel>?) : BaseRecyclerAdapter<PackageModel>(context, layoutId, data) {

    private val typeface: Typeface?

    private var width: Int

    /**
     * -1 matches no adapter position, so no cell is highlighted until setCurrentItem is called.
     */
    private var currentItem: Int = -1

    init {
        // For example, a 1080px-wide screen gives 1080 * 0.38 = 410.4, truncated to 410px per
        // cell.
        width = (context.resources.displayMetrics.widthPixels * 0.38f).toInt()
        typeface = FontHelper.loadHeavyTypeface(context)
    }

    override fun convert(helper: RecyclerViewHolder, item: PackageModel, position: Int) {
        val mRootView = helper.getView<View>(R.id.root_view)
        val mTvDiscount: TextView = helper.getView(R.id.tv_discount)
        val mTvDisCountPrice: TextView = helper.getView(R.id.tv_discount_price)
        val mTvNumber1: TextView = helper.getView(R.id.tv_number_1)
        val mTvNumber2: TextView = helper.getView(R.id.tv_number_2)
        val mTvPrice: TextView = helper.getView(R.id.tv_price)
        val mDiscountLayout: View = helper.getView<View>(R.id.discount_layout)
        val mIvBg: ImageView = helper.getView(R.id.iv_select_bg)
        var lp: ViewGroup.LayoutParams = mRootView.layoutParams
        // The width is applied before the key check, so even cells with an empty key keep the
        // fixed width.
        lp.width = width
        mRootView.layoutParams = lp
        // An empty key returns here, so prices, typefaces and highlight state are left as they
        // were.
        if (TextUtils.isEmpty(item.key)) {
            return
        }
        // The first two characters of the title go into separate text views; a title shorter than
        // two characters leaves both unchanged.
        if (!TextUtils.isEmpty(item.title) && item.title.length >= 2) {
            val chars = item.title.toCharArray()
            mTvNumber1.text = chars[0].toString()
            mTvNumber2.text = chars[1].toString()
        }
        lp = mDiscountLayout.layoutParams
        // The cast needs discount_layout to sit inside a ConstraintLayout, and it edits the same
        // params object that is assigned back below.
        val layoutParams = lp as ConstraintLayout.LayoutParams
        mTvDiscount.text = item.slogan
        // For example, price 30 with original 45 takes this branch and shows both prices, while 45
        // against 45 takes the else branch.
        if (item.price != item.originalPrice && item.price >= 0) {
            mTvPrice.text = context.getString(R.string.discount_member_price_format , item.price)
            mTvDisCountPrice.text = context.getString(R.string.member_discount_price_month_format , (item.originalPrice))
            mTvDisCountPrice.visibility = View.VISIBLE
            layoutParams.verticalBias = 0.9f
        } else {
            mTvPrice.text = context.getString(R.string.dollars_format , (item.price))
            layoutParams.verticalBias = 0.8f
            mTvDisCountPrice.visibility = View.GONE
        }
        // Assigning the params again makes the view apply the changed vertical bias.
        mDiscountLayout.layoutParams = lp
        mTvNumber1.typeface = typeface
        mTvNumber2.typeface = typeface
        mTvPrice.typeface = typeface
        mTvDisCountPrice.typeface = typeface
        if (position == currentItem) {
            mDiscountLayout.visibility = View.VISIBLE
            mIvBg.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the space, so unselected cells keep their layout.
            mDiscountLayout.visibility = View.INVISIBLE
            mIvBg.visibility = View.INVISIBLE

        }

    }

    fun getCurrentItem(): Int = currentItem

    fun getPackageAt(position: Int): PackageModel = items.get(position)

    fun setCurrentItem(current: Int) {
        currentItem = current
        // A full rebind clears the old highlight and shows the new one.
        notifyDataSetChanged()
    }
}
