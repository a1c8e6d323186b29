/*
 * Binds each IndexCommonModel to a list row through BaseRecyclerAdapter's convert hook. It fills
 * in the name, the circular avatar, the VIP border and the online dot, and picks the right
 * button's look from the follow flags, currentPosition and isEnable. Clicks on the avatar front
 * view and on the left and right buttons go to the optional AdvanceListener, along with the row
 * position. currentPosition is public, so a caller can mark one row as loading. A row shows that
 * change only when it is bound again.
 */
package com.ixrilia.hs.ui.social.new_advance

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel
import com.ixrilia.hs.util.image.ImageLoader

class AdvanceAdapter(context: Context?, layoutId: Int, datas: MutableList<IndexCommonModel>?,
                     private var mListener: AdvanceListener? = null) : BaseRecyclerAdapter<IndexCommonModel>(context, layoutId, datas) {

    // Position whose right button shows the loading state, -1 for none
    var currentPosition = -1

    override fun convert(holder: RecyclerViewHolder, item: IndexCommonModel, position: Int) {
        holder.apply {
            val tvName = getView(R.id.tv_name) as TextView
            val tipPointView = getView<View>(R.id.activity_point_tip)
            val ivCover = getView(R.id.iv_cover) as ImageView
            val ivLeft = getView(R.id.iv_left) as ImageView
            val ivRight = getView(R.id.iv_right) as ImageView
            val ivVipBorder = getView(R.id.iv_avatar_vip_border) as ImageView
            val ivFrontView = getView(R.id.avatar_front_view) as ImageView
            val progressBar = getView(R.id.loading_progress) as ProgressBar

            tvName.text = item.title
            // The progress bar, enabled state and alpha are reset first because rows are reused.
            // Without this, a reused row could keep an earlier row's spinner or dimmed, disabled
            // button.
            progressBar.visibility = View.GONE
            ivRight.isEnabled = true
            ivRight.alpha = 1f
            // Only the value 1 shows the VIP border or online dot. Any other value, including 0,
            // hides it.
            ivVipBorder.visibility = if (item.isVip == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            tipPointView.visibility = if (item.isOnline == 1) {
                View.VISIBLE
            } else {
                View.GONE
            }
            when {
                // The mutual-follow branch is checked first and wins. When both flags are 1, the
                // chat selector is shown even if currentPosition equals position, so no spinner
                // appears.
                item.followYou == 1 && item.youFellow == 1 -> {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_together_pink, 0)
                    ivRight.setImageResource(R.drawable.selector_search_chat)
                }
                // Only this branch shows the progress bar; it clears the name's compound drawable.
                currentPosition == position -> {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    ivRight.setImageResource(R.drawable.ic_search_loading_bg)
                    progressBar.visibility = View.VISIBLE
                }
                else -> {
                    tvName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
                    ivRight.setImageResource(R.drawable.selector_search_entanglement)
                    // Only this default branch looks at isEnable. For example, isEnable false
                    // gives alpha 0.7 and disables the button. The reset above sets the button
                    // back to 1 and enabled on the next bind.
                    if (!item.isEnable) {
                        ivRight.alpha = 0.7f
                        ivRight.isEnabled = false
                    }
                }
            }
            val imgHolder = ImageLoader.getInstance()
            imgHolder.loadCircleImage(Glide.with(ivCover.context), ivCover, item.image)

            // The listeners are set again on every bind and report the position this row was last
            // bound with. If mListener is null, clicks do nothing.
            ivFrontView.setOnClickListener {
                mListener?.onAddClick(position)
            }
            ivLeft.setOnClickListener {
                mListener?.onLeftClick(convertView, position)
            }
            ivRight.setOnClickListener {
                mListener?.onRightClick(convertView, position)
            }
        }
    }
}
