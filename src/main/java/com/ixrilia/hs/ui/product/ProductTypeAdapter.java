/*
 * Binds ProductModel.ItemTypesBean rows through BaseListAdapter's convert hook. The caller sets
 * selectedPosition, and each row compares it with its own position.
 */
package com.ixrilia.hs.ui.product;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

/**
 * Rows of the product type picker: each type's name, the chosen row marked selected.
 */
public class ProductTypeAdapter extends BaseListAdapter<ProductModel.ItemTypesBean> {
    /**
     * -1 matches no row, so nothing starts selected. There is no bounds check, so an out-of-range
     * value also selects nothing.
     */
    private int selectedPosition = -1;

    public ProductTypeAdapter(Context context, List<ProductModel.ItemTypesBean> items, int resId) {
        super(context, items, resId);
    }

    /**
     * Only stores the index and triggers no redraw. Rows already bound keep their old state until
     * convert runs for them again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void convert(ViewHelper helper, ProductModel.ItemTypesBean item, int position) {
        helper.setText(R.id.tv_type_name, item.getName());
        // Exactly one row can match at a time. Every other row is set unselected, so a reused view
        // drops its old state.
        helper.getView(R.id.tv_type_name).setSelected(position == selectedPosition);
    }
}
