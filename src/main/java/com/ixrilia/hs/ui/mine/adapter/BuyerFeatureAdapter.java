/*
 * Shows each feature's name in a list row and colors both the text and the badge from the model's
 * color string. When that string gives no usable resource id, both fall back to black.
 */
package com.ixrilia.hs.ui.mine.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;

import java.util.List;


public class BuyerFeatureAdapter extends BaseListAdapter<BuyerFeatureModel> {
    public BuyerFeatureAdapter(Context context, List<BuyerFeatureModel> list, int layoutID) {
        super(context, list, layoutID);
    }

    @Override
    public void convert(ViewHelper helper, BuyerFeatureModel model, int position) {
        CustomTextView customTextView = (CustomTextView) helper.getViewById(R.id.tv_circle);
        TextView tvTitle = (TextView) helper.getViewById(R.id.tv_name);
        tvTitle.setText(model.getName());
        Log.i("dev", "convert color=" + model.getColor());
        // a positive value is a color resource id
        long parsedColor = model.getColor() != null && model.getColor().matches("\\d{1,10}") ? Long.parseLong(model.getColor()) : 0;
        // Values above Integer.MAX_VALUE, such as 9999999999, become 0 and take the black branch.
        int colorRes = parsedColor <= Integer.MAX_VALUE ? (int) parsedColor : 0;
        if (colorRes > 0) {
            // The id must name an existing color resource, because Resources.getColor throws for
            // an id it cannot find.
            int color = context.getResources().getColor(colorRes);
            customTextView.setSolidColor(color);
            tvTitle.setTextColor(color);
        } else {
            tvTitle.setTextColor(Color.BLACK);
            customTextView.setSolidColor(Color.BLACK);
        }
    }
}
