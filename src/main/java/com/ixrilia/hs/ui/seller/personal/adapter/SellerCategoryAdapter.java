package com.ixrilia.hs.ui.seller.personal.adapter;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;

import java.util.List;

/**
 * The old seller page's category popup: one row per store category, showing its name.
 */
public class SellerCategoryAdapter extends BaseListAdapter<StoreCategoryVo> {

    public SellerCategoryAdapter(Context context, List<StoreCategoryVo> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void convert(ViewHelper helper, StoreCategoryVo item, int position) {
        helper.setText(R.id.tv_label, item.getSort_name());
    }
}
