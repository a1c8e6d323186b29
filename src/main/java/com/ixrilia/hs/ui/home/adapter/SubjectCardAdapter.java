/*
 * Binds subject cards in a list adapter. The cover loads through the image loader's
 * loadImage690Placeholder helper, and the title and subtitle fill the brand and description texts.
 * A tap opens the recommended target for the item's type and id, passing its cover URL and the
 * bound cover view. It then logs a subject-choice event with the subtitle and 1-based position and
 * reports the click to the Sensors analytics SDK.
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

public class SubjectCardAdapter extends BaseListAdapter<SubjectChildrenModel> {


    private RequestManager glide;

    public SubjectCardAdapter(Context context, List<SubjectChildrenModel> data, int itemId, RequestManager
            glide) {
        super(context, data, itemId);
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper holder, SubjectChildrenModel item, int position) {
        ImageView ivCover = holder.getViewById(R.id.iv_cover);
        TextView tvBrand = holder.getViewById(R.id.tv_brand);
        TextView tvDescription = holder.getViewById(R.id.tv_description);

        ImageLoader.getInstance().loadImage690Placeholder(glide, ivCover, item.getCover());
        tvBrand.setText(item.getTitle());
        tvDescription.setText(item.getSubtitle());

        // Set anew on each bind, capturing this row's item, cover view and position.
        holder.getItemView().setOnClickListener(v -> onItemClick(item, ivCover, position, v));
    }

    @SensorsDataInstrumented
    private void onItemClick(SubjectChildrenModel item, ImageView ivCover, int position, View v) {
        IntentLauncher.openRecommendTarget(context, item.getType(), item.getId(),
                item.getCover(), ivCover);


        // position + 1 records a 1-based rank; for example, the third card logs "3". The last two
        // event fields are passed as null.
        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_subject_choice), context
                .getString(R.string.page_index), item
                .getSubtitle(), String.valueOf(position + 1), null, null);

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
