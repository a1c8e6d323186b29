/*
 * Supplies buyer-show tag chips to an AdapterView, drawing each ShowTagsBean in checked or
 * unchecked colours with an optional delete icon. The list given to the constructor or setTags,
 * and returned by getTags, is the same object the adapter reads and edits. Deletions and addTag
 * therefore change the caller's list. Deleting goes through onDeleteClick, which gives the
 * registered OnTagRemovedListener the tag's title before removing the tag and refreshing.
 */
package com.ixrilia.hs.ui.show_order.buyer.publish;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ShowTagAdapter extends BaseAdapter {


    private List<PublishBuyerShowModel.ShowTagsBean> tags;

    /**
     * Fixed at construction; decides whether each row shows and wires the delete icon.
     */
    private boolean deletable;//可删除的
    private int verticalSpacing;
    private int horizontalSpacing;
    private OnTagRemovedListener removeListener;
    /**
     * False by default; when true, rows are built without the top and right margins or the right
     * padding.
     */
    private boolean compact;

    public ShowTagAdapter(List<PublishBuyerShowModel.ShowTagsBean> list, boolean deletable) {
        tags = list;
        this.deletable = deletable;
        horizontalSpacing = DensityUtil.dp2px(12.0F);
        verticalSpacing = DensityUtil.dp2px(10.0F);
    }

    public void addTag(PublishBuyerShowModel.ShowTagsBean tag) {
        if (tags == null) {
            // A null list is created here on first add, so an adapter built with null still
            // accepts tags; getCount already treats null as empty.
            tags = new ArrayList<>(5);
        }
        tags.add(tag);
        notifyDataSetChanged();
    }

    public List<PublishBuyerShowModel.ShowTagsBean> getTags() {
        return tags;
    }

    public void setTags(List<PublishBuyerShowModel.ShowTagsBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags == null ? 0 : tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so changes such as
        // setCompact reach all rows on the next refresh.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_publish_buyer_show_tag, parent, false);
        CustomTextView tvTag = (CustomTextView) view.findViewById(R.id.tv_tag);
        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        PublishBuyerShowModel.ShowTagsBean tag = tags.get(position);

        tvTag.setText(tag.getTitle());
        Resources resources = parent.getResources();
        if (tag.isChecked()) {
            tvTag.setTextColor(resources.getColor(R.color.white));
            tvTag.setSolidColor(resources.getColor(R.color.color_151515));
        } else {
            tvTag.setTextColor(resources.getColor(R.color.color_343434));
            tvTag.setSolidColor(resources.getColor(R.color.color_D0D0D0));
        }
        ivDelete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvTag.getLayoutParams();
        // compact mode drops all spacing around the tag
        if (!compact) {
            layoutParams.topMargin = verticalSpacing;
            layoutParams.rightMargin = horizontalSpacing;
            // Right padding is half the 10dp vertical spacing in pixels; if dp2px gave 30px, the
            // padding is 15px, using integer division.
            view.setPadding(0, 0, verticalSpacing / 2, 0);
        } else {
            layoutParams.topMargin = 0;
            layoutParams.rightMargin = 0;
            view.setPadding(0, 0, 0, 0);
        }
        tvTag.setLayoutParams(layoutParams);
        if (deletable) {
            ivDelete.setVisibility(View.VISIBLE);
            ivDelete.setOnClickListener(v -> onDeleteClick(tag, v));
        } else {
            ivDelete.setVisibility(View.GONE);
        }
        return view;
    }

    @SensorsDataInstrumented
    private void onDeleteClick(PublishBuyerShowModel.ShowTagsBean tag, View v) {
        // Without a listener the tag is neither reported nor removed, though the click is still
        // tracked. The listener hears the title before the list changes, and remove drops the
        // first element equal to the tag.
        if (removeListener != null) {
            removeListener.onTagRemoved(tag.getTitle());
            tags.remove(tag);
            notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setOnTagRemovedListener(OnTagRemovedListener removeListener) {
        this.removeListener = removeListener;
    }

    /**
     * Does not call notifyDataSetChanged, so set it before the adapter is attached or refresh
     * afterwards.
     */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public interface OnTagRemovedListener {
        void onTagRemoved(String label);

    }
}
