/*
 * Builds one TextView tag per label for a FlowLayout and routes taps on it to a
 * LabelClickListener. The deletable flag drives both halves: in getView it picks the left icon,
 * and in onItemClick it picks whether the tap reports the label id for removal or the tapped view
 * with its group index and position. Every tap is also reported to the Sensors analytics helper.
 */
package com.ixrilia.hs.ui.mine.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.listener.LabelClickListener;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LabelTagAdapter extends TagAdapter<LabelCheckedListModel> {

    private LayoutInflater inflater;
    private Context context;
    private List<LabelCheckedListModel> labels;
    /**
     * Gap between the left icon and the text: 5 dp, converted to pixels once at construction.
     */
    private int itemSpacing;
    private int colorValue;
    private int lineColor;
    private int groupIndex;

    private boolean deletable;

    private LabelClickListener listener;

    public LabelTagAdapter(Context context, List<LabelCheckedListModel> labels) {
        super(labels);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        itemSpacing = ScreenUtil.dip2px(5);
        lineColor = context.getResources().getColor(R.color.color_e6e6e6);
    }

    @Override
    public int getCount() {
        // A null list counts as zero tags rather than failing.
        return labels == null ? 0 : labels.size();
    }

    public boolean isDeletable() {
        return deletable;
    }

    @Override
    public View getView(FlowLayout parent, int position, LabelCheckedListModel labelCheckedListModel) {

        // Inflated with no parent, so a fresh view is made for every position and none is reused.
        View v = inflater.inflate(R.layout.item_label_personal_info, null);
        TextView textView = (TextView) v.findViewById(R.id.tv_label);
        // Reads the adapter's own list by position rather than the model passed in, so the list
        // given to super and this field must stay the same list.
        LabelCheckedListModel label = labels.get(position);
        textView.setCompoundDrawablePadding(itemSpacing);
        if (deletable) {
            textView.setText(label.getTitle());
            //左侧的delete图标
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_delete_gray, 0, 0, 0);
        } else {
            textView.setText(label.getTitle());
            //左侧的圆点图标
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_label_small_black_point, 0, 0, 0);
        }
        // The lambda captures this position's label and index, but deletable is read when the tag
        // is tapped, not when the view is bound.
        textView.setOnClickListener(view->onItemClick(label, position, view));

        return v;
    }

    @SensorsDataInstrumented
    private void onItemClick(LabelCheckedListModel label, int position, View view) {
        // With no listener set, a tap does nothing beyond the analytics call below.
        if (listener != null) {
            if (deletable) {//可以删除
                listener.onItemChecked(label.getId(), position);
            } else {
                listener.onLabelViewClick(view, groupIndex, position);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setListener(LabelClickListener listener) {
        this.listener = listener;
    }

    /**
     * Passed back unchanged in onLabelViewClick so the listener can tell which group's adapter the
     * tap came from.
     */
    public void setGroupIndex(int idx) {
        this.groupIndex = idx;
    }
}
