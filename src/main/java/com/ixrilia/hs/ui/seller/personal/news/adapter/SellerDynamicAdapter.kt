/*
 * Binds seller dynamic items to rounded cover images that may carry a small badge icon. An item
 * whose show_id is -1 shows a fixed "more" drawable with no badge and no cover load. Every other
 * item gets a badge chosen by priority, corner radii chosen from its position and the adapter's
 * item count, and then a cover image loaded through ImageLoader with Glide.
 */
package com.ixrilia.hs.ui.seller.personal.news.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.BaseListAdapter
import com.ixrilia.hs.adapter.ViewHelper
import com.ixrilia.hs.ui.seller.personal.news.model.SellerDynamicModel
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.image.ImageLoader
import com.ixrilia.hs.widget.RoundImageView

class SellerDynamicAdapter(
        context: Context,
        layoutId: Int,
        list: List<SellerDynamicModel>?
) : BaseListAdapter<SellerDynamicModel>(context, list, layoutId) {
    /**
     * 12dp is converted to pixels once and reused for every corner radius set below.
     */
    private val radius: Int = DensityUtil.dp2px(12f)
    override fun convert(helper: ViewHelper?, item: SellerDynamicModel, position: Int) {
        val imageView: RoundImageView = helper!!.getViewById(R.id.iv_cover)
        val ivPlay = helper.getViewById<ImageView>(R.id.iv_play)
        if (item.show_id == -1) {
            imageView.setImageResource(R.drawable.ic_dynamic_more)
            ivPlay.visibility = View.GONE
        } else {
            ivPlay.visibility = View.VISIBLE
            // The order of these branches sets the priority. An item flagged both goods and video
            // shows the product icon, and the picture icon appears only when there are at least
            // two images.
            when {
                item.is_goods == 1 -> {
                    ivPlay.setImageResource(R.drawable.ic_cyan_product)
                }
                item.is_video == 1 -> {
                    ivPlay.setImageResource(R.drawable.ic_cyan_play)
                }
                item.img_count > 1 -> {
                    ivPlay.setImageResource(R.drawable.ic_cyan_pic)
                }
                else -> {
                    ivPlay.visibility = View.GONE
                }
            }
            // count comes from the base adapter and is the number of items in the list, which
            // decides how the corners are shaped.
            val itemCount: Int = count
            // With 1 item, position 0 gets the radius on all corners. With 2 items, position 0
            // gets it in the first and third arguments and position 1 in the second and fourth.
            // With 3 items, position 1 gets 0 so the middle image has square corners.
            when (position) {
                0 -> if (itemCount == 1) {
                    imageView.setRadius(radius)
                } else {
                    imageView.setRadius(radius, 0, radius, 0)
                }
                1 -> if (itemCount == 2) {
                    imageView.setRadius(0, radius, 0, radius)
                } else {
                    imageView.setRadius(0)
                }
                2 -> imageView.setRadius(0, radius, 0, radius)
            }
            ImageLoader.getInstance().loadImage320Placeholder(Glide.with(context), imageView, item.cover)
        }
    }
}
