/*
 * Lists store search results for a keyword in a ListView with an empty-state header that also
 * shows category data, paging through a SearchResultPresenter at 20 items per page. initSubViews
 * reads the arguments and requests page 1, and the presenter answers through showResult. That
 * method replaces or appends the items, then setupLoadMore enables load-more only while pages
 * remain and moves currentPage forward. The refresh layout's onRefreshBegin requests page 1 again
 * on reload, or the next page otherwise. A search analytics event is sent on the first page if the
 * tab is visible, and again whenever it becomes visible.
 */
package com.ixrilia.hs.ui.search.searchv4.search_result;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.util.Analytics;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.widget.SearchEmptyHeaderView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class HomeSearchResultFragment extends BaseFragment implements AdapterView.OnItemClickListener, SearchResultContract.MineView, SmoothRefreshLayout.OnRefreshListener {

    private ListView mListView;
    private SearchResultAdapter resultAdapter;
    private String keyWord; // 搜索关键字
    private SearchEmptyHeaderView emptyHeaderView;
    private SearchResultPresenter presenter;
    /**
     * The next page to request; setupLoadMore increases it after each result, and a reload resets
     * it to 1.
     */
    private int currentPage = 1;
    private boolean isHistory;
    private boolean isRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    public static HomeSearchResultFragment newInstance(String keyWord, boolean isHistory, boolean isRecommend) {
        Bundle args = new Bundle();
        args.putString("key_word", keyWord);
        args.putBoolean("is_history", isHistory);
        args.putBoolean("is_recommend", isRecommend);
        HomeSearchResultFragment fragment = new HomeSearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSubViews(View view) {
        mListView = (ListView) view.findViewById(R.id.lv_search_result);
        emptyHeaderView = new SearchEmptyHeaderView(getActivity());
        mListView.addHeaderView(emptyHeaderView);
        resultAdapter = new SearchResultAdapter(mActivity, null, R.layout.item_find_similar);
        mListView.setAdapter(resultAdapter);
        mListView.setOnItemClickListener(this);
        smoothRefreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHistory = bundle.getBoolean("is_history");
            isRecommend = bundle.getBoolean("is_recommend");
            keyWord = bundle.getString("key_word");
            // The presenter exists only when arguments were supplied, and onRefreshBegin returns
            // early without it.
            presenter = new SearchResultPresenter(this);
            presenter.loadSearchResult(keyWord, currentPage, 20, getUserVisibleHint());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        disableRefresh();
        Log.i("search_debug", "ResultFragment onResume isVisble " + isVisible() + " userhint " + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initSubViews creates the header, hence the null check. A
        // hidden empty header means results were found.
        if (getUserVisibleHint() && getActivity() != null && emptyHeaderView != null) {
            Log.i("search_debug", "ResultFragment setUserVisibleHint isVisble " + isVisible() + " userhint " + getUserVisibleHint());
            if (emptyHeaderView.isEmptyHeaderHidden()) {
                Analytics.trackSearch(getString(R.string.hen_store), keyWord, false, isHistory, isRecommend);
            } else {
                Analytics.trackSearch(getString(R.string.hen_store), keyWord, true, isHistory, isRecommend);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void showError(int state, int code, String errorMsg) {
        dismiss();
    }

    @Override
    public void showResult(SearchResultVo resultVo) {
        if (getActivity() == null) {
            return;
        }
        // A non-empty message marks an empty search. It shows the empty header and is also the
        // no-result flag sent to analytics.
        if (TextUtils.isEmpty(resultVo.getMessage())) {
            emptyHeaderView.setEmptyHeaderViewVisibility(View.GONE);
        } else {
            emptyHeaderView.setEmptyHeaderViewVisibility(View.VISIBLE);
            emptyHeaderView.setEmptyMessageSubTitle(R.string.search_empty_hen_store);
        }
        emptyHeaderView.setCategoryData(resultVo.getCatelist());
        // A response with null or no items leaves the list unchanged, even on page 1.
        if (resultVo.getItems() != null && resultVo.getItems().size() > 0) {
            if (currentPage == 1) {
                resultAdapter.replaceData(resultVo.getItems());
            } else {
                resultAdapter.appendData(resultVo.getItems());
            }
        }
        // Only the first page is reported, and only while the tab is visible.
        if (currentPage == 1 && getUserVisibleHint()) {
            LogUtil.i("search_debug", " store isHistory " + isHistory + " isRecommend " + isRecommend);
            Analytics.trackSearch(getString(R.string.hen_store), keyWord, !TextUtils.isEmpty(resultVo.getMessage()), isHistory, isRecommend);
        }
        setupLoadMore(resultVo.getTotal_pages());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The empty header sits at list position 0, so a tap at position 1 maps to item 0. A tap
        // on the header maps to -1 and is ignored.
        position = position - mListView.getHeaderViewsCount();
        if (position >= 0 && resultAdapter.getData() != null && resultAdapter.getData().size() > 0) {
            SearchResultVo.ResultBean resultBean = resultAdapter.getItem(position);
            LoginUtil.openGoodsDetail(mActivity, resultBean.getId(), resultBean.getCover());
        }

    }

    /**
     * Receives the total page count. Example with 3 pages: after page 1, 1 < 3 keeps load-more on
     * and currentPage becomes 2. After page 3, 3 >= 3 turns it off and currentPage becomes 4.
     */
    public void setupLoadMore(int total_count) {
        if (currentPage >= total_count) {
            smoothRefreshLayout.setDisableLoadMore(true);
        } else {
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        autoRefresh();
        currentPage++;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.i("search_debug", " HomeSearchResultFragment onDestroy");
        // Listeners are removed so the list and refresh layout stop calling into this destroyed
        // fragment.
        if (mListView != null) {
            mListView.setOnItemClickListener(null);
        }
        if (smoothRefreshLayout != null) {
            smoothRefreshLayout.setOnRefreshListener(null);
        }
    }

    @Override
    public void onRefreshBegin(boolean reload) {
        if (presenter == null) {
            return;
        }
        // A reload starts again at page 1, so showResult replaces the list rather than appending
        // to it.
        if (reload) {
            currentPage = 1;
        }
        presenter.loadSearchResult(keyWord, currentPage, 20, false);
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // Puts the refresh layout back to the content state after every refresh.
        if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }
}
