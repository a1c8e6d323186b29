package com.ixrilia.hs.ui.books.book_list;

/**
 * <P>类的描述： 分享回调</P>
 */

public interface OnShareClickListener {
    /**
     * 点击分享
     * @param id 书单ID
     * @param title 标题
     * @param content 描述内容
     * @param coverUrl 封面图地址，用于构造缩略图
     */
    void onShareClick(int id, int position, String title, String content, String coverUrl);
}
