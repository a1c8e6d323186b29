/*
 * Backs a RecyclerView list for choosing followed users, with each row showing signature,
 * nickname, avatar and a checkbox. Selection lives on each model's isChecked field, where 1 means
 * checked. convert reads that field to set the checkbox, countChecked and getCheckedAuthorIds sum
 * it over mData, and toggleChecked flips it. Avatars load through the RequestManager passed to the
 * constructor.
 */
package com.ixrilia.hs.ui.show_order.friend

import android.content.Context
import android.widget.CheckBox
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.RequestManager
import com.netease.nim.uikit.common.ui.imageview.HeadImageView
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel
import com.ixrilia.hs.util.image.ImageLoader

/**
 * 关注用户选择列表适配器
 */
class UserFollowAdapter
constructor(
        context: Context, list: MutableList<UserFollowPeopleListModel>?, layoutId: Int,
        var requestManager: RequestManager
) : BaseRecyclerAdapter<UserFollowPeopleListModel>(context, layoutId, list) {
    private val checkedStatus: MutableMap<Int, Boolean> = mutableMapOf()
    override fun convert(holder: RecyclerViewHolder?, model: UserFollowPeopleListModel?, position: Int) {
        holder?.setText(R.id.tv_sign, model?.signature)
        val tvNickName: TextView? = holder?.getView(R.id.tv_nick_name)
        tvNickName?.text = model?.user_name
        val layoutParams = tvNickName?.layoutParams as ConstraintLayout.LayoutParams
        // With no signature, a bias of 0.5 centers the nickname between its constraints. With a
        // signature, a bias of 0.2 moves it up to leave room for the text below.
        if (model?.signature.isNullOrEmpty()) {
            layoutParams.verticalBias = 0.5f
        } else {
            layoutParams.verticalBias = 0.2f
        }
        tvNickName.layoutParams = layoutParams
        val ivAvatar = holder?.getView(R.id.iv_avatar) as HeadImageView?
        val checkBox = holder?.getView(R.id.check_box) as CheckBox?
        ImageLoader.getInstance().loadCircleImage(requestManager, ivAvatar, model?.user_avatar)
        // The box is unchecked when the model is null or isChecked holds any value other than 1.
        checkBox?.isChecked = model != null && model.isChecked == 1
    }


    // Walks every model in mData and counts only those whose isChecked is exactly 1.
    fun countChecked(): Int {
        var count = 0
        for (model in mData) {
            if (model.isChecked == 1) {
                count++
            }
        }
        return count
    }

    /***
     * 获取作者ID集合
     */
    fun getCheckedAuthorIds(): MutableList<Long> {
        val idList = mutableListOf<Long>()
        // A null or empty data list gives back an empty mutable list rather than null.
        if(mData.isNullOrEmpty()){
            return idList
        }
        for (model in mData) {
            if (model.isChecked == 1) {
                // Author IDs are collected in list order, and repeated authors are kept.
                idList.add(model.author)
            }
        }
        return idList
    }

    /**
     * 获取选中状态
     */
    fun isChecked(position: Int): Boolean {
        // position must be a valid index into mData.
        return mData[position].isChecked == 1
    }

    fun toggleChecked(position: Int) {
        // When the data list is null, the call does nothing.
        if (mData != null) {
            val isChecked = mData[position].isChecked
            // Any value other than 1 becomes 1. For example, 1 becomes 0, while both 0 and 2
            // become 1.
            mData[position].isChecked = if (isChecked == 1) {
                0
            } else {
                1
            }
        }
    }

}
