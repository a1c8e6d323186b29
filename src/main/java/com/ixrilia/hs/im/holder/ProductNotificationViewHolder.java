/*
 * Displays a product card pushed into the chat and lets the user forward it. inflateContentView
 * finds the views and gives the card a rounded background and the price a bold font.
 * bindContentView copies the id, cover, title and price from a CustomProductNotificationAttachment
 * into fields and views, then attaches a send handler. Tapping send posts a ChatEvent on EventBus
 * built from those fields, the displayed title and price, and the bound message.
 */
package com.ixrilia.hs.im.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.extension.CustomProductNotificationAttachment;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.notice.event.ChatEvent;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

/**
 * Function: 商品信息推送类型
 */

public class ProductNotificationViewHolder extends MsgViewHolderBase {

    /**
     * Created lazily once per holder and used only for the bold price typeface.
     */
    private FontHelper typefaceHelper;

    private ImageView closeView, coverView;
    private TextView priceView, sendView, titleView;
    /**
     * cover and goodId hold the values from the latest bind so that the send listener can read
     * them at tap time.
     */
    private String cover;
    private long goodId;

    public ProductNotificationViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        CustomProductNotificationAttachment attachment = (CustomProductNotificationAttachment) message.getAttachment();
        // With no attachment, every view and field keeps what the previous bind left, including
        // the old send listener.
        if (attachment == null) return;

        // goodId is reset here, so an empty id leaves it at 0 rather than the value from this
        // holder's previous bind. A non-numeric id makes Long.parseLong throw.
        goodId = 0;
        if (!TextUtils.isEmpty(attachment.getGoodId())) {
            goodId = Long.parseLong(attachment.getGoodId());
        }

        cover = attachment.getCover();

        titleView.setText(attachment.getTitle());
        priceView.setText(attachment.getPrice());
        // The cover image is loaded through ImageLoader2's rounded-thumbnail call.
        ImageLoader2.getInstance().loadThumbnailRounded(context, coverView, attachment.getCover());

        // The listener reads the fields and the view text when tapped, not when set, so it sends
        // the values currently shown.
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 发送信息时，传递给聊天模块
                EventBus.getDefault().post(
                        new ChatEvent(String.valueOf(goodId),
                                cover, priceView.getText().toString(), titleView.getText().toString(), message));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void inflateContentView() {
        View contentView = findViewById(R.id.product_content_view);
        titleView = (TextView) findViewById(R.id.tv_product_title);
        coverView = (ImageView) findViewById(R.id.iv_covert);
        closeView = (ImageView) findViewById(R.id.iv_close);
        priceView = (TextView) findViewById(R.id.tv_price);
        sendView = (TextView) findViewById(R.id.tv_send);

        if (typefaceHelper == null) {
            typefaceHelper = new FontHelper(context);
        }
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        // The whole card gets a rounded background in color_d8, with 8 passed through to
        // ViewBackgroundUtils.
        viewBackgroundUtils.setRoundedBackgroundRes(context, contentView, R.color.color_d8, 8);

        priceView.setTypeface(typefaceHelper.getBoldTypeface());

    }

    /**
     * Adds nothing to the base behaviour; only the send view triggers the product action.
     */
    @Override
    protected void onItemClick() {
        super.onItemClick();
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_custom_product;
    }



    @Override
    protected boolean isMiddleItem() {
        return true;

    }

}
