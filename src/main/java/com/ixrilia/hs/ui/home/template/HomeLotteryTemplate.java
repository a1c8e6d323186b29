/*
 * Shows a single lottery cover image that starts LotteryWebActivity when tapped. The launch intent
 * carries no extras, so nothing about this item is passed to the activity.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.home.model.HomeLotteryModel;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class HomeLotteryTemplate implements ItemDelegate<HomeLotteryModel> {
    private RequestManager requestManager;

    public HomeLotteryTemplate(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_lottery;
    }

    @Override
    public void bindData(final Context context, CommonViewHolder holder, final int position, List<HomeLotteryModel> itemList) {
        final HomeLotteryModel lotteryModel = itemList.get(position);
        ImageView mCoverIv = (ImageView) holder.getView(R.id.iv_cover);
        ImageLoader.getInstance().loadImage690Placeholder(requestManager, mCoverIv, lotteryModel.getCover());
        // The listener is replaced on each bind; the click is tracked after the activity start is
        // requested.
        mCoverIv.setOnClickListener(v -> {
            context.startActivity(new Intent(context, LotteryWebActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
