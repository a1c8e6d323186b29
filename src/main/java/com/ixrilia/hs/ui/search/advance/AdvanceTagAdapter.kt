/*
 * Builds one tag view per label for a flow layout. Each view gets its own index, the adapter's
 * group index, the label id and the shared listener, so a click can be traced to both group and
 * label.
 */
package com.ixrilia.hs.ui.search.advance

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View

import com.ixrilia.hs.R
import com.ixrilia.hs.ui.label.LabelCheckedListModel
import com.ixrilia.hs.ui.label.listener.LabelClickListener
import com.ixrilia.hs.widget.AdvanceLabelView
import com.ixrilia.hs.widget.flowLayout.FlowLayout
import com.ixrilia.hs.widget.flowLayout.TagAdapter

/**
 * parentPosition is fixed per adapter, so every tag it creates reports the same group index.
 */
class AdvanceTagAdapter(private var parentPosition: Int, var typeface: Typeface?, var listener: LabelClickListener?, datas: List<LabelCheckedListModel>?) : TagAdapter<LabelCheckedListModel>(datas) {
    override fun getView(parent: FlowLayout, position: Int, item: LabelCheckedListModel): View {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.item_advance_search_tag, null)
        val labelView = inflate.findViewById<AdvanceLabelView>(R.id.advance_label)!!
        labelView.setText(item.title,typeface)
        labelView.setChildrenPosition(position)
        labelView.setParentPosition(parentPosition)
        labelView.setTagId(item.id)
        labelView.setListener(listener)
        return inflate
    }

    override fun getCount(): Int {
           // A null list yields zero tags instead of failing.
           return data?.size ?: 0
    }

}
