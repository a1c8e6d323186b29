/*
 * Shows store categories as a horizontal row of text tabs and passes taps to a listener by
 * position. It keeps the list reference it is given. The fragment edits that list in place and
 * calls notifyDataSetChanged to redraw it. Each item's checked flag picks one of two text colours.
 */
package com.ixrilia.hs.ui.seller.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter<StoreCategoryAdapter.CategoryViewHolder> {
    private LayoutInflater inflater;
    private List<StoreCategoryVo> categories;
    private Context context;
    private OnCategoryClickListener onCategoryClickListener;

    public StoreCategoryAdapter(Context context, List<StoreCategoryVo> categories) {
        this.inflater = LayoutInflater.from(context);
        this.categories = categories;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {
        holder.nameText.setText(categories.get(position).getSort_name());
        if (categories.get(position).isChecked()) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_E03B29));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.color_202123));
        }
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onCategoryClick(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_store_category_channel, parent, false);
        CategoryViewHolder viewHoder = new CategoryViewHolder(view);
        viewHoder.nameText = (TextView) view.findViewById(R.id.tv_store_category);
        return viewHoder;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener onCategoryClickListener) {
        this.onCategoryClickListener = onCategoryClickListener;
    }


    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Implemented by the fragment, which receives the tapped index into the same list this adapter
     * shows.
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position);
    }


}
