/*
 * Span over a reply's body text. A click reports the reply's show_comment_id, its author's
 * nickname and parentPosition to the BuyerShowListCallback, then records the click for analytics.
 * It is drawn without underline in the color passed in, so the body keeps the look of plain text.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContentClickSpan extends ClickableSpan {

    private View contentView;

    private RecyclerView.Adapter adapter;

    private int color;
    private String nickname;


    private int position;
    private int parentPosition;

    private long showCommentId;
    private long replyCommentId;

    private int userId;

    private CommentActionListener actionListener;
    private BuyerShowListCallback callback;


    public ContentClickSpan(View contentView, RecyclerView.Adapter adapter,int userId, int parentPosition, int position, long replyCommentId, long showCommentId, int color, String nickname) {
        this.adapter = adapter;
        this.contentView = contentView;
        this.showCommentId = showCommentId;
        this.replyCommentId = replyCommentId;
        this.color = color;
        this.nickname = nickname;

        this.userId = userId;
        this.parentPosition = parentPosition;
        this.position =  position;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCallback(BuyerShowListCallback callback) {
        this.callback = callback;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(@NonNull View widget) {
        Log.i("CommentDebug", "onClick CustomContentClickSpan >>>>>>>>>> ");
        // Without a callback nothing is reported, but the click is still tracked.
        if (callback != null) {
            callback.onCommentClick(showCommentId, nickname, parentPosition);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // super applies the link color and underline; both are then replaced.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(color);
    }
}
