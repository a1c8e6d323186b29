/*
 * Callback pair, each handed the affected TagInfo, for when a tag drag starts and ends.
 */
package com.ixrilia.hs.widget.drag_label.listener;

import com.ixrilia.hs.widget.drag_label.TagInfo;

public interface TagDragCallback {

    /**
     * 拖拽开始时调用
     */
    void onTagDragStart(TagInfo tag);

    /**
     *  ChildView 拖拽位置移动停止后调用
     */
    void onTagDragEnd(TagInfo tag);
}
