/*
 * Binds recommendation items into list rows with title, user name, a circular avatar and a cover,
 * all images loaded through the RequestManager given to the constructor. Tapping the avatar opens
 * the author's seller profile and reports the click to the analytics tracker.
 */
package com.ixrilia.hs.ui.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.cart.model.RecommendModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RecommendAdapter extends BaseListAdapter<RecommendModel> {

    /**
     * Supplied by the caller, so image loads follow the caller's Glide lifecycle.
     */
    private RequestManager glideManager;

    public RecommendAdapter(Context context, List<RecommendModel> datas, int itemLayoutId,
                            RequestManager glideManager) {
        super(context, datas, itemLayoutId);
        this.glideManager = glideManager;
    }

    @Override
    public void convert(ViewHelper holder, final RecommendModel recommendModel, int position) {
        holder.setText2(R.id.tv_title, recommendModel.getTitle());
        holder.setText2(R.id.tv_user_name, recommendModel.getUser_name());
        ImageView userHeaderIv = (ImageView) holder.getViewById(R.id.iv_avatar);
        ImageView coverIv = (ImageView) holder.getViewById(R.id.iv_cover);
        // Set on every bind so a recycled row opens the profile of the item it now shows.
        userHeaderIv.setOnClickListener(v -> openAuthorProfile(recommendModel, v));
        ImageLoader.getInstance().loadCircleImage(glideManager, userHeaderIv, recommendModel.getUser_avatar());
        // The cover_fang image is preferred; when it is null or empty the plain cover is used.
        ImageLoader.getInstance().loadImage320Transparent(glideManager, coverIv,
                TextUtils.isEmpty(recommendModel.getCover_fang()) ? recommendModel.getCover() : recommendModel.getCover_fang());
    }

    @SensorsDataInstrumented
    private void openAuthorProfile(RecommendModel recommendModel, View view) {
        // Opens the profile by the author field, not by the displayed user name.
        IntentLauncher.openSellerPersonal(context, recommendModel.getAuthor());

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
