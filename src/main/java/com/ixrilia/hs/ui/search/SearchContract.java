/*
 * Interfaces linking the search view and presenter: the presenter loads hot keywords or a page of
 * results, and the view receives each resulting model.
 */
package com.ixrilia.hs.ui.search;

import com.ixrilia.hs.base.BaseView;

public class SearchContract {


    interface SearchViewApi extends BaseView {
        void onHotKeywordsLoaded(SearchHotKeywordModel model);
        void onSearchResultLoaded(SearchResultModel model);
    }

    interface SearchPresenterApi {
        void loadHotKeywords();
        void search(String keyword,int pageIndex, int pageSize);
    }

}
