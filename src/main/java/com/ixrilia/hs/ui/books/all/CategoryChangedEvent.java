package com.ixrilia.hs.ui.books.all;

/**
 * <P>类的描述： 全部列表-分类发生变化事件</P>
 */

public class CategoryChangedEvent {
}
