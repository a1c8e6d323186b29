/*
 * Renders a custom notification card in the chat list, centred and inset from the screen edges.
 * inflateContentView looks up the close tip, the content text and the card layout and computes the
 * margin once. bindContentView needs those references: it fills the text from a
 * CustomNotificationsAttachment, sizes the card and wires the close tip. Tapping the close tip
 * switches message notices on and posts the bound message on EventBus.
 */
package com.ixrilia.hs.im.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.extension.CustomNotificationsAttachment;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.notice.event.MessageEvent;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * Function: 消息界面 自定义通知提醒
 */

public class CustomNotificationViewHolder extends MsgViewHolderBase {

    /**
     * Inset in pixels used on all four sides of the card; it is set once from
     * ScreenUtil.dip2px(15) in inflateContentView and reused on every bind.
     */
    private int margin;
    private TextView closeTipView, contentView;
    private LinearLayout  notificationLayout;

    public CustomNotificationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The listener is replaced on each bind and reads the message field only when tapped, so
        // the posted MessageEvent carries whichever message the holder was last bound to.
        closeTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                PreferenceHelper.setMessageNoticeOn(true);
                EventBus.getDefault().post(new MessageEvent(message));
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        readReceiptTextView.setVisibility(View.GONE);
        // Any other attachment type leaves the content text untouched, so a recycled holder keeps
        // the text from its previous message.
        if (message.getAttachment() instanceof CustomNotificationsAttachment) {
            CustomNotificationsAttachment attachment = (CustomNotificationsAttachment) message.getAttachment();
            contentView.setText(attachment.getContent());
        }

        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) notificationLayout.getLayoutParams();
        // The width is the screen width minus both side margins; for example, a 1080 px wide
        // screen with a 45 px margin gives a 990 px card.
        layoutParams.width = screenWidth - margin * 2;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.leftMargin = margin;
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.gravity = Gravity.CENTER;
        notificationLayout.setLayoutParams(layoutParams);

    }

    @Override
    protected void inflateContentView() {
        closeTipView = (TextView) findViewById(R.id.tv_close_tip);
        contentView = (TextView) findViewById(R.id.tv_notice_content);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_layout);

        margin = ScreenUtil.dip2px(15);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_custom_notifications;
    }



    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
