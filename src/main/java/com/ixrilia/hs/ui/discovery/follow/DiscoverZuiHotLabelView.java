/*
 * Shows a collapsible flow of selectable tags together with an empty-state text. setData builds a
 * TagAdapter and starts collapsed to two lines, and addLabels appends to that adapter or falls
 * back to setData. The arrow toggles the line limit between 2 and 0. Tapping a tag makes it the
 * only checked one and reports it to the listener if it was not already checked.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.find.ErrorListener;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.ixrilia.hs.widget.label.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 发现 - 最热 - 标签view
 *
 */

public class DiscoverZuiHotLabelView extends LinearLayout {

    private TextView emptyView;
    private LabelFlowLayout labelFlowLayout;
    private ImageView collapseView;
    private boolean is_Collapse;//标签是否是收起状态
    private ErrorListener listener;
    /**
     * Null until setData receives a non-empty list, so until then getLabelList returns null and
     * addLabels routes to setData.
     */
    private TagAdapter adapter;

    public DiscoverZuiHotLabelView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.template_discovery_label, this);
        emptyView = (TextView) findViewById(R.id.tv_tag_label_empty);
        labelFlowLayout = (LabelFlowLayout) findViewById(R.id.tag_flow_layout);
        collapseView = (ImageView) findViewById(R.id.iv_collapse);
        collapseView.setOnClickListener(this::onCollapseClick);
    }

    @SensorsDataInstrumented
    private void onCollapseClick(View view) {
        is_Collapse = !is_Collapse;
        if (is_Collapse) {
            // Collapsed means two lines and the arrow at 360 degrees; expanded passes limit 0 and
            // turns the arrow to 180.
            labelFlowLayout.setLimitLines(2);
            collapseView.setRotation(360);
        } else {
            collapseView.setRotation(180);
            labelFlowLayout.setLimitLines(0);
        }
        // postInvalidate queues a redraw so the new line limit is drawn.
        labelFlowLayout.postInvalidate();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取标签列表
     */
    public List<ProductDetailBuyerShowModel.TagBean> getLabelList(){
        if (adapter != null){
            return adapter.getDataList();
        }
        return null;
    }
    /**
     * 追加更多
     */
    public void addLabels(List<ProductDetailBuyerShowModel.TagBean> list){
        if (adapter != null){
            adapter.appendData(list);
        } else {
            setData(list);
        }
    }

    public void setData(List<ProductDetailBuyerShowModel.TagBean> list) {
        if (list != null && list.size() > 0) {
            labelFlowLayout.setVisibility(View.VISIBLE);
            labelFlowLayout.setLimitLines(2);
            // Every new list starts collapsed, so the arrow state and the line limit agree after a
            // rebind.
            is_Collapse = true;
            adapter = new TagAdapter(getContext(),list);
            labelFlowLayout.setAdapter(adapter);
            labelFlowLayout.setOnItemClickListener((parent, view, position, id) -> {
                onLabelItemClick(parent, view, position, id);
            });
            // Posted so the line count is read later than the adapter swap rather than within this
            // call; the arrow is hidden when two lines or fewer are used.
            labelFlowLayout.post(() -> updateCollapseVisibility());
        } else {
            labelFlowLayout.setVisibility(View.GONE);
        }
    }

    public void setEmptyVisibility(int visibility){
        emptyView.setVisibility(visibility);
    }

    @SensorsDataInstrumented
    private void onLabelItemClick(AdapterView<?> parent, View view, int position, long id) {
        TagAdapter tagAdapter = adapter;
        boolean isSelect = false;
        int mTopicId = 0;
        String title = null;
        // Single choice: the tapped tag is checked and every other tag unchecked. Example: with A
        // checked, tapping B reports B's id and title, but tapping A again reports nothing,
        // because isSelect captures A's state before the reset.
        for (int i = 0; i < tagAdapter.getDataList().size(); i++) {
            ProductDetailBuyerShowModel.TagBean item = tagAdapter.getItem(i);
            if (position == i) {
                isSelect = item.isChecked();
                mTopicId = item.getId();
                title = item.getTitle();
                item.setChecked(true);
            } else {
                item.setChecked(false);
            }
        }

        tagAdapter.notifyDataSetChanged();

        if (!isSelect) {
            if(listener!=null) {
                listener.onLabelSelected(mTopicId, title);
            }
        }
        // Tracking runs on every tap, including repeat taps that fire no callback.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void updateCollapseVisibility() {
        if (labelFlowLayout.getMaxLine() <= 2) {
            collapseView.setVisibility(View.GONE);
        } else {
            collapseView.setVisibility(View.VISIBLE);
        }
    }

    public void setOnLabelClickListener(ErrorListener listener){
        this.listener=listener;
    }
}
