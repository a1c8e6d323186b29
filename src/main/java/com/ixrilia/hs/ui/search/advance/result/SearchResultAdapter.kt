/*
 * Binds search result items into list rows: a circular avatar loaded through the given Glide
 * request manager, the title, a square avatar area sized from the screen width and a border
 * marking VIP items.
 */
package com.ixrilia.hs.ui.search.advance.result

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.RequestManager
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.BaseListAdapter
import com.ixrilia.hs.adapter.ViewHelper
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel
import com.ixrilia.hs.util.image.ImageLoader

class SearchResultAdapter(context: Context, list: List<IndexCommonModel>?, layoutId: Int, private val requestManager: RequestManager) : BaseListAdapter<IndexCommonModel>(context, list, layoutId) {
    /**
     * Computed once as 28.8% of the screen width, truncated. For example, a 1080 px screen gives
     * 311 px, which is used for both width and height.
     */
    private var avatarWidth: Int = (context.resources.displayMetrics.widthPixels * 0.288f).toInt()

    override fun bindView(helper: ViewHelper, item: IndexCommonModel, position: Int) {
        val tvName = helper.getViewById<TextView>(R.id.tv_name)
        val ivAvatar = helper.getViewById<ImageView>(R.id.iv_avatar)
        val ivAvatarBorder = helper.getViewById<ImageView>(R.id.iv_avatar_border)
        val avatarLayout = helper.getViewById<View>(R.id.avatar_layout)

        ImageLoader.getInstance().loadCircleImage(requestManager, ivAvatar, item.getImage())
        tvName.text = item.getTitle()
        val layoutParams = avatarLayout.layoutParams

        layoutParams.width = avatarWidth
        layoutParams.height = avatarWidth
        // Assigning the params back makes the view lay out again at the new size.
        avatarLayout.layoutParams = layoutParams
        // Only an isVip value of exactly 0 hides the border; any other value shows it.
        ivAvatarBorder.visibility =  if (item.getIsVip() == 0)  View.GONE else View.VISIBLE

    }

}
