/*
 * Renders a product bubble in the chat and opens the product page when the item is tapped.
 * bindContentView first styles the bubble by direction, then copies the id, cover, title and price
 * from the ProductAttachment. It loads the URL that ImageLoader.toImage320Url returns for the
 * cover through Glide, rounding one top corner chosen by direction. onItemClick uses the goodId
 * and cover stored by the latest bind, so it depends on bindContentView having run.
 */
package com.ixrilia.hs.im.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.glide.transform.RoundCenterCropTransformByBorder;
import com.ixrilia.hs.util.image.ImageLoader;

/**
 * Function: chat Product layout
 */

public class ProductViewHolder extends MsgViewHolderBase {

    private FontHelper typefaceHelper;

    private ImageView coverView;
    private TextView titleView, priceView;
    private View bubbleLayout;
    private long goodId;
    private String cover;

    public ProductViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * No bubble background resource is given; instead, layoutDirection paints bubble_layout on
     * each bind.
     */
    @Override
    protected int leftBackground() {
        return 0;
    }


    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Received bubbles are white and sent ones grey (color_d8d8d8), and they pass different first
     * two corner values to setRectangleRadiusBg.
     */
    private void layoutDirection() {
        View productLayout = findViewById(R.id.bubble_layout);
        if (isReceivedMessage()) {
            setRectangleRadiusBg(productLayout, R.color.white, 0, 6, 6, 6);
        } else {
            setRectangleRadiusBg(productLayout, R.color.color_d8d8d8, 6, 0, 6, 6);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_product;
    }

    @Override
    protected void bindContentView() {
        // This runs before the null check, so the direction styling is applied even when the
        // attachment is missing.
        layoutDirection();

        ProductAttachment attachment = (ProductAttachment) message.getAttachment();
        if (attachment == null) return;
        // An empty or non-numeric id leaves goodId at 0.
        goodId = 0;
        if (!TextUtils.isEmpty(attachment.getGoodId())) {
            try {
                goodId = Long.parseLong(attachment.getGoodId());
            } catch (NumberFormatException e) {
                goodId = 0;
            }
        }
        cover = attachment.getCover();
        titleView.setText(attachment.getTitle());
        priceView.setText(attachment.getPrice());
        BaseRequestOptions<com.bumptech.glide.request.RequestOptions> requestOptions = new com.bumptech.glide.request.RequestOptions();
        // Received images round the top-right corner and sent images the top-left, each with the
        // value 6 passed to the transform.
        if (isReceivedMessage()) {
            requestOptions.transform(new RoundCenterCropTransformByBorder(context, 6, RoundCenterCropTransformByBorder.CornerType.RIGHT_TOP));
        } else {
            requestOptions.transform(new RoundCenterCropTransformByBorder(context, 6, RoundCenterCropTransformByBorder.CornerType.LEFT_TOP));
        }
        com.bumptech.glide.Glide.with(context).load(ImageLoader.getInstance().toImage320Url(attachment.getCover())).transition(DrawableTransitionOptions.withCrossFade()).apply(requestOptions).into(coverView);

    }

    @Override
    protected void inflateContentView() {
        titleView = (TextView) findViewById(R.id.tv_product_title);
        coverView = (ImageView) findViewById(R.id.iv_covert);
        priceView = (TextView) findViewById(R.id.tv_product_price);
        // The font helper is kept across binds, and only the price text gets the bold typeface.
        if(typefaceHelper == null){
            typefaceHelper = new FontHelper(context);
        }
        priceView.setTypeface(typefaceHelper.getBoldTypeface());
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        // A zero id, left by an empty or unparsable attachment id, means a tap does nothing beyond
        // the base behaviour.
        if (goodId != 0) {
            IntentLauncher.openProductDetailWithUrl(context, goodId, cover);
        }
    }
}
