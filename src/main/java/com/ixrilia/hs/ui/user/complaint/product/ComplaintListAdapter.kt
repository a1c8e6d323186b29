package com.ixrilia.hs.ui.user.complaint.product

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.BaseListAdapter
import com.ixrilia.hs.adapter.ViewHelper
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerModel
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.image.ImageLoader

/**
 * 我的投诉
 */
class ComplaintListAdapter(context: Context, list: List<ComplaintManagerModel.ResultBean>?, itemLayout: Int, var complaintType:Int, val requestManager: RequestManager) :
        BaseListAdapter<ComplaintManagerModel.ResultBean>(context, list, itemLayout) {

    private val topMargin = DensityUtil.dp2px(10f)

    override fun bindView(helper: ViewHelper, item: ComplaintManagerModel.ResultBean, position: Int) {
        helper.setText2(R.id.tv_name, item.user_nicename)
        helper.setVisibility2(R.id.iv_unread, if (item.unread == 0) View.GONE else View.VISIBLE)
        // The gene name is prefixed only for gene feedback with a non-empty gene name.
        if (complaintType == UserSuggestActivity.TYPE_GENE_FEEDBACK && !TextUtils.isEmpty(item.geneName)){
            helper.setText2(R.id.tv_content, context.getString(R.string.gene_complaint_format, item.geneName, item.complain_desc))
        }else {
            helper.setText2(R.id.tv_content, item.complain_desc)
        }

        // Shows "reply · created" when there is a reply text, otherwise the creation time alone.
        if (item.replyDesc.isNullOrEmpty())
            helper.setText2(R.id.tv_time, item.created_at)
        else
            helper.setText2(R.id.tv_time, item.replyDesc + " · " + item.created_at)

        val imageView = helper.getViewById<ImageView>(R.id.iv_cover)

        val images = item.images
        // Shows the first image when the list is non-null and non-empty, otherwise the empty
        // placeholder.
        if (images?.size ?: 0 > 0) {
            val url = images!![0]
            ImageLoader.getInstance().loadImage690Placeholder(requestManager, imageView, url)
        } else {
            imageView.setImageResource(R.drawable.ic_tv_empty_big)
        }

        // Layout params are reused when a row is recycled, so middle rows reset both margins. The
        // first row gets a 10dp top margin and the last row a 10dp bottom margin. In a one-item
        // list only the top branch runs.
        val params = imageView.layoutParams as ViewGroup.MarginLayoutParams
        if (position == 0) {
            params.topMargin = topMargin
        } else if (position == items.size - 1) {
            params.bottomMargin = topMargin
        } else {
            params.topMargin = 0
            params.bottomMargin = 0
        }
        imageView.layoutParams = params
    }

}
