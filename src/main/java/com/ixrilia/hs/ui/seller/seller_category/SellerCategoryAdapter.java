/*
 * Binds each store category to a label view and marks the row whose position equals
 * selectedPosition as selected. The selection is a plain index that starts at 0. A caller that
 * changes it must rebind the rows, for example with notifyDataSetChanged or setData, before the
 * change shows.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import android.content.Context;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

public class SellerCategoryAdapter extends BaseRecyclerAdapter<StoreCategoryVo> {
    private int selectedPosition;

    public SellerCategoryAdapter(Context mContext, int layoutId, List<StoreCategoryVo> datas) {
        super(mContext, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, StoreCategoryVo item, int position) {
        CustomTextView ctv = holder.getView(R.id.tv_label);
        // Both branches set the state explicitly, because recycled views may still carry the other
        // state.
        if (selectedPosition == position) {
            ctv.setSelected(true);
        } else {
            ctv.setSelected(false);
        }
        ctv.setText(item.getSort_name());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
