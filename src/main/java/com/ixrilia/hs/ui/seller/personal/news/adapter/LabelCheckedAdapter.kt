/*
 * Draws each label row as a small circle followed by the label's title in one TextView. The circle
 * is a CircleSpan attached to a one-character string. A single SpannableStringBuilder is cleared
 * and rebuilt for every row. Items whose order is 100 get gray text and a gray circle, and all
 * other items get dark text and a different circle. The Typeface given to the constructor is
 * applied to every row.
 */
package com.ixrilia.hs.ui.seller.personal.news.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.widget.TextView
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.BaseListAdapter
import com.ixrilia.hs.adapter.ViewHelper
import com.ixrilia.hs.ui.label.LabelCheckedListModel
import com.ixrilia.hs.widget.CircleSpan

class LabelCheckedAdapter
constructor(
        context: Context,
        layoutId: Int,
        list: MutableList<LabelCheckedListModel>?,
        val typeface: Typeface
) : BaseListAdapter<LabelCheckedListModel>(context, list, layoutId) {
    /**
     * 标签文字拼接
     */
    private val spannableBuilder = SpannableStringBuilder()

    override fun convert(helper: ViewHelper, item: LabelCheckedListModel, position: Int) {
        // Clearing first keeps the previous row's circle and title from being appended in front of
        // this one.
        spannableBuilder.clear()
        val tvTitle = helper.getViewById<TextView>(R.id.tv_tag_label)
        // The single character gives CircleSpan the range 0 to 1 to cover.
        val span = SpannableString("●")
        // Gray is the default text color, and only the non-100 branch replaces it.
        tvTitle.setTextColor(context.resources.getColor(R.color.color_AEAEAE))
        var unimageId = 0
        if (item.order == 100) {//灰色的
            unimageId = R.drawable.ic_gray_circle_small
        } else {
            tvTitle.setTextColor(context.resources.getColor(R.color.color_151515))
            unimageId = R.drawable.ic_black_pink_circle_small
        }
        span.setSpan(CircleSpan(context, unimageId), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableBuilder.append(span).append(item.title)
        tvTitle.text = spannableBuilder
        tvTitle.typeface = typeface
    }


}
