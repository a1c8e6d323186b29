/*
 * Fills each list row from a BuyListVo with the user's nickname, comment text, circular avatar and
 * relative comment time, and makes the avatar open that user's personal page. The Glide
 * RequestManager given at construction is reused for every avatar load. Each avatar click is
 * reported to the Sensors Data tracker after the page is opened.
 */
package com.ixrilia.hs.ui.product.buylist;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.TimeUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.ParseException;
import java.util.List;

/**
 * 呆所列表适配器.
 */

public class BuyListAdapter extends BaseListAdapter<BuyListVo> {

    private RequestManager glide;

    public BuyListAdapter(Context context, List<BuyListVo> list, int layoutId,
            RequestManager glide) {
        super(context, list, layoutId);
        this.glide = glide;
    }

    @Override
    public void convert(ViewHelper helper, BuyListVo item, int position) {
        // The avatar view is fetched once so that it can take both the image and the click
        // listener.
        ImageView avatar = (ImageView) helper.getViewById(R.id.iv_user_photo);
        //用户昵称
        helper.setText2(R.id.tv_user_name, item.getNickname());
        //用户评论内容
        helper.setText2(R.id.tv_user_comment, item.getContent());
        //用户头像
        ImageLoader.getInstance().loadCircleImage100(glide, avatar, item.getAvatar());
        // When the time string cannot be parsed, the time view is cleared, but the rest of the
        // row is still filled.
        try {
            //评论时间
            helper.setText2(R.id.tv_comment_time, TimeUtils.formatRelativeFromString(item.getCreatetime()));
        } catch (ParseException e) {
            e.printStackTrace();
            helper.setText2(R.id.tv_comment_time, "");
        }
        //用户头像点击事件
        avatar.setOnClickListener(v -> onAvatarClick(item,v));
    }

    @SensorsDataInstrumented
    private void onAvatarClick(BuyListVo item, View view) {
        // The lambda captures the row's item and is set again on every convert, so a recycled view
        // opens the user from its latest bind.
        IntentLauncher.openSellerPersonal(context, item.getUid());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
