/*
 * Callbacks for a blank search and for a search with its entered text.
 */
package com.ixrilia.hs.ui.search.searchv4;

public interface SearchListener {
    void onEmptySearch();

    void onSearch(String searchContent);
}
