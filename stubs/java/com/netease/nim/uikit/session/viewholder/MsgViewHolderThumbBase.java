// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

/**
 * Rows that show a picture thumbnail (images, videos), sized between the min and max edge.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /** Longest edge of a thumbnail: 165/320 of the narrower screen side. */
    public static int getImageMaxEdge() {
        return (int) (165.0 / 320.0 * ScreenUtil.screenMin);
    }

    public static int getImageMinEdge() {
        return (int) (76.0 / 320.0 * ScreenUtil.screenMin);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        thumbnail = new ImageView(context);
        thumbnail.setAdjustViewBounds(true);
        thumbnail.setMaxWidth(getImageMaxEdge());
        thumbnail.setMaxHeight(getImageMaxEdge());
        thumbnail.setMinimumWidth(getImageMinEdge());
        thumbnail.setMinimumHeight(getImageMinEdge());
        contentContainer.addView(thumbnail);
    }

    @Override
    protected void bindContentView() {
        String source = null;
        if (message.getAttachment() instanceof FileAttachment) {
            FileAttachment attachment = (FileAttachment) message.getAttachment();
            source = attachment.getThumbPath();
            if (TextUtils.isEmpty(source)) {
                source = attachment.getUrl();
            }
        }
        if (TextUtils.isEmpty(source)) {
            thumbnail.setImageResource(R.drawable.nim_default_img_failed);
        } else {
            Glide.with(context).load(thumbFromSourceFile(source)).error(R.drawable.nim_default_img_failed).into(thumbnail);
        }
    }

    /** What Glide loads for the source (a path or url); videos give their first frame this way too. */
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
