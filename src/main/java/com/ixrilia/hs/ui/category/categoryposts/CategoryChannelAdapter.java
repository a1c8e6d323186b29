/*
 * Binds each child category to a cell in the horizontal channel row: it shows the category name,
 * loads the icon as a rounded thumbnail and sets the cell's right margin, so the row ends with
 * padding after its last cell.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.category.CategoriesBean;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

/**
 * @Descrition 频道adapter
 */

public class CategoryChannelAdapter extends BaseRecyclerAdapter<CategoriesBean> {

    /**
     * 15dp in pixels, computed once per adapter and used as the trailing margin of the last cell.
     */
    private int horizontalMargin = DensityUtil.dp2px(15);

    public CategoryChannelAdapter(Context context, int layoutResId, List<CategoriesBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    public void convert(RecyclerViewHolder holder, CategoriesBean item, int position) {
        String iconCategoryName = item.getName();
        holder.setText(R.id.tv_category_name, iconCategoryName);
        ImageView imageView = holder.getView(R.id.iv_icon);
        ImageLoader2.getInstance().loadThumbnailRounded(context, imageView, item.getIcon());
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) holder.getConvertView().getLayoutParams();
        // Only the last item gets a trailing margin
        if (position == getItemCount() - 1) {
            param.rightMargin = horizontalMargin;
        } else {
            // Cleared explicitly because cells are recycled; a cell that was once last would
            // otherwise keep its 15dp margin at another position.
            param.rightMargin = 0;
        }
        holder.getConvertView().setLayoutParams(param);
    }
}
