/*
 * Binds winning history rows using the same data model as lottery history, choosing which controls
 * to show from the item's statuses. A won item (win_status 1) hides the seller and shows an action
 * button whose text and enabled state follow pay and delivery status, sometimes with an evaluation
 * button. Other items show the seller instead. The action button posts a PositionEvent for
 * WinningHistoryFragment to handle, the evaluation button opens AddEvaluationActivity, and a tap
 * on the row opens the lottery web page.
 */
package com.ixrilia.hs.ui.lottery.winning_history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.adapter.adapter.RecyclerViewHolder;
import com.ixrilia.hs.ui.evaluation.add_evaluation.AddEvaluationActivity;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 中奖历史
 */
public class WinningHistoryAdapter extends BaseRecyclerAdapter<LotteryHistoryModel.DataBean> {

    /**
     * Glide request manager from the owning fragment, used for the cover and the seller avatar.
     */
    private RequestManager imageLoader;

    public WinningHistoryAdapter(Context context, int layoutId, List<LotteryHistoryModel.DataBean> datas, RequestManager imageLoader) {
        super(context, layoutId, datas);
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(RecyclerViewHolder helper, final LotteryHistoryModel.DataBean item, final int position) {
        TextView tvTitle = (TextView) helper.getView(R.id.tv_product_title);
        TextView tvTime = (TextView) helper.getView(R.id.tv_open_lottery_time);
        ImageView ivCover = (ImageView) helper.getView(R.id.iv_cover);
        ImageLoader.getInstance().loadImage320(context, imageLoader, ivCover, item.getLottery_img());
        final ImageView ivAvatar = (ImageView) helper.getView(R.id.iv_avatar);
        final TextView tvName = (TextView) helper.getView(R.id.tv_user_name);
        // Both seller views start hidden; only the not-won branch shows them again.
        helper.setVisibility2(R.id.iv_avatar, View.GONE);
        helper.setVisibility2(R.id.tv_user_name, View.GONE);

        tvTitle.setText(item.getName());
        tvTime.setText(context.getString(R.string.open_lottery_time_format, item.getOpening_time()));
        final TextView tvEnterAddress = (TextView) helper.getView(R.id.tv_enter_address);
        final TextView tvEvaluation = (TextView) helper.getView(R.id.tv_evaluation);
        if (item.getWin_status() == 1) {
            //中奖
            ivAvatar.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            tvEvaluation.setVisibility(View.GONE);
            tvEnterAddress.setVisibility(View.VISIBLE);
            tvEnterAddress.setEnabled(true);

            // Pay status 2 shows the claim-prize text with the button enabled. On a tap, the
            // fragment checks the pay deadline.
            if (item.getPay_status() == 2) {
                //立即领奖
                tvEnterAddress.setText(R.string.get_prize);
            } else if (item.getPay_status() == 3) {
                // For pay status 3, delivery status 2 disables the button with the waiting-to-ship
                // text. Any other delivery status shows the logistics text with the button
                // enabled.
                if (item.getDeliver_status() == 2) {
                    //待发货
                    tvEnterAddress.setText(R.string.stay_send_store);
                    tvEnterAddress.setEnabled(false);
                } else {
                    //查看物流
                    tvEnterAddress.setText(R.string.look_logistics);

                    // The evaluation button shows only when feedback status is 1 and evaluation
                    // status is 1. In every other case it stays hidden, as set at the top of the
                    // won branch.
                    if (item.getLottery_feedback_status() == 1) {
                        if (item.getEvaluation_status() == 1) {
                            //未评价，显示
                            tvEvaluation.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tvEvaluation.setVisibility(View.GONE);
                    }
                }
            } else {
                // Any pay status other than 2 or 3 hides the action button.
                tvEnterAddress.setVisibility(View.GONE);
            }
        } else {
            //未中奖
            tvEnterAddress.setVisibility(View.GONE);
            tvEvaluation.setVisibility(View.GONE);
            // Not-won rows show the seller. The avatar image is loaded only here, so won rows
            // never request it.
            ivAvatar.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(item.getSeller_name());
            ImageLoader.getInstance().loadCircleImage(imageLoader, ivAvatar, item.getSeller_avatar());
        }

        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, item.getSeller_uid());
            }
        });
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentLauncher.openSellerPersonal(context, item.getSeller_uid());
            }
        });

        // The bind-time position is posted, and the fragment uses it to index adapter.getData().
        // This relies on the list not shifting between bind and click.
        tvEnterAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //item位置
                EventBus.getDefault().post(new PositionEvent(position));
            }
        });

        tvEvaluation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the lottery id and the row position (as current_pager). The screen is
                // started with startActivity, so no result comes back here.
                Intent intent = new Intent(context, AddEvaluationActivity.class);
                intent.putExtra("id", item.getLottery_id());
                intent.putExtra("current_pager", position);
                context.startActivity(intent);
            }
        });

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike LotteryHistoryAdapter, a row tap goes through IntentLauncher and does not
                // ask for a result.
                IntentLauncher.openLotteryWeb(context, item.getLottery_id());
            }
        });

    }
}
