/*
 * RecyclerView adapter for a row of channel labels. Each bind styles the label by the model's
 * checked flag, fixes its width to a share of the screen and sets margins by position, so the row
 * has 15dp at its outer ends and 3dp between items. All pixel sizes are computed once in the
 * constructor.
 */
package com.ixrilia.hs.ui.template.delegate;

import android.content.Context;
import android.view.ViewGroup;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.tutorials.model.BookChannelListModel;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

public class BookChannelTabDelegate extends BaseRecyclerAdapter<BookChannelListModel> {

    private int horizontalPaddingStart;
    private int horizontalPaddingInner;
    private int itemWidth;

    public BookChannelTabDelegate(Context context, int layoutId, List<BookChannelListModel> listData) {
        super(context, layoutId, listData);

        //水平方向的留白
        this.horizontalPaddingStart = DensityUtil.dp(15.0F);
        this.horizontalPaddingInner = DensityUtil.dp(3.0F);
        // 0.233 of the screen width; on a 1080 px screen that is (int) 251.64 = 251 px per label.
        itemWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.233f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, BookChannelListModel bookChannelListModel, int position) {
        CustomTextView customTextView = (CustomTextView) holder.getView(R.id.tv_label);
        customTextView.setText(bookChannelListModel.getTitle());
        // Checked labels get a dark fill with white bold text, unchecked ones a light fill with
        // grey plain text. Both branches set the fake-bold flag because a recycled view keeps the
        // paint state from its last bind.
        if (bookChannelListModel.isChecked()) {
            handleBadge(customTextView, R.color.color_343434, R.color.white);
            customTextView.getPaint().setFakeBoldText(true);
        } else {
            customTextView.getPaint().setFakeBoldText(false);
            handleBadge(customTextView, R.color.color_e1e1e1, R.color.color_979797);
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        layoutParams.width = itemWidth;
        // With a single item only this first branch runs, so that item gets the start margin on
        // the left and rightMargin 0.
        if (position == 0) {
            layoutParams.leftMargin = horizontalPaddingStart;
            layoutParams.rightMargin = 0;
        } else if (position == items.size() - 1) {
            //最后一项右侧留白
            layoutParams.leftMargin = horizontalPaddingInner;
            layoutParams.rightMargin = horizontalPaddingStart;
        } else {
            //正常留白
            layoutParams.leftMargin = horizontalPaddingInner;
            layoutParams.rightMargin = 0;
        }
        // Reassigning the edited params is what applies the new width and margins.
        holder.getConvertView().setLayoutParams(layoutParams);
    }

    /**
     * Resolves both colour resources against the adapter's context and applies them as the label's
     * solid fill and text colour.
     */
    private void handleBadge(CustomTextView customTextView, int backColor, int textColor) {
        customTextView.setSolidColor(context.getResources().getColor(backColor));
        customTextView.setTextColor(context.getResources().getColor(textColor));
    }
}
