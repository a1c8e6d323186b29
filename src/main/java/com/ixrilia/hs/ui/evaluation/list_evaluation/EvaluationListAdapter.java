/*
 * Binds one evaluation per row: its text in an expandable view, the nickname, a circular avatar, a
 * grid of its images and a tappable user area that opens that user's seller page.
 */
package com.ixrilia.hs.ui.evaluation.list_evaluation;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.ExpandableTextView;
import com.ixrilia.hs.widget.NoScrollGridView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class EvaluationListAdapter extends BaseRecyclerAdapter<EvaluationModel> {
    /**
     * Used for avatar loading; only the four-argument constructor sets it, and the three-argument
     * one leaves it null.
     */
    private RequestManager glideRequests;
    public EvaluationListAdapter(Context context, int layoutId, List<EvaluationModel> models, RequestManager glideRequests) {
        super(context, layoutId, models);
        this.glideRequests = glideRequests;
    }

    public EvaluationListAdapter(Context context, int layoutId, List<EvaluationModel> models) {
        super(context, layoutId, models);
    }

    @Override
    public void convert(RecyclerViewHolder holder, final EvaluationModel item, int position) {
        View layout = holder.getView(R.id.user_info_layout);
        TextView nickName = (TextView) holder.getView(R.id.tv_nick_name);
        ImageView avatar = (ImageView) holder.getView(R.id.iv_avatar);
        ExpandableTextView content = (ExpandableTextView) holder.getView(R.id.tv_content);
        content.setText(item.getContent());
        nickName.setText(item.getUser_name());
        ImageLoader.getInstance().loadCircleImage(glideRequests, avatar, item.getAvatar());
        NoScrollGridView gridView = (NoScrollGridView) holder.getView(R.id.grid_view);
        // Each bind gives the grid a new ImagePreviewAdapter over this item's image list, so a
        // recycled row shows only the images of the item now bound.
        gridView.setAdapter(new ImagePreviewAdapter(context, item.getImg(), R.layout.item_evaluation_imag));
        // A new listener replaces the old one on each bind and captures the final item, so a tap
        // opens the user of the item currently in the row.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, item.getUser_id());
                // Reports the click to the Sensors Data analytics SDK after the navigation call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
