/*
 * Binds each section of the daily-recommendation list. Each section gets a header, which is either
 * an image loaded with Glide or a text title. It also gets a nested three-column grid of child
 * items, handled by RecommendChildAdapter, and a bottom margin that only the last section
 * receives. The RequestManager given to this adapter is passed down to each child adapter.
 */
package com.ixrilia.hs.ui.recommend

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.target.ImageViewTarget
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.image.ImageLoader

class HomeDayRecommendAdapter(context: Context?,
                              data: List<HomeDayRecommendModel>?,
                              resId: Int, private val requestManager: RequestManager) : BaseRecyclerAdapter<HomeDayRecommendModel>(context, resId, data) {
    override fun convert(holder: RecyclerViewHolder, item: HomeDayRecommendModel, position: Int) {
        val iconIv = holder.getView<ImageView>(R.id.iv_title_icon)
        val titleTv = holder.getView<TextView>(R.id.tv_title)
        // Each branch sets the visibility of both views, so a recycled holder does not keep the
        // header mode of its previous section.
        if (item.image == null || item.image.isEmpty()) {
            titleTv.visibility = View.VISIBLE
            iconIv.visibility = View.GONE
            titleTv.text = item.title
        } else {
            // The URL is converted with toWebpUrl first. This load uses Glide.with(mContext), not
            // the requestManager field. The custom target only sets the drawable it receives.
            Glide.with(mContext).load(ImageLoader.getInstance().toWebpUrl(item.image)).into(object : ImageViewTarget<Drawable>(iconIv) {
                override fun setResource(resource: Drawable?) {
                    view.setImageDrawable(resource)
                }
            })
            iconIv.visibility = View.VISIBLE
            titleTv.visibility = View.GONE
        }

        val recyclerView = holder.getView<RecyclerView>(R.id.recycler_view)
        if (recyclerView != null) {
            // A new layout manager and child adapter are created on every bind, replacing whatever
            // the recycled view held before.
            val layoutManager = GridLayoutManager(mContext, 3)
            recyclerView.layoutManager = layoutManager
            recyclerView.adapter = RecommendChildAdapter(mContext, item.children,
                    R.layout.item_home_recommend_children,requestManager)
        }

        val convertView = holder.getConvertView()
        val params = convertView.layoutParams as ViewGroup.MarginLayoutParams

        // For example, with 4 sections only position 3 gets a 60dp bottom margin. All other
        // positions are reset to 0, so recycled views do not keep the extra space.
        if (position == data.size - 1) {
            params.bottomMargin = DensityUtil.dp2px(60f)
        } else {
            params.bottomMargin = 0
        }
        holder.getConvertView().layoutParams = params
    }
}
