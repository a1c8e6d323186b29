/*
 * Renders one tab of the category list: its name, an optional small icon and a selection marker.
 * The marker's colour comes from the category's miniColor, or a red fallback when that is empty.
 * The adapter keeps no selection of its own; it reads isChecked from each item.
 */
package com.ixrilia.hs.ui.category;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class CategoryTabAdapter extends BaseListAdapter<CategoryVo> {
    private int selectedColor;

    private RequestManager requestManager;

    public CategoryTabAdapter(Context context, List<CategoryVo> data, int resLayoutId, RequestManager requestManager) {
        super(context, data, resLayoutId);
        // The fallback highlight colour is resolved once here, for items without a miniColor.
        selectedColor = context.getResources().getColor(R.color.color_AE2121);
        this.requestManager = requestManager;
    }


    @Override
    public void bindView(ViewHelper viewHelper, CategoryVo data, int position) {
        View selectedView = viewHelper.getViewById(R.id.view_select);
        ImageView categoryIcon = (ImageView) viewHelper.getViewById(R.id.iv_category_icon);
        TextView titleView = (TextView) viewHelper.getViewById(R.id.tv_category_name);
        titleView.setText(data.getName());
        if (!TextUtils.isEmpty(data.getMiniIcon())) {
            categoryIcon.setVisibility(View.VISIBLE);
            requestManager.load(data.getMiniIcon()).into(categoryIcon);//小图标
        } else {
            categoryIcon.setVisibility(View.GONE);
        }

        // A divider shows above every row except the first, so no line appears at the top of the
        // list.
        viewHelper.setVisibility2(R.id.top_line, position != 0 ? View.VISIBLE : View.GONE);//第一个不要显示
        if (data.isChecked()) {//改变点击的背景颜色等
            selectedView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(data.getMiniColor())) {
                // Color.parseColor throws IllegalArgumentException for a string it can't parse,
                // for example one without a leading '#'.
                selectedView.setBackgroundColor(Color.parseColor(data.getMiniColor()));
                titleView.setTextColor(Color.parseColor(data.getMiniColor()));
            } else {
                titleView.setTextColor(selectedColor);
                selectedView.setBackgroundColor(selectedColor);
            }
        }else {
            // INVISIBLE keeps the marker's space, so selected and unselected rows keep the same
            // layout. Each branch sets both the marker and the text colour, so nothing from an
            // earlier bind carries over.
            selectedView.setVisibility(View.INVISIBLE);
            titleView.setTextColor(context.getResources().getColor(R.color.color_151515));
        }
    }
}
