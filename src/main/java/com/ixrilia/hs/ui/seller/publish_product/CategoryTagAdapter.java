/*
 * Shows category tags as toggleable chips. A selected tag gets a #E03B29 stroke and text colour,
 * and an unselected one #999999. Tapping a chip flips the selected flag stored on its
 * CategoryTagsVo and rebinds the list, so whoever holds the list can read the choices from the
 * objects. At most five tags can be selected at once.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CategoryTagAdapter extends BaseListAdapter<CategoryTagsVo> {

    /**
     * Kept so countSelectedTags can scan every tag, not only the rows on screen.
     */
    private List<CategoryTagsVo> tags;

    public CategoryTagAdapter(Context context, List<CategoryTagsVo> data, int layoutId) {
        super(context, data, layoutId);
        this.tags = data;
    }

    @Override
    public void bindView(ViewHelper viewHelper, final CategoryTagsVo tag, int pos) {
        final TextView category_tag = (TextView)viewHelper.getViewById(R.id.category_tag);
        viewHelper.setText2(R.id.category_tag,tag.getName());
        if(tag.isSelected()){
            new ViewBackgroundUtils().setStrokedBackgroundHexStroke(context,category_tag,"#ffffff","#E03B29",3,0);
            category_tag.setTextColor(context.getResources().getColor(R.color.color_E03B29));
        }else{
            new ViewBackgroundUtils().setStrokedBackgroundHexStroke(context,category_tag,"#ffffff","#999999",3,0);
            category_tag.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        category_tag.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Deselecting is always allowed; only selecting past five is refused with a toast.
                // Example: with five selected, tapping an unselected tag gives 5 >= 5 and returns,
                // while tapping a selected one goes on to unselect it.
                if (!tag.isSelected() && countSelectedTags() >= 5) {
                    ToastUtil.showToast(R.string.max_choice_tags);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                tag.setSelected(!tag.isSelected());
                // Rebinding every row refreshes the tapped chip's stroke and colour to match its
                // new state.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * Scans the whole list on each tap instead of keeping a running count, so the limit check
     * always reflects the flags as they are.
     */
    private int countSelectedTags() {
        int count = 0;
        for (CategoryTagsVo tag : tags) {
            if (tag.isSelected()) {
                count++;
            }
        }
        return count;
    }
}
