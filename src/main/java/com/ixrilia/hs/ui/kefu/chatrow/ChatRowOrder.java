/*
 * Shows an outgoing order card whose fields come from JSON in the message's "data" attribute:
 * title, buyer name, SKU, totals, unit price, count, avatar and cover. Received messages inflate
 * the generic received layout and get no view lookups, and onSetUpView skips them. Binding happens
 * only when MessageHelper finds order info on the message. A bubble click parses the same "data"
 * JSON again to open the order detail, and clicks on the name or the avatar open the seller's
 * page. handleTextMessage maps the send status onto the progress bar and status icon and honours
 * UIProvider's progress setting.
 */
package com.ixrilia.hs.ui.kefu.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.adapter.MessageAdapter;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatRowOrder extends ChatRow {
    /**
     * These views are looked up only for sent messages and stay null for received ones, so every
     * use must sit behind a direction check.
     */
    private TextView titleView;
    private TextView priceView;
    private TextView countView;
    private ImageView coverView;
    private ImageView avatarView;

    private TextView userNameView;
    private TextView skuView;
    private TextView totalCountView;
    private TextView totalPriceView;


    public ChatRowOrder(Context context, Message message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received order messages reuse the plain received-message layout rather than an order
        // card.
        inflater.inflate(message.direct() == Message.Direct.RECEIVE ? R.layout.hd_row_received_message
                : R.layout.em_row_sent_order, this);
    }

    @Override
    protected void onFindViewById() {
        if (message.direct() == Message.Direct.SEND) {
            titleView = (TextView) findViewById(R.id.tv_title);
            priceView = (TextView) findViewById(R.id.tv_product_price);
            countView = (TextView) findViewById(R.id.tv_product_count);
            coverView = (ImageView) findViewById(R.id.iv_cover);
            avatarView = (ImageView) findViewById(R.id.iv_avatar);

            userNameView = (TextView) findViewById(R.id.tv_user_name);
            skuView = (TextView) findViewById(R.id.tv_sku);
            totalCountView = (TextView) findViewById(R.id.tv_total_count);
            totalPriceView = (TextView) findViewById(R.id.tv_total_price);

        }
    }

    @Override
    protected void onUpdateView() {
        // A MessageAdapter is refreshed through its own refresh method, and any other adapter
        // falls back to notifyDataSetChanged.
        if (adapter instanceof MessageAdapter) {
            ((MessageAdapter) adapter).refresh();
        } else {
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    protected void onSetUpView() {
        setBubbleLayoutRadius();
        // The cast requires a text body and throws ClassCastException for any other body type.
        EMTextMessageBody txtBody = (EMTextMessageBody) message.body();
        // The check is "not RECEIVE", which guards the views that onFindViewById sets only for
        // SEND.
        if (message.direct() != Message.Direct.RECEIVE) {
            if (MessageHelper.getOrderInfo(message) != null) {
                //订单消息信息
                try {
                    // A HyphenateException from reading the attribute is caught below. The card
                    // then stays unbound, but handleTextMessage still runs.
                    String data = message.getStringAttribute("data");
                    if (!TextUtils.isEmpty(data)) {
                        // The model is final so the click lambdas below can capture it. Each view
                        // is filled through a string-resource format applied to the model's value.
                        final MessageModel model = JSON.parseObject(data, MessageModel.class);
                        titleView.setText(model.getTitle());
                        userNameView.setText(model.getUserName());
                        skuView.setText(model.getSku());
                        totalCountView.setText(context.getString(R.string.order_total_count_format, model.getTotalCounts()));
                        totalPriceView.setText(context.getString(R.string.dollars_space_format, model.getTotalPrice()));

                        priceView.setText(context.getString(R.string.dollars_space_str_format, model.getPrice()));
                        countView.setText(context.getString(R.string.count_format, model.getCount()));

                        // Both image loads share one Glide RequestManager bound to this row's
                        // context.
                        RequestManager glideRequest = Glide.with(context);

                        // An empty avatar or cover URL skips the load, so that view keeps whatever
                        // the layout or an earlier binding left in it.
                        if (!TextUtils.isEmpty(model.getAvatar())) {
                            ImageLoader.getInstance().loadCircleImage(glideRequest, avatarView, model.getAvatar());
                        }
                        if (!TextUtils.isEmpty(model.getCover())) {
                            ImageLoader.getInstance().loadImage690Placeholder(glideRequest, coverView, model.getCover());
                        }

                        // The name and avatar listeners do the same thing: each opens the seller
                        // page for model.getSellerId() and reports the click.
                        userNameView.setOnClickListener(view -> openSellerShop(model, view));

                        avatarView.setOnClickListener(view -> openSellerFromAvatar(model, view));

                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                // Runs only for sent messages that carry order info, even if the "data" attribute
                // was empty or could not be read.
                handleTextMessage();
            }
        }

    }


    @SensorsDataInstrumented
    private void openSellerShop(MessageModel model, View view) {
        IntentLauncher.openSellerPersonal(context, model.getSellerId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @SensorsDataInstrumented
    private void openSellerFromAvatar(MessageModel model, View view) {
        IntentLauncher.openSellerPersonal(context, model.getSellerId());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }


    /**
     * Wires the base send callback and sets spinner and icon visibility from the current status.
     * It does nothing for received messages.
     */
    protected void handleTextMessage() {
        boolean is = UIProvider.getInstance().isShowProgress();
        if (message.direct() == Message.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    // In progress, the spinner appears only when UIProvider's isShowProgress is
                    // true, and the status icon is hidden either way.
                    if (is) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    statusView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    protected void onBubbleClick() {
        // This runs for rows in both directions. If reading "data" fails, data stays null and no
        // order detail opens.
        String data = null;
        try {
            data = message.getStringAttribute("data");
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(data)) {
            MessageModel messageModel = JSON.parseObject(data, MessageModel.class);
            // The order detail is opened with the id parsed from the "data" JSON.
            IntentLauncher.openOrderDetail(context, messageModel.getId());
        }
    }
}
