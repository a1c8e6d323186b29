/*
 * Searches articles for a keyword, 20 per page, and shows them in a RecyclerView that has an
 * empty-result header and a loading footer. newInstance puts the keyword and source flags into the
 * arguments, and initSubViews reads them and loads page 1 when the keyword is non-empty. Each
 * successful response replaces the data (page 1) or appends it, then advancePage records the total
 * pages and moves currentPage forward. The endless scroll listener requests more pages while
 * currentPage does not exceed totalPages. A search analytics event is sent on the first page when
 * the tab is visible, and again whenever the tab becomes visible.
 */
package com.ixrilia.hs.ui.search.searchv4.search_result;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.service.ApiService;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.inventory.InventoryDelegate;
import com.ixrilia.hs.ui.inventory.InventoryModel;
import com.ixrilia.hs.util.ApiUrls;
import com.ixrilia.hs.util.ContextHolder;
import com.ixrilia.hs.util.Analytics;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.SearchEmptyHeaderView;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapterWrapper;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterHelper;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterHelper;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import rx.functions.Action0;

public class HomeSearchArticleFragment extends BaseFragment implements OnItemClickListener {

    private BaseRecyclerAdapter adapter;
    private RecyclerView mRecyclerView;

    private HeaderAdapterWrapper wrapperAdapter;
    private String keyWord;

    private boolean isHistory;
    private boolean isRecommend;

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    /**
     * The next page to request, starting at 1; it increases only after a successful response.
     */
    private int currentPage = 1;
    private SearchEmptyHeaderView emptyHeaderView;
    /**
     * Stays 0 until the first response arrives, so a scroll before then shows the end state.
     */
    private int totalPages;

    public static HomeSearchArticleFragment newInstance(String key, boolean isHistory, boolean isRecommend) {
        Bundle args = new Bundle();
        args.putString("key_word", key);
        args.putBoolean("is_history", isHistory);
        args.putBoolean("is_recommend", isRecommend);
        HomeSearchArticleFragment fragment = new HomeSearchArticleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSubViews(View view) {
        InventoryDelegate delegate = new InventoryDelegate(new ContextHolder(getActivity()));
        delegate.setFromSearch(true);
        adapter = new BaseRecyclerAdapter<Object>(getActivity(), null);
        // Items are drawn by the inventory delegate registered under this view type; onItemClick
        // casts them to SubjectsBean.
        adapter.addDelegate(ApiUrls.getType("inventory_list"), delegate);
        adapter.setOnItemClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        // The wrapper lets HeaderFooterHelper attach the footer and header below, so it has to be
        // set as the adapter first.
        wrapperAdapter = new HeaderAdapterWrapper(adapter);
        mRecyclerView.setAdapter(wrapperAdapter); // 设置adapter
        HeaderFooterHelper.setFooterView(mRecyclerView, new LoadingFooter(mActivity));
        emptyHeaderView = new SearchEmptyHeaderView(getActivity());
        HeaderFooterHelper.setHeaderView(mRecyclerView, emptyHeaderView);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHistory = bundle.getBoolean("is_history");
            isRecommend = bundle.getBoolean("is_recommend");
            keyWord = bundle.getString("key_word");
            // With no arguments or an empty keyword, nothing is requested and the list stays
            // empty.
            if (!TextUtils.isEmpty(keyWord)) {
                loadArticles(keyWord);
            }
        }

    }

    /**
     * Example: a first response with 3 pages sets totalPages to 3 and currentPage to 2. Scrolling
     * then loads pages 2 and 3, after which currentPage is 4, which exceeds 3, so the next scroll
     * shows TheEnd. The footer goes back to Normal so the listener can fire again.
     */
    public void advancePage(int totalPage) {
        totalPages = totalPage;
        LogUtil.i("search_debug", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        currentPage++;
        LoadingFooterHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
    }


    @Override
    public void onItemClick(int position) {
        // A position past the loaded data is ignored; otherwise the item's subject URL is passed
        // to ArticleSubjectActivity.
        if (adapter.getData().size() > position) {
            InventoryModel.SubjectsBean subjectListBean = (InventoryModel.SubjectsBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), ArticleSubjectActivity.class);
            LogUtil.d("wewewrwr" + subjectListBean.getSubjectUrl());
            intent.putExtra("url", subjectListBean.getSubjectUrl());
            startIntent(intent);
        }
    }

    public void loadArticles(String keyWord) {
        ApiService.getInstance().searchArticle(keyWord, currentPage, 20, new Action0() {
            @Override
            public void call() {

            }
        }, new ResponseCallback<SearchArticleModel>() {
            @Override
            public void onSuccess(SearchArticleModel searchArticle) {
                handleResult(searchArticle);
            }

            private void handleResult(SearchArticleModel searchArticle) {
                // A response that arrives after the fragment has left its activity is dropped,
                // since getString and the views need it.
                if (getActivity() == null) {
                    return;
                }
                // A non-empty message marks an empty search. It shows the empty header and is also
                // the "no result" flag sent to analytics.
                if (TextUtils.isEmpty(searchArticle.getMessage())) {
                    emptyHeaderView.setEmptyHeaderViewVisibility(View.GONE);
                } else {
                    emptyHeaderView.setEmptyHeaderViewVisibility(View.VISIBLE);
                    emptyHeaderView.setEmptyMessageSubTitle(R.string.search_empty_article);
                }
                // The first page replaces the data and redraws everything, and later pages are
                // appended.
                if (currentPage == 1) {
                    adapter.setData(searchArticle.getItems());
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(searchArticle.getItems());
                }
                // Only the first page is reported, and only while the tab is shown; hidden tabs
                // report later from setUserVisibleHint.
                if (currentPage == 1 && getUserVisibleHint()) {
                    LogUtil.i("search_debug", " article isHistory " + isHistory + " isRecommend " + isRecommend);
                    Analytics.trackSearch(getString(R.string.article), HomeSearchArticleFragment.this.keyWord, !TextUtils.isEmpty(searchArticle.getMessage()), isHistory, isRecommend);
                }
                advancePage(searchArticle.getTotal_pages());
            }

            @Override
            public void onFailure(int state, int code, String errorMsg) {
                // On failure the footer returns to Normal without advancing currentPage, so the
                // next scroll retries the same page.
                LoadingFooterHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("search_debug", "ArticleFragment onResume isVisble " + isVisible() + " userhint " + getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initSubViews, when emptyHeaderView is still null. A hidden
        // empty header means results were found, so the no-result flag is false.
        if (getUserVisibleHint() && getActivity() != null && emptyHeaderView != null) {
            LogUtil.i("search_debug", "ArticleFragment setUserVisibleHint isVisble " + isVisible() + " userhint " + getUserVisibleHint());
            if (emptyHeaderView.isEmptyHeaderHidden()) {
                Analytics.trackSearch(getString(R.string.article), keyWord, false, isHistory, isRecommend);
            } else {
                Analytics.trackSearch(getString(R.string.article), keyWord, true, isHistory, isRecommend);
            }
        }
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // While the footer is in Loading, further scroll triggers are ignored so the same page
            // is not requested twice.
            if (LoadingFooterHelper.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {

            } else {
                if (currentPage <= totalPages) {
                    // loading more
                    LoadingFooterHelper.setFooterViewState(mActivity, mRecyclerView, 20, LoadingFooter.State.Loading, null);
                    loadArticles(keyWord);
                } else {
                    // the end
                    LoadingFooterHelper.setFooterViewState(mActivity, mRecyclerView, 20, LoadingFooter.State.TheEnd, null);
                }
            }
        }
    };
}
