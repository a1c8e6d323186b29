/*
 * Renders each CommentVo as a row that reads sender, the 回复 label, then recipient, with a relative
 * timestamp and the reply text. Taps on the row root go to the ReplyClickListener set through
 * setClickListener. Each tap reports the adapter-wide position fixed at construction and the item
 * id from setItemId, not the index of the tapped row.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductComment;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.guishi.GuiShiProductDetail.CommentVo;
import com.ixrilia.hs.util.TimeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CommentAdapter extends BaseListAdapter<CommentVo> {
    private ReplyClickListener clickListener;
    /**
     * Set only by the four-argument constructor; the three-argument one leaves it at 0.
     */
    private int position;
    /**
     * Stays null until setItemId is called; it is read at tap time, so a later call also affects
     * rows already bound.
     */
    private String itemId;
    public CommentAdapter(Context context, List<CommentVo> data, int layoutId,int position) {
        super(context, data, layoutId);
        this.position = position;
    }

    public CommentAdapter(Context context, List<CommentVo> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, CommentVo item, int position) {
        StringBuilder builder = new StringBuilder();
        builder.append(item.getGc_username());
        builder.append(" 回复 ");
        builder.append(item.getGc_to_user_name());
        helper.setText2(R.id.tv_user_name, builder.toString());
        helper.setTextColorRes(R.id.tv_user_name, R.color.color_transparent_40);
        // Creation time is stored in seconds; multiplying by 1000L turns it into milliseconds in
        // long arithmetic, e.g. 1500000000 becomes 1500000000000.
        helper.setText2(R.id.tv_comment_time, TimeUtils.formatRelativeMillis(item.getGc_createtime() * 1000L));
        helper.setTextColorRes(R.id.tv_comment_time, R.color.color_transparent_40);
        final TextView contentView = (TextView) helper.getViewById(R.id.tv_user_comment);
        RelativeLayout root = (RelativeLayout) helper.getViewById(R.id.item_root);
        // A fresh listener is set on each bind, so a recycled row reports the item it now shows.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onReplyClick(item, CommentAdapter.this.position,itemId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        helper.setText2(R.id.tv_user_comment, item.getGc_comment());
        helper.setTextColorRes(R.id.tv_user_comment, R.color.white);

    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setClickListener(ReplyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ReplyClickListener {
        void onReplyClick(CommentVo commentBean, int position,String id);
    }
}
