package com.ixrilia.hs.widget.drag_label.listener;

import android.widget.TextView;

/**
 * Notified when a TextView's text expands or collapses, and when it is shown.
 */
public interface TextStateCallback {
    /**
     * 文字状态回调
     *
     * @param isExpand true被展开 false被缩小
     */
    void onTextStateChanged(boolean isExpand,TextView textView);

    /**
     * 显示文字内容时回调
     *
     * @param textView which you want to set text
     */
    void onTextShown( TextView textView);
}
