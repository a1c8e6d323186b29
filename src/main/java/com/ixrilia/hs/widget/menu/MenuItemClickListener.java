package com.ixrilia.hs.widget.menu;

/**
 * Receives a clicked index. CommentOptionPopup sends fixed codes: 0 for report and 1 for delete.
 */
public interface MenuItemClickListener {

    /**
     * 点击事件
     * @param position 点击的位置
     */
    void onItemClick(int position);
}
