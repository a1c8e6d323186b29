/*
 * Shows a keyword's article search results as a paged vertical list, 20 items per request.
 * initViews builds the list, its loading footer and the empty-state text, then requests page 1 if
 * the arguments hold a non-empty keyword. After that, the scroll listener requests each later page
 * while currentPage has not passed totalPages. Each successful response fills or extends the
 * adapter and, through setTotalPage, stores the page count and advances currentPage. Searches are
 * reported to analytics for the first page and whenever the tab becomes visible.
 */
package com.ixrilia.hs.ui.search.searchv4.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.search.searchv4.adapter.ArticleAdapter;
import com.ixrilia.hs.ui.search.searchv4.model.SearchArticleModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.OnIndexChangedListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class SearchArticleFragment extends BaseFragment2 implements OnIndexChangedListener {
    /**
     * One-based page the next request asks for. It moves on only after a successful response, so a
     * failed page is requested again on a later scroll.
     */
    private int currentPage = 1;
    private ArticleAdapter articleAdapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private String keyword;
    private boolean isHistory;
    private boolean isRecommend;
    /**
     * Page count from the last response. It is 0 until one arrives, and a failure before that sets
     * it to currentPage.
     */
    private int totalPages;

    public static SearchArticleFragment newInstance(String keyword, boolean isHistory, boolean isRecommend) {
        Bundle bundle = new Bundle();
        bundle.putString("key_word", keyword);
        bundle.putBoolean("is_history", isHistory);
        bundle.putBoolean("is_recommend", isRecommend);
        SearchArticleFragment fragment = new SearchArticleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Acts only when the empty view sits in a FrameLayout. The view becomes a wrap-content label
     * centred horizontally and placed a quarter of the screen height down (480 for a screen height
     * of 1920), showing the empty-search message under an icon padded by 10 dp.
     */
    private void adjustEmptyView() {
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            params.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(params);
            emptyView.setText(R.string.search_empty_msg);
            emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(10.0F));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_seller_personal_empty, 0, 0);
        }
    }

    /**
     * The adapter starts with no data. Wrapping it in HeaderRecyclerAdapter lets the LoadingFooter
     * be attached, and the scroll listener reads and sets that footer's state.
     */
    @Override
    public void initViews(View view) {
        articleAdapter = new ArticleAdapter(getContext(), R.layout.item_article_list, null, Glide.with(this));
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(new HeaderRecyclerAdapter(articleAdapter));
        HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(activity));
        adjustEmptyView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHistory = bundle.getBoolean("is_history");
            isRecommend = bundle.getBoolean("is_recommend");
            keyword = bundle.getString("key_word");
            if (!TextUtils.isEmpty(keyword)) {
                loadData(keyword);
            }
        }
    }

    /**
     * A footer already in the Loading state means a request is running, so returning avoids asking
     * for the same page twice. Example: with 3 pages, the success of page 3 leaves currentPage at
     * 4, so the next scroll shows the end footer instead of requesting.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentPage <= totalPages) {
                LoadingFooterUtils.showFooter(activity, recyclerView, 20, LoadingFooter.State.Loading, null);
                loadData(keyword);
            } else {
                LoadingFooterUtils.showFooter(activity, recyclerView, 20, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Runs after each successful response. It records the server's page count, advances
     * currentPage and sets the footer back to Normal so that the scroll listener can start the
     * next request.
     */
    public void setTotalPage(int totalPage) {
        this.totalPages = totalPage;
        LogUtil.log("jiao", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        currentPage++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    public void loadData(final String keyword) {
        ShopApi.getInstance().searchArticles(keyword, currentPage, 20, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<SearchArticleModel>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // With no page count known yet, totalPages becomes currentPage, so a later scroll
                // retries this page instead of ending the list.
                if (totalPages == 0) {
                    totalPages = currentPage;
                }
                LoadingFooterUtils.showFooter(activity, recyclerView, 20, LoadingFooter.State.TheEnd, null);
            }

            @Override
            public void onSuccess(SearchArticleModel sampleResult) {
                if (getActivity() == null)
                    return;
                List<ArticleModel> items = sampleResult.getItems();
                if (items != null && sampleResult.getItems().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // Page 1 replaces the adapter contents and refreshes the list; later pages
                    // append.
                    if (currentPage == 1) {
                        articleAdapter.setData(sampleResult.getItems());
                        articleAdapter.notifyDataSetChanged();
                    } else {
                        articleAdapter.addData(sampleResult.getItems());
                    }
                } else {
                    // An empty later page keeps the results already shown; only an empty first
                    // page shows the empty view.
                    emptyView.setVisibility(currentPage == 1 ? View.VISIBLE : View.GONE);
                }
                // Reported only for the page-1 response and only while the tab is visible. A
                // non-empty response message sets the same third argument that setUserVisibleHint
                // derives from the empty view.
                if (currentPage == 1 && getUserVisibleHint()) {
                    AnalyticsUtil.trackSearch(getString(R.string.article),
                            SearchArticleFragment.this.keyword, !TextUtils.isEmpty(sampleResult.getMessage()), isHistory, isRecommend);
                }
                setTotalPage(sampleResult.getTotal_pages());
            }
        });
    }

    @Override
    public void onIndexChanged(int index) {

    }

    /**
     * Each time the tab becomes visible the search is reported again, with the third argument true
     * only while the empty view is showing. emptyView must already have been set by initViews.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && getActivity() != null) {
            if (emptyView.getVisibility() == View.GONE) {
                AnalyticsUtil.trackSearch(getString(R.string.article),
                        keyword, false, isHistory, isRecommend);
            } else {
                AnalyticsUtil.trackSearch(getString(R.string.article),
                        keyword, true, isHistory, isRecommend);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }
}
