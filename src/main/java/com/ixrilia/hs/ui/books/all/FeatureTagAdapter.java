/*
 * Renders one category's feature tags as selectable text labels and toggles a tag's selected flag
 * when it is tapped. The beans are the same objects held by the category model, so the activity
 * that reads them sees each toggle. A CategoryChangedEvent is then posted so the activity can
 * refresh its save button.
 */
package com.ixrilia.hs.ui.books.all;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * <P>类的描述： 全部书单-标签列表适配器</P>
 */

public class FeatureTagAdapter extends BaseListAdapter<AllBookCategoryModel.FeatureListBean> {

    public FeatureTagAdapter(Context context, List<AllBookCategoryModel.FeatureListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHelper viewHelper, final AllBookCategoryModel.FeatureListBean feature, int position) {
        TextView textView = (CustomTextView) viewHelper.getViewById(R.id.tv_tag);
        textView.setText(feature.getName());
        // Selection is stored as an int; only 1 shows as selected, and any other value shows as
        // not selected.
        if (feature.getSelected() == 1) {
            textView.setSelected(true);
        } else {
            textView.setSelected(false);
        }
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Flips 1 to 0 and any other value to 1, then redraws so the label's selected look
                // matches.
                feature.setSelected(feature.getSelected() == 1 ? 0 : 1);
                notifyDataSetChanged();
                EventBus.getDefault().post(new CategoryChangedEvent());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
