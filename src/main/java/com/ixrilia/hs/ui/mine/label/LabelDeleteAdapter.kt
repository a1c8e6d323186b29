/*
 * Shows each checked label as a row with its title and a delete icon. Tapping the icon only
 * reports the item's id and its bind-time position to the supplied LabelClickListener. What
 * removal then means is left to that listener.
 */
package com.ixrilia.hs.ui.mine.label

import android.content.Context
import android.widget.ImageView
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.label.LabelCheckedListModel
import com.ixrilia.hs.ui.label.listener.LabelClickListener
import com.ixrilia.hs.util.DensityUtil

class LabelDeleteAdapter(context: Context, list: List<LabelCheckedListModel>?, layoutId: Int, private var labelClickListener: LabelClickListener) : BaseRecyclerAdapter<LabelCheckedListModel>(context, layoutId, list) {
    private val bottomMargin = DensityUtil.dp2px(40f)

    override fun convert(holder: RecyclerViewHolder, item: LabelCheckedListModel, position: Int) {
        val view = holder.getView<ImageView>(R.id.iv_delete)
        holder.setText(R.id.tv_label_text, item.title)

        view.setOnClickListener {
            // The position is the one captured when this row was last bound, not looked up again
            // at click time.
            labelClickListener.onItemChecked(item.id, position)
        }
    }
}
