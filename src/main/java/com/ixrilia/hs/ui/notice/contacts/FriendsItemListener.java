package com.ixrilia.hs.ui.notice.contacts;

import android.widget.ImageView;

/**
 * 联系人界面item的事件监听接口
 */

public interface FriendsItemListener {

    /**
     * item整体的点击事件
     *
     * @param pos        列表中的位置
     * @param sourceType 调用位置
     */
    void onItemClick(int pos, int sourceType);

    /**
     * 收藏点击事件
     *
     * @param pos        列表中的位置
     * @param agree      收藏图标
     * @param sourceType 调用位置
     */
    void onFavoriteToggle(int pos, ImageView agree, int sourceType);
}
