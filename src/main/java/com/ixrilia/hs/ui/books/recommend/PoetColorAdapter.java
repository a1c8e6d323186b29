/*
 * Binds poets into list rows, showing the name. It tints both the name text and the circle badge
 * with the poet's color string when that string is present.
 */
package com.ixrilia.hs.ui.books.recommend;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.poet.PoetListBean;

import java.util.List;

/**
 * 诗人列表
 */
public class PoetColorAdapter extends BaseListAdapter<PoetListBean.PoetBean> {

    public PoetColorAdapter(Context context, List<PoetListBean.PoetBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, PoetListBean.PoetBean data, int pos) {
        CustomTextView  tv_circle = (CustomTextView) helper.getViewById(R.id.tv_circle);
        TextView tvName= (TextView) helper.getViewById(R.id.tv_name);
        tvName.setText(data.getName());
        try {
            // A null or empty color string skips the tinting and leaves the views with whatever
            // color they already carry.
            if (TextUtils.isEmpty(data.getColor_title()) == false) {
                int color = Color.parseColor(data.getColor_title());
                tv_circle.setSolidColor(color);
                tvName.setTextColor(color);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
