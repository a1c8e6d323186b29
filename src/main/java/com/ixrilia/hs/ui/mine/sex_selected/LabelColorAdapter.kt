/*
 * Renders labels as single-choice chips. A checked chip is filled with its colour and has white
 * text, while an unchecked one is white with coloured text. Positions 0 and 1 use fixed colours,
 * and the rest use the item's colour string. Tapping a chip tells the listener, marks only that id
 * as checked and redraws the list. setListener must be called before any tap, because mListener is
 * lateinit.
 */
package com.ixrilia.hs.ui.mine.sex_selected

import android.content.Context
import android.graphics.Color
import com.common.ui.CustomTextView
import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder
import com.ixrilia.hs.ui.discovery.find.ErrorListener
import com.ixrilia.hs.ui.label.LabelCheckedListModel

class LabelColorAdapter(context: Context, layoutId: Int, data: List<LabelCheckedListModel>?) : BaseRecyclerAdapter<LabelCheckedListModel>(context, layoutId, data) {
    private val firstColor = context.resources.getColor(R.color.color_356FDA)
    private val secondColor = context.resources.getColor(R.color.color_953D91)
    private lateinit var mListener: ErrorListener

    /**
     * 如果选中 列表中包括这个id item 其余的id选中状态均为0
     * @param id
     */
    private fun selectById(id: Int) {
        // Every item whose id matches becomes checked. For example, ids [3,5,3] with id 3 selected
        // end up as [1,0,1].
        data.forEach {
            if (it.id == id) it.isChecked = 1 else it.isChecked = 0
        }
    }

    override fun convert(holder: RecyclerViewHolder?, item: LabelCheckedListModel?, position: Int) {
        val view = holder?.getView<CustomTextView>(R.id.tv_label)
        view?.text = item?.title
        var color = mContext.resources.getColor(R.color.color_151515)

        // A null item or a null or empty colour string skips parsing and keeps the 151515 default.
        if (!item?.color.isNullOrEmpty()) {
            // Color.parseColor throws on strings it cannot read, such as "#12", so the catch falls
            // back to 151515.
            color = try {
                Color.parseColor(item?.color)
            } catch (e: Exception) {
                e.printStackTrace()
                mContext.resources.getColor(R.color.color_151515)
            }
        }

        view?.let { label ->
            if (item?.isChecked == 1) {
                // The colour is chosen by position, not by item. The first row always gets 356FDA
                // and the second always gets 953D91, ignoring the item's own colour.
                when (position) {
                    0 -> label.setSolidColor(firstColor)
                    1 -> label.setSolidColor(secondColor)
                    else -> label.setSolidColor(color)
                }
                label.setTextColor(Color.WHITE)
            } else {
                when (position) {
                    0 -> label.setTextColor(firstColor)
                    1 -> label.setTextColor(secondColor)
                    else -> label.setTextColor(color)
                }
                label.setSolidColor(Color.WHITE)
            }

            label.setOnClickListener {
                mListener.onLabelSelected(item!!.id, item.title)
                selectById(item.id)
                // A full refresh is needed so the previously checked chip repaints as unchecked.
                notifyDataSetChanged()
            }
        }


    }

    fun setListener(listener: ErrorListener) {
        mListener = listener
    }

}
