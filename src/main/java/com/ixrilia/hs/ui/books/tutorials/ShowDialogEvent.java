package com.ixrilia.hs.ui.books.tutorials;

/**
 * 书首页显示弹窗事件
 */
public class ShowDialogEvent {
}
