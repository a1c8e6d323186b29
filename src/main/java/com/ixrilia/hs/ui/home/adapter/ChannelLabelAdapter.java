/*
 * Lays out a horizontal row of equal-width channel labels. The checked label gets a dark fill and
 * white bold text; the others get a light fill and grey plain text. Margins depend on position,
 * giving a 15 dp gap at both outer edges and 3 dp between labels.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.home.model.HomeChannelChildrenModel;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

public class ChannelLabelAdapter extends BaseRecyclerAdapter<HomeChannelChildrenModel> {

    private int itemWidth;
    private int edgeMargin;
    private int itemMargin;

    public ChannelLabelAdapter(Context context, int layoutId, List<HomeChannelChildrenModel> data) {
        super(context, layoutId, data);
        edgeMargin = DensityUtil.dp2px(15);
        itemMargin = DensityUtil.dp2px(3);

        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;

        // About 23.3% of screen width; for example, 1080 px gives (int) 251.64 = 251.
        itemWidth = (int) (widthPixels * 0.233f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, HomeChannelChildrenModel homeChannelChildrenModel, int position) {
        CustomTextView tvLabel = (CustomTextView) holder.getView(R.id.tv_label);
        tvLabel.setText(homeChannelChildrenModel.getTitle());

        // Both branches set fill, text color and bold flag, so a recycled holder never keeps the
        // previous label's style.
        if (homeChannelChildrenModel.isChecked()) {
            applyColors(tvLabel, R.color.color_343434, R.color.white);
            tvLabel.getPaint().setFakeBoldText(true);
        } else {
            tvLabel.getPaint().setFakeBoldText(false);

            applyColors(tvLabel, R.color.color_e1e1e1, R.color.color_979797);
        }


        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getConvertView()
                .getLayoutParams();
        layoutParams.width = itemWidth;

        // With a single label the first branch wins, so it gets the 15 dp left margin and no right
        // margin. The last-item branch applies only when there are two or more labels.
        if (position == 0) {
            layoutParams.leftMargin = edgeMargin;
            layoutParams.rightMargin = 0;
        } else if (position == items.size() - 1) {
            layoutParams.leftMargin = itemMargin;
            layoutParams.rightMargin = edgeMargin;
        } else {
            layoutParams.leftMargin = itemMargin;
            layoutParams.rightMargin = 0;
        }

        holder.getConvertView().setLayoutParams(layoutParams);
    }

    /**
     * The first color resource becomes the label's fill and the second its text color.
     */
    private void applyColors(CustomTextView tvLabel, int checked, int unchecked) {
        tvLabel.setSolidColor(context.getResources().getColor(checked));
        tvLabel.setTextColor(context.getResources().getColor(unchecked));
    }


}
