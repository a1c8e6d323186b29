/*
 * Shows a sticker image for a StickerAttachment message with no bubble background. At inflate
 * time, the image view's maximum width is set to the shared thumbnail edge. Each bind resolves the
 * catalog and chartlet pair to a URI through StickerManager and loads it with Glide.
 */
package com.ixrilia.hs.im.holder;

import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.session.emoji.StickerManager;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.session.viewholder.extension.StickerAttachment;
import com.ixrilia.hs.R;

/**
 * Desc: 贴图信息提供者
 */

public class StickerViewHolder extends MsgViewHolderBase {

    private ImageView stickerView;

    public StickerViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected void bindContentView() {
        // A missing attachment leaves the image from the previous bind in place.
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        String path = StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet());
        Log.i("sticker", "url =" + path);
        // Disk caching is turned off, so every bind fetches the source again, and a failed load
        // shows the default failed image.
        Glide.with(context)
                .load(path)
                .apply(new com.bumptech.glide.request.RequestOptions()
                        .error(R.drawable.nim_default_img_failed)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .into(stickerView);
    }

    @Override
    protected void inflateContentView() {
        stickerView = (ImageView) findViewById(R.id.message_item_sticker_image);
        // Caps the width at the same limit that thumbnail messages use, so large stickers cannot
        // exceed it.
        stickerView.setMaxWidth(MsgViewHolderThumbBase.getImageMaxEdge());
    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

}
