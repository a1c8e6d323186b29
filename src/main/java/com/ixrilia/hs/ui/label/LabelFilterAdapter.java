/*
 * Binds each label to a TextView in a list. Labels whose isChecked is 1 get the selected
 * background drawable and text color state list, and all others get the normal pair. The typeface
 * passed to the constructor goes on every label.
 */
package com.ixrilia.hs.ui.label;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

/**
 * Description: 标签筛选Adapter
 */

public class LabelFilterAdapter extends BaseListAdapter<LabelCheckedListModel> {
    private Typeface typeface;

    public LabelFilterAdapter(Context context, int resLayout, List<LabelCheckedListModel> data, Typeface typeface) {
        super(context, data, resLayout);
        this.typeface = typeface;
    }


    @Override
    public void bindView(ViewHelper viewHelper, LabelCheckedListModel item, int position) {
        final TextView label = (TextView) viewHelper.getViewById(R.id.tv_label);
        label.setText(item.getTitle());
        ColorStateList colorStateList;
        // Both branches set the background and the color list, so each bind fully replaces the
        // label's previous look.
        if (item.getIsChecked() == 1) {
            label.setBackgroundResource(R.drawable.selector_sex_filter_selector);
            colorStateList = ResourcesCompat.getColorStateList(context.getResources(), R.color.selector_filter_sex_color_selected, null);
        } else {
            colorStateList = ResourcesCompat.getColorStateList(context.getResources(), R.color.selector_filter_sex_color_normal, null);
            label.setBackgroundResource(R.drawable.selector_sex_filter_normal);
        }
        label.setTextColor(colorStateList);
        label.setTypeface(typeface);
    }
}
