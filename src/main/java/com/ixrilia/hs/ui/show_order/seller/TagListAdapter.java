/*
 * Lists search tags as rows showing "#" plus the title and the tag's description. Label width is
 * capped at a share of the screen, and extra spacing goes above the first row and below the last.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.DensityUtil;

import java.util.List;

public class TagListAdapter extends BaseRecyclerAdapter<SearchTagListModel> {

    private int itemMargin;
    private int maxLabelWidth;

    public TagListAdapter(Context context, int itemLayout, List<SearchTagListModel> data) {
        super(context, itemLayout, data);
        this.itemMargin = DensityUtil.dp2px(12f);
        // Labels are capped at 60% of the screen width, which is 648 pixels on a 1080-pixel-wide
        // screen.
        maxLabelWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6f);
    }

    @Override
    public void convert(RecyclerViewHolder holder, SearchTagListModel item, int i) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        // Both margins are set in every branch because recycled rows keep their old margins. The
        // first-position check comes first, so a one-item list gets only the top margin. Example:
        // with 3 items, row 0 gets 12 dp on top, row 2 gets 12 dp below and row 1 gets none.
        if (i == 0){
            layoutParams.topMargin = itemMargin;
            layoutParams.bottomMargin = 0;
        }else if (i == items.size()-1){
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = itemMargin;
        }else{
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
        }
        holder.getConvertView().setLayoutParams(layoutParams);
        TextView tvLabel = holder.getView(R.id.tv_label);
        TextView tvCount = holder.getView(R.id.tv_count);
        tvLabel.setMaxWidth(maxLabelWidth);
        tvLabel.setText("#" +item.getTitle());
        tvCount.setText(item.getDesc());
    }

    /**
     * Empties the shared list in place and redraws every row, so the adapter then shows nothing.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        notifyDataSetChanged();
    }
}
