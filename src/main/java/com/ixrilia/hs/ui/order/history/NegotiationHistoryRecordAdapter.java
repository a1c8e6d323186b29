/*
 * Binds one negotiation history entry into a row: author name, time, avatar, an optional status
 * message, an official badge, two reason texts, a refund amount and a photo grid. Each optional
 * view is shown or hidden per item and its top margin set through setVerticalMargins, so spacing
 * stays right when rows are recycled.
 */
package com.ixrilia.hs.ui.order.history;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.product.PhotoPreviewAdapter;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.NoScrollGridView;

import java.util.List;

public class NegotiationHistoryRecordAdapter extends BaseListAdapter<NegotiationHistoryRecordModel.HistoriesListBean> {
    /**
     * Glide request manager from the hosting screen, shared by the avatar load and each photo grid
     * adapter built in bindView.
     */
    private RequestManager requestManager;

    /**
     * List加载数据
     *
     * @param context 上下文
     * @param list    你要加载的数据
     * @param layout  加载的布局文件
     */
    public NegotiationHistoryRecordAdapter(Context context, List<NegotiationHistoryRecordModel.HistoriesListBean> list, int layout, RequestManager requestManager) {
        super(context, list, layout);
        this.requestManager = requestManager;
    }

    @Override
    public void bindView(ViewHelper holder, NegotiationHistoryRecordModel.HistoriesListBean item, int position) {
        holder.setText2(R.id.tv_user_name, item.getUser_nickname());
        holder.setText2(R.id.tv_time, item.getDatetime());
        TextView reasonText = (TextView) holder.getViewById(R.id.tv_refund_reason);
        TextView reasonDescText = (TextView) holder.getViewById(R.id.tv_refund_reason_description);
        TextView priceText = (TextView) holder.getViewById(R.id.tv_refund_price);
        GridView picGallery = (NoScrollGridView) holder.getViewById(R.id.certificate_gallery);
        ImageView iconImg = (ImageView) holder.getViewById(R.id.iv_icon);
        ImageLoader.getInstance().loadCircleImage(requestManager, iconImg, item.getAvatar());
        if (TextUtils.isEmpty(item.getDesc())) {
            holder.setVisibility2(R.id.tv_status_msg, View.GONE);
        } else {
            holder.setVisibility2(R.id.tv_status_msg, View.VISIBLE);
            holder.setText2(R.id.tv_status_msg, item.getDesc());
        }
        // A user id of 0 shows the tv_official badge; any other id hides it.
        if (item.getUser_id() == 0) {
            holder.setVisibility2(R.id.tv_official, View.VISIBLE);
        } else {
            holder.setVisibility2(R.id.tv_official, View.GONE);
        }
        if (!TextUtils.isEmpty(item.getDescription())) {
            reasonText.setVisibility(View.VISIBLE);
            reasonText.setText(item.getDescription());

            // The reason text gets a 6dp top margin only when desc is non-empty, that is when
            // tv_status_msg is shown; otherwise its margin is 0.
            if (TextUtils.isEmpty(item.getDesc())) {
                setVerticalMargins(reasonText, 0, 0);
            } else {
                setVerticalMargins(reasonText, 6, 0);
            }
        } else {
            reasonText.setVisibility(View.GONE);
            // Margins are reset even when the view is hidden, because a recycled view may still
            // carry the 6dp margin from an earlier item.
            setVerticalMargins(reasonText, 0, 0);
        }
        if (!TextUtils.isEmpty(item.getReason())) {
            reasonDescText.setVisibility(View.VISIBLE);
            reasonDescText.setText(item.getReason());

            // This margin depends only on desc, not on whether reasonText is shown, so with desc
            // set and no description the gap is still 6dp.
            if (TextUtils.isEmpty(item.getDesc())) {
                setVerticalMargins(reasonDescText, 0, 0);
            } else {
                setVerticalMargins(reasonDescText, 6, 0);
            }
        } else {
            reasonDescText.setVisibility(View.GONE);
            setVerticalMargins(reasonDescText, 0, 0);
        }
        if (!TextUtils.isEmpty(item.getAmount())) {
            priceText.setVisibility(View.VISIBLE);
            // The amount is a string placed into refund_price_fen_format as is, so any number
            // formatting comes from the value itself.
            priceText.setText(context.getString(R.string.refund_price_fen_format, item.getAmount()));
            // When shown, the price gets a 6dp top margin whatever desc holds.
            setVerticalMargins(priceText, 6, 0);
        } else {
            setVerticalMargins(priceText, 0, 0);
            priceText.setVisibility(View.GONE);
        }
        if (item.getImages() != null && item.getImages().size() > 0) {
            picGallery.setVisibility(View.VISIBLE);
            // A new PhotoPreviewAdapter is built on every bind for rows with images; rows without
            // images only hide the grid and keep whatever adapter it had.
            picGallery.setAdapter(new PhotoPreviewAdapter(context,
                    item.getImages(), R.layout.item_history_record, true, requestManager));
        } else {
            picGallery.setVisibility(View.GONE);
        } }

        /**
         * Converts dp values to pixels with the display density and writes them as top and bottom
         * margins; the view's layout params must be LinearLayout.LayoutParams or the cast fails.
         * Example: 6dp at density 1.75 gives 10.5, truncated to 10px.
         */
        public void setVerticalMargins(TextView textView, int top, int bottom){
            int topPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,top, context.getResources().getDisplayMetrics());
            int bottomPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,bottom, context.getResources().getDisplayMetrics());
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) textView.getLayoutParams();
            param.topMargin = topPx;
            param.bottomMargin = bottomPx;
            textView.setLayoutParams(param);
        }
}
