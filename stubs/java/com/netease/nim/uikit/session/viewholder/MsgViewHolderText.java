// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.session.emoji.MoonUtil;

/**
 * A text row; also used for messages no registered holder knows (their content, or a marker).
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = new TextView(context);
        bodyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        bodyTextView.setTextColor(Color.BLACK);
        bodyTextView.setMaxWidth((int) (ScreenUtil.screenWidth * 0.65f));
        int pad = ScreenUtil.dip2px(10);
        bodyTextView.setPadding(pad, pad, pad, pad);
        contentContainer.addView(bodyTextView);
    }

    @Override
    protected void bindContentView() {
        String text = getDisplayText();
        MoonUtil.identifyFaceExpressionAndATags(context, bodyTextView, text, 0);
    }

    protected String getDisplayText() {
        if (!TextUtils.isEmpty(message.getContent())) {
            return message.getContent();
        }
        return "[暂不支持的消息]";
    }
}
