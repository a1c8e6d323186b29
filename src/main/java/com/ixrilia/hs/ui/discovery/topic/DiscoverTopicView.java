/*
 * A LinearLayout that inflates a tag flow layout with a collapse toggle and shows a TagBean list
 * as selectable topic tags. setData resets the flow layout to a two-line limit and, once layout
 * has run, hides the toggle when the tags need no more than two lines. Tapping a tag checks it
 * alone and reports its id and title to the listener only when it was not already checked. The
 * toggle switches between the two-line limit and a limit of 0.
 */
package com.ixrilia.hs.ui.discovery.topic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.discovery.find.ErrorListener;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.ixrilia.hs.widget.label.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class DiscoverTopicView extends LinearLayout {

    private LabelFlowLayout labelLayout;
    private ImageView collapseIcon;
    private TagAdapter tagAdapter;
    /**
     * True while the two-line limit applies; setData sets it, so the first toggle tap after new
     * data switches to limit 0.
     */
    private boolean expanded;

    //选择标签后的回调
    private ErrorListener labelClickListener;

    public DiscoverTopicView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Inflating with this view as root attaches the template's children directly under it, so
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.template_discovery_label, this);
        labelLayout = (LabelFlowLayout) findViewById(R.id.tag_flow_layout);
        collapseIcon = (ImageView) findViewById(R.id.iv_collapse);
        collapseIcon.setOnClickListener(v -> onCollapseClick(v));
    }

    /**
     * 标签 收起、展开
     */
    @SensorsDataInstrumented
    private void onCollapseClick(View v) {
        // Rotation 360 and 180 are absolute angles, so the icon is upright when expanded and
        // flipped when collapsed, however often it is toggled.
        expanded = !expanded;
        if (expanded) {
            labelLayout.setLimitLines(2);
            collapseIcon.setRotation(360);
        } else {
            collapseIcon.setRotation(180);
            labelLayout.setLimitLines(0);
        }
        labelLayout.postInvalidate();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(List<ProductDetailBuyerShowModel.TagBean> dataList) {
        // A null or empty list hides only the tag layout; the collapse icon keeps whatever
        // visibility it had.
        if (null != dataList && dataList.size() > 0) {
            labelLayout.setVisibility(View.VISIBLE);
            labelLayout.setLimitLines(2);
            expanded = true;
            // Each call builds a new adapter around the list, and tag clicks read and write
            // checked flags on these same beans.
            tagAdapter = new TagAdapter(getContext(), dataList);
            labelLayout.setAdapter(tagAdapter);
            labelLayout.setOnItemClickListener((parent, view, position, id) -> onTagItemClick(parent, view, position, id));
            // Posted so that getMaxLine is read after the flow layout has laid out the new tags.
            labelLayout.post(() -> updateCollapseVisibility());
        } else {
            labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 子标签点击
     */
    @SensorsDataInstrumented
    private void onTagItemClick(AdapterView<?> parent, View view, int position, long id) {
        // isSelect captures the tapped tag's state before it is forced to checked.
        boolean isSelect = false;
        int topicId = 0;
        String title = null;
        // Unchecks every other tag, so at most one tag is checked after a tap; for example,
        // tapping tag 2 while tag 0 is checked clears tag 0 and reports tag 2's id and title.
        for (int i = 0; i < tagAdapter.getItems().size(); i++) {
            ProductDetailBuyerShowModel.TagBean bean = tagAdapter.getItem(i);
            if (position == i) {
                isSelect = bean.isChecked();
                topicId = bean.getId();
                title = bean.getTitle();
                bean.setChecked(true);
            } else {
                bean.setChecked(false);
            }
        }
        tagAdapter.notifyDataSetChanged();
        // The listener hears only of a tag that was not already checked.
        if (!isSelect && labelClickListener != null) {
            labelClickListener.onLabelSelected(topicId, title);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 刷新标签布局，控制收起展开功能是否显示
     */
    private void updateCollapseVisibility() {
        // A max line of 2 or less hides the toggle; anything higher shows it.
        if (labelLayout.getMaxLine() <= 2) {
            collapseIcon.setVisibility(View.GONE);
        } else {
            collapseIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标签选择后的回调
     */
    public void setOnLabelClickListener(ErrorListener listener) {
        labelClickListener = listener;
    }
}
