/*
 * Builds the tag chips for a product's feature list inside a FlowLayout. For each feature bean,
 * the parent TagAdapter asks createTagView for a view. That method inflates a label layout, shows
 * the bean's title and paints the chip with a background/text colour pair picked at random from
 * colorPairs. The pair is chosen anew every time a tag view is created.
 */
package com.ixrilia.hs.ui.product.adapter;

import android.view.View;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;

import java.util.List;
import java.util.Random;

public class FeatureTagAdapter extends TagAdapter<ProductDetailModel.GoodsFeatureBean>{

    public FeatureTagAdapter(List<ProductDetailModel.GoodsFeatureBean> mTagDatas) {
        super(mTagDatas);
    }


    @Override
    public View createTagView(FlowLayout flowLayout, int position, ProductDetailModel.GoodsFeatureBean bean) {
        View view = View.inflate(flowLayout.getContext(), R.layout.item_like_tag_label, null);
        CustomTextView tvTag = (CustomTextView) view.findViewById(R.id.tv_tag);
        tvTag.setText(bean.getTitle());
        // A new Random is made on each call, so the colour is not tied to the feature: rebuilding
        // the tags can recolour the same chip.
        Random rand = new Random();
        // nextInt(25) returns 0 to 24 inclusive. For example, randomNum 3 selects the row
        // {color_6ACBB7, color_232323}, giving color_232323 text on a color_6ACBB7 fill.
        int randomNum = rand.nextInt(25);
        // Column 1 of the chosen row is the text colour, and column 0 (next line) is the chip
        // fill.
        tvTag.setTextColor(tvTag.getResources().getColor(colorPairs[randomNum][1]));
        tvTag.setSolidColor(tvTag.getResources().getColor(colorPairs[randomNum][0]));
        return view;
    }
    /**
     * Each row holds {fill colour, text colour} as resource ids, which are resolved through
     * getResources().getColor only when a tag view is built.
     */
    private int[][] colorPairs = {
            {R.color.color_621446, R.color.color_9FBBC9},
            {R.color.color_EDE2E0, R.color.color_9FBBC9},
            {R.color.color_57656E, R.color.color_9FBBC9},
            {R.color.color_6ACBB7, R.color.color_232323},
            {R.color.color_EBE7E2, R.color.color_F4B835},
            {R.color.color_DF4D36, R.color.color_9FBBC9},
            {R.color.color_F4B835, R.color.color_57656E},
            {R.color.color_6ACBB7, R.color.color_621546},
            {R.color.color_9FBBC9, R.color.color_621546},
            {R.color.color_57656E, R.color.color_DF4D36},
            {R.color.color_6ACBB7, R.color.color_F7E45E},
            {R.color.color_EBE7E2, R.color.color_621546},
            {R.color.color_DF4D36, R.color.color_621546},
            {R.color.color_F4B835, R.color.color_DF4D36},
            {R.color.color_57656E, R.color.color_6ACBB7},
            {R.color.color_283079, R.color.color_6ACBB7},
            {R.color.color_57656E, R.color.color_6ACBB7},
            {R.color.color_6ACBB7, R.color.color_836F92},
            {R.color.color_EBE7E2, R.color.color_6ACBB7},
            {R.color.color_DF4D36, R.color.color_6ACBB7},
            {R.color.color_F4B835, R.color.color_621546},
            {R.color.color_F4B835, R.color.color_283079},
            {R.color.color_DF4D36, R.color.color_F7E45E},
            {R.color.color_57656E, R.color.color_EBE7E2},
            {R.color.color_EBE7E2, R.color.color_836F92},
            {R.color.color_F4B835, R.color.color_283079}

    };

}
