/*
 * Binds BlackListModel rows for a list, showing name, signature and a circular avatar with an
 * unlock button. Unlock clicks go to the optional UnlockBlackListListener with the user's id and
 * row position, so the removal itself happens wherever that listener is implemented.
 */
package com.ixrilia.hs.ui.user.blacklist

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.RequestManager
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.createRippleRadiusDrawableFromResource
import com.ixrilia.hs.util.image.ImageLoader

class BlackListAdapter(
        context: Context,
        list: MutableList<BlackListModel>?,
        layoutId: Int,
        private var requestManager: RequestManager,
        private val unlockBlackListListener: UnlockBlackListListener?) : BaseRecyclerAdapter<BlackListModel>(context, layoutId, list) {

    val radius: Int

    init {
        // Converted once from 12dp to pixels and reused as the corner radius of every row's ripple
        // background.
        radius = DensityUtil.dp2px(12f)
    }

    /**
     * A null item binds nothing, so the holder's views keep whatever they last showed. Both click
     * listeners capture this bind's position and item, not values looked up at click time.
     */
    override fun convert(holder: RecyclerViewHolder, item: BlackListModel?, position: Int) {
        if (item != null) {
            holder.setText(R.id.tv_user_name, item.username)
            holder.setText(R.id.tv_sign, item.signature)
            val ivAvatar = holder.getView(R.id.iv_avatar) as ImageView
            val tvUnLockBlackList = holder.getView(R.id.tv_unlock_black_list) as TextView
            tvUnLockBlackList.background = createRippleRadiusDrawableFromResource(mContext, R.color.color_AEAEAE, R.color.color_151515, radius)
            ImageLoader.getInstance().loadCircleImage300(requestManager, ivAvatar, item.avatar)
            tvUnLockBlackList.setOnClickListener {
                // With no listener set, the click does nothing.
                unlockBlackListListener?.onUnlockBlackList(item.id, position)
            }
            ivAvatar.setOnClickListener {
                IntentLauncher.openSellerPersonal(mContext, item.id)
            }
        }
    }


}
