/*
 * Binds one child recommendation cell: title, subtitle, a round main image sized from the screen
 * width, an optional small icon, and a click that opens the item's link through IntentLauncher.
 * The image size is computed once in init and reused for every cell.
 */
package com.ixrilia.hs.ui.recommend

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.image.ImageLoader

class RecommendChildAdapter(context: Context?,
                            data: List<IndexCommonModel>?,
                            resId: Int,
                            private val requestManager: RequestManager) : BaseRecyclerAdapter<IndexCommonModel>(context, resId, data) {

    private var gradientDrawable = GradientDrawable()
    private var avatarWidth: Int = 0

    init {
        val displayMetrics = mContext.resources.displayMetrics
        // The image side is 28.8% of the screen width. For example, on a 1080px-wide screen, 1080
        // × 0.288 = 311.04, which truncates to 311px.
        avatarWidth = (displayMetrics.widthPixels * 0.288f).toInt()
    }

    override fun convert(helper: RecyclerViewHolder, item: IndexCommonModel?, position: Int) {
        // A null item is skipped, so the holder keeps whatever content it showed before.
        if (item == null) return
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_description, item.subtitle)
        val iconSmallIv = helper.getView<ImageView>(R.id.icon)
        val iconIv = helper.getView<ImageView>(R.id.iv_icon)
        // Width and height are both set to avatarWidth, so the image is square before it is
        // loaded.
        if (iconIv != null) {
            val layoutParams = iconIv.layoutParams
            layoutParams.height = avatarWidth
            layoutParams.width = avatarWidth
            iconIv.layoutParams = layoutParams
        }
        ImageLoader.getInstance().loadCircleImage300(requestManager, iconIv, item.image)
        // Visibility is set in both branches so a recycled cell does not keep the icon state from
        // a previous item.
        if (!TextUtils.isEmpty(item.icon)) {
            iconSmallIv.visibility = View.VISIBLE
            ImageLoader.getInstance().loadWebpImageFade(requestManager, iconSmallIv, item.icon)
        } else {
            iconSmallIv.visibility = View.GONE
        }

        // The listener is replaced on every bind and uses the current item's url_type, url and
        // title.
        helper.getConvertView().setOnClickListener { v ->
            IntentLauncher.openByLinkType(mContext,
                    item.url_type, item.url, null, item.title)
        }
    }
}
