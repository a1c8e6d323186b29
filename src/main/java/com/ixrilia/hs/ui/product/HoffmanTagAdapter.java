/*
 * Binds each noun bean's title and content into two text views of the row layout given at
 * construction, with the list handling left to BaseListAdapter.
 */
package com.ixrilia.hs.ui.product;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

/**
 * Rows come from HoffmanInfoVo noun beans, the same beans the tag dialog shows.
 */
public class HoffmanTagAdapter extends BaseListAdapter<HoffmanInfoVo.NounBean> {

    public HoffmanTagAdapter(Context context, List<HoffmanInfoVo.NounBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(ViewHelper viewHelper, HoffmanInfoVo.NounBean nounBean, int position) {
        viewHelper.setText2(R.id.tv_product_tag_title, nounBean.getTitle());
        viewHelper.setText2(R.id.tv_product_tag_content, nounBean.getContent());
    }
}
