/*
 * Pairs the search screen's callbacks, which receive the decoded result, with the presenter call
 * that issues a paged, sorted search.
 */
package com.ixrilia.hs.ui.search.searchv4.contract;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;

public class SearchContract {

    public interface View2 extends BaseView {
        void onSearchSuccess(SearchResultVo vo);
    }

    public interface Presenter {
        void search(String keyword, String sortKeyWord, int page, int pageSize,boolean isShow);

    }
}
