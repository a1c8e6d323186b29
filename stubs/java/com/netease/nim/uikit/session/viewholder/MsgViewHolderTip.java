// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.Map;

/**
 * A centred tip row: the content, else the remote extension's "content".
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = new TextView(context);
        notificationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        notificationTextView.setTextColor(Color.GRAY);
        int pad = ScreenUtil.dip2px(6);
        notificationTextView.setPadding(pad, pad / 2, pad, pad / 2);
        contentContainer.addView(notificationTextView);
    }

    @Override
    protected void bindContentView() {
        String text = message.getContent();
        if (TextUtils.isEmpty(text)) {
            Map<String, Object> ext = message.getRemoteExtension();
            Object content = ext == null ? null : ext.get("content");
            text = content == null ? "" : content.toString();
        }
        notificationTextView.setText(text);
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
