/*
 * Binds a label item that shows a tag cloud in a LabelFlowLayout with a collapse arrow. The
 * TagAdapter and the collapsed state live in the delegate, not the holder, so they survive
 * rebinding, and one delegate instance serves one label list. The first bind with a non-empty list
 * creates the adapter collapsed to two lines. Later binds attach the same adapter to the holder's
 * layout and replace its data only when the model is flagged as updated. A tag click sends the
 * tag's id and title to ErrorListener.onLabelSelected.
 */
package com.ixrilia.hs.ui.discovery.find.delegate;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.discovery.find.ErrorListener;
import com.ixrilia.hs.ui.discovery.find.model.DiscoveryLabelModel;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowModel;
import com.ixrilia.hs.widget.label.LabelFlowLayout;
import com.ixrilia.hs.widget.label.TagAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 标签模板
 */
public class DiscoveryLabelDelegate implements ItemDelegate<DiscoveryLabelModel> {

    private ErrorListener listener;
    /**
     * Null until a bind sees a non-empty tag list, then reused by every later bind.
     */
    private TagAdapter tagAdapter;
    /**
     * Set by setEmptyLabelShown and applied to the empty-label text on the next bind.
     */
    private boolean emptyShown;
    /**
     * True while the layout is limited to two lines. toggleCollapse flips it, and rebinding
     * restores it.
     */
    private boolean collapsed;

    public DiscoveryLabelDelegate(ErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_discovery_label;
    }

    @Override
    public void bindData(Context context, CommonViewHolder cvh, int position, List<DiscoveryLabelModel> datas) {
        final DiscoveryLabelModel discoveryLabelModel = datas.get(position);
        final List<ProductDetailBuyerShowModel.TagBean> tagList = discoveryLabelModel.getTagList();

        LabelFlowLayout tagFlowLayout = cvh.getView(R.id.tag_flow_layout);
        final ImageView collapseIcon = cvh.getView(R.id.iv_collapse);
        cvh.setVisibilityOf(R.id.tv_tag_label_empty, emptyShown ? View.VISIBLE : View.GONE);
        // Set again on each bind so the toggle acts on this holder's layout and arrow.
        collapseIcon.setOnClickListener((v) -> toggleCollapse(tagFlowLayout, collapseIcon, v));


        if (null == tagAdapter) {
            // A null or empty list leaves tagAdapter null and hides the layout, so the next bind
            // tries to create the adapter again.
            if (tagList != null && tagList.size() > 0) {
                tagFlowLayout.setVisibility(View.VISIBLE);
                tagFlowLayout.setLimitLines(2);
                collapsed = true;
                tagAdapter = new TagAdapter(context, tagList);
                tagAdapter.setMode(1);
                tagFlowLayout.setAdapter(tagAdapter);

                tagFlowLayout.setOnItemClickListener((parent, view, tagPosition, id) -> {
                    onTagItemClick(parent, view, tagPosition, id);

                });
                // Posted so that getMaxLine is read after the layout has processed the new
                // adapter. The arrow shows only above two lines.
                tagFlowLayout.post(() -> {
                    if (tagFlowLayout.getMaxLine() <= 2) {
                        collapseIcon.setVisibility(View.GONE);
                    } else {
                        collapseIcon.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                tagFlowLayout.setVisibility(View.GONE);
            }
        } else {
            // The shared adapter is attached to whichever flow layout this holder carries.
            tagFlowLayout.setVisibility(View.VISIBLE);
            // 2 keeps the collapsed limit, while 0 is the value toggleCollapse uses for the
            // expanded state.
            tagFlowLayout.setLimitLines(collapsed ? 2 : 0);
            // 360 and 180 point the arrow in opposite directions for collapsed and expanded.
            collapseIcon.setRotation(collapsed ? 360 : 180);
            tagFlowLayout.setAdapter(tagAdapter);
            tagFlowLayout.setOnItemClickListener((parent, view, tagPosition, id) -> {
                onTagItemClick(parent, view, tagPosition, id);

            });
            // isUpdate is consumed once. Without it, the adapter keeps its earlier list even if
            // the model's list changed.
            if (discoveryLabelModel.isUpdate()) {
                discoveryLabelModel.setUpdate(false);
                tagAdapter.setData(discoveryLabelModel.getTagList());
            }
            tagFlowLayout.post(() -> {
                if (tagFlowLayout.getMaxLine() <= 2) {
                    collapseIcon.setVisibility(View.GONE);
                } else {
                    collapseIcon.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @SensorsDataInstrumented
    private void onTagItemClick(AdapterView parent, View view, int tagPosition, long id) {
        if (null != listener) {
            // tagPosition indexes the adapter's current data, which may have been replaced by
            // setData.
            ProductDetailBuyerShowModel.TagBean bean = tagAdapter.getData().get(tagPosition);
            // Only tags with a listener report a selection, while the click is tracked either way.
            listener.onLabelSelected(bean.getId(), bean.getTitle());
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, tagPosition);
    }

    public List<ProductDetailBuyerShowModel.TagBean> getTagList() {
        // Returns null before any non-empty list has been bound.
        return tagAdapter != null ? tagAdapter.getData() : null;
    }

    public void setEmptyLabelShown(boolean show) {
        emptyShown = show;
    }

    @SensorsDataInstrumented
    private void toggleCollapse(LabelFlowLayout tagFlowLayout, final ImageView collapseIcon, View v) {
        collapsed = !collapsed;
        if (collapsed) {
            tagFlowLayout.setLimitLines(2);
            collapseIcon.setRotation(360);
        } else {
            collapseIcon.setRotation(180);
            tagFlowLayout.setLimitLines(0);
        }
        // Redraws after the limit changes so the new line count is shown.
        tagFlowLayout.postInvalidate();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
