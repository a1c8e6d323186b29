/*
 * Binds each lottery history row: a round seller avatar, a cover image, the lottery name, the
 * formatted opening time and the seller name, plus a status label only for finished status 2.
 * Tapping the name or avatar opens the seller's personal page. Tapping the row starts
 * LotteryWebActivity for the lottery id with request code 1, so the result goes back to the
 * hosting activity. The Glide RequestManager given at construction is used for both image loads.
 */
package com.ixrilia.hs.ui.lottery.lottery_history;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * 开奖历史列表适配器
 */
public class LotteryHistoryAdapter extends BaseRecyclerAdapter<LotteryHistoryModel.DataBean> {
    /**
     * Glide request manager supplied by the owning fragment (Glide.with(fragment)), so image
     * requests follow that fragment's lifecycle.
     */
    private RequestManager imageLoader;

    public LotteryHistoryAdapter(Context context, int layoutId, List<LotteryHistoryModel.DataBean> datas, RequestManager imageLoader) {
        super(context, layoutId, datas);
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(RecyclerViewHolder helper, final LotteryHistoryModel.DataBean item, int position) {
        ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_product_title);
        TextView tvTime = (TextView) helper.getView(R.id.tv_open_lottery_time);
        TextView tvName = (TextView) helper.getView(R.id.tv_user_name);
        TextView tvStatus = (TextView) helper.getView(R.id.tv_lottery_status);

        ImageLoader.getInstance().loadCircleImage(imageLoader, ivAvatar, item.getSeller_avatar());
        ImageLoader.getInstance().loadImage320(context, imageLoader, ivCover, item.getLottery_img());
        tvTitle.setText(item.getName());
        tvTime.setText(context.getString(R.string.open_lottery_time_format, item.getOpening_time()));
        tvName.setText(item.getSeller_name());
        // Only status 2 shows the label. Every other value sets it to GONE, which also resets a
        // recycled row that showed the label for an earlier item.
        if (item.getFinshed_status() == 2) {
            tvStatus.setVisibility(View.VISIBLE);
            tvStatus.setText(R.string.bingo_click_get);
        } else {
            tvStatus.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, so a recycled view always acts on the item it
        // currently shows, captured here as final.
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, item.getSeller_uid());
            }
        });

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, item.getSeller_uid());
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LotteryWebActivity.class);
                // The context is cast to Activity, so this adapter must be built with an Activity
                // context. Request code 1 sends the result to that activity's onActivityResult.
                intent.putExtra("id", item.getLottery_id());
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
    }

    /**
     * Empties the list (e.g. before page 1 is shown again).
     */
    public void clearItems() {
        // LotteryHistoryFragment calls notifyDataSetChanged right after this to redraw the emptied
        // list.
        setData(null);
    }
}
