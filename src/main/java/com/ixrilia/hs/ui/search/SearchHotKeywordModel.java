package com.ixrilia.hs.ui.search;

/**
 * Answer of the hot keyword request of the old search page.
 */
public class SearchHotKeywordModel {
}
