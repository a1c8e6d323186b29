/*
 * Shows a centred system tip line. Its text comes from the message content, else from the remote
 * extension's content key, else from a fixed fallback string. bindContentView resets the label to
 * grey and lets applyTypeStyle add an icon or a colour from the extension's type. It then renders
 * emoji and @ tags and enables link taps.
 */
package com.ixrilia.hs.im.holder;

import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.MoonUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

import java.util.Map;

/**
 * Function: 系统提醒类型
 */

public class NotificationTipViewHolder extends MsgViewHolderBase {


    protected TextView labelView;

    public NotificationTipViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }


    /**
     * Drawables are cleared first so a recycled label never keeps the icon from an earlier type 1
     * tip.
     */
    private void applyTypeStyle() {
        labelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        Map<String, Object> remoteExtension = message.getRemoteExtension();
        if (remoteExtension != null && !remoteExtension.isEmpty() && remoteExtension.containsKey("type")) {
            // The type value must be stored as an Integer, because any other number type fails
            // this cast.
            int type = (int) (Integer) remoteExtension.get("type");
            switch (type) {
                // Type 1 has no break: after adding the left icon with its padding, it falls
                // through and also takes the pink colour of type 2. Other types keep the grey set
                // in bindContentView and show no icon.
                case 1: {
                    int padding = DensityUtil.dp2px(5);
                    labelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_together_icon, 0, 0, 0);
                    labelView.setCompoundDrawablePadding(padding);
                }
                case 2:
                    labelView.setTextColor(context.getResources().getColor(R.color.color_F152A8));
                    break;
                default:
                    break;
            }
        }
    }


    private void handleTextNotification(String text) {
        MoonUtil.identifyFaceExpressionAndATags(context, labelView, text, ImageSpan.ALIGN_BOTTOM);
        // LinkMovementMethod lets the clickable spans produced by MoonUtil respond to taps.
        labelView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void bindContentView() {
        // The colour is reset before applyTypeStyle runs because that method only ever sets pink,
        // never grey.
        labelView.setTextColor(context.getResources().getColor(R.color.color_AEAEAE));

        String text;
        if (!TextUtils.isEmpty(message.getContent())) {
            text = message.getContent();
        } else {
            Map<String, Object> remoteExtension = message.getRemoteExtension();
            if (remoteExtension != null && remoteExtension.containsKey("content")) {
                text = (String) remoteExtension.get("content");
            } else {
                text = "未知通知提醒";
            }
        }
        applyTypeStyle();
        handleTextNotification(text);
    }

    @Override
    public void inflateContentView() {
        labelView = (TextView) view.findViewById(R.id.message_item_notification_label);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

}
