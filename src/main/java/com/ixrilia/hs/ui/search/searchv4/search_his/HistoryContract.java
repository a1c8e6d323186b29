/*
 * Defines what the search history screen shows (saved keywords, hot keywords and deletion
 * confirmations) and the presenter actions that load, delete one, or clear history.
 */
package com.ixrilia.hs.ui.search.searchv4.search_his;

import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.search.searchv4.model.SearchHotListVo;

import java.util.List;

public class HistoryContract {

    interface HistoryView extends BaseView {

        void showHistory(List<String> historyList);

        void showHotKeywords(List<SearchHotListVo> hotList);

        void onHistoryCleared();

        void onHistoryDeleted();
    }

    interface HistoryActions {

        void deleteHistory(String keyword);

        void clearHistory();

        void loadHistory();

        void loadHotKeywords();

    }
}
