/*
 * Binds a group's poets into a horizontal row of fixed-width cards, each showing a name, an intro
 * and a rounded cover image. Card width and margins are computed once in the constructor from
 * screen metrics and applied on every bind according to the card's position. Tapping a card opens
 * its target through IntentLauncher with the poet's id and type and records the click for
 * analytics.
 */
package com.ixrilia.hs.ui.books.features.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 诗人水平列表
 */

public class PoetHorizontalAdapter extends BaseRecyclerAdapter<PoetListBean.PoetBean> {

    private int itemWidth, itemMargin, edgeMargin;
    private RequestManager imageLoader;

    public PoetHorizontalAdapter(Context context, int layoutId, List<PoetListBean.PoetBean> data, RequestManager imageLoader) {
        super(context, layoutId, data);
        this.imageLoader = imageLoader;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Each card takes 32 percent of the screen width, truncated: a 1080-pixel-wide screen
        // gives 345.6, stored as 345.
        itemWidth = (int) (dm.widthPixels * 0.32f);
        edgeMargin = AppUtils.dpToPx(context, 10);
        itemMargin = AppUtils.dpToPx(context, 13);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PoetListBean.PoetBean model, int position) {
        holder.setText(R.id.tv_title, model.getName());
        holder.setText(R.id.tv_sub_title, model.getIntro());

        ImageView iv_image = (ImageView) holder.getView(R.id.iv_cover);
        // The photo value is turned into a full image URL through toImage690Url before the rounded
        // load.
        String backImageUrl = ImageLoader.getInstance().toImage690Url(model.getPhoto());

        ImageLoader.getInstance().loadRoundedImage(context,imageLoader,backImageUrl, iv_image,4);

        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams)
                holder.getConvertView().getLayoutParams();
        margin.width = itemWidth;
        // Margins are set on every bind because recycled views carry the previous position's
        // values. The first card gets the 10 dp edge on the left, the last 13 dp on the left plus
        // the 10 dp edge on the right, any other 13 dp on the left. With three cards the row reads
        // 10, card, 13, card, 13, card, 10. A lone card matches only the first branch, so it gets
        // no right edge.
        if (position == 0) {
            margin.leftMargin = edgeMargin;
            margin.rightMargin = 0;
        } else if (position == dataList.size() - 1) {
            margin.leftMargin = itemMargin;
            margin.rightMargin = edgeMargin;
        } else {
            margin.leftMargin = itemMargin;
            margin.rightMargin = 0;
        }
        holder.getConvertView().setLayoutParams(margin);
        // Replaced on each bind so the click refers to this position's model.
        holder.getConvertView().setOnClickListener(view -> {
            onItemClick(model, view);
        });
    }

    @SensorsDataInstrumented
    private void onItemClick(PoetListBean.PoetBean model, View view) {
        //点击跳转产品详情页
        IntentLauncher.openHomeTarget(context,model.getId(),model.getType());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
