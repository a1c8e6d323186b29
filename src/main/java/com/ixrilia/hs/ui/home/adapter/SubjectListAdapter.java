/*
 * Binds subject rows: a cover image loaded through loadImage690Placeholder, the title in the brand
 * text and the subtitle in the description text. Tapping a row opens the recommended target for
 * the item's type and id, handing over its cover URL and the row's cover view. It then logs a
 * subject-choice event with the subtitle and 1-based position and reports the click to the Sensors
 * analytics SDK.
 */
package com.ixrilia.hs.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.home.model.SubjectChildrenModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SubjectListAdapter extends BaseListAdapter<SubjectChildrenModel> {

    private RequestManager glide;

    public SubjectListAdapter(Context context, List<SubjectChildrenModel> data, int itemId, RequestManager glide) {
        super(context, data, itemId);
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper holder, SubjectChildrenModel item, int position) {
        ImageView imageView = holder.getViewById(R.id.iv_cover);
        // The image request starts before the texts are set; the order does not affect the result.
        ImageLoader.getInstance().loadImage690Placeholder(glide, imageView, item.getCover());


        TextView tvTitle = holder.getViewById(R.id.tv_brand);
        TextView tvDescription = holder.getViewById(R.id.tv_description);

        tvTitle.setText(item.getTitle());
        tvDescription.setText(item.getSubtitle());

        // Replaced on each bind, so a reused row view never opens the previous item.
        holder.getItemView().setOnClickListener(v -> onItemClick(item, imageView, position, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(SubjectChildrenModel item, ImageView imageView, int position, View view) {
        IntentLauncher.openRecommendTarget(context, item.getType(), item.getId(),
                item.getCover(), imageView);

        // Rank is position + 1; for example, position 0 logs "1". The last two fields stay null.
        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_subject_choice), context
                .getString(R.string.page_index), item.getSubtitle(),
                String.valueOf(position + 1), null, null);

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
