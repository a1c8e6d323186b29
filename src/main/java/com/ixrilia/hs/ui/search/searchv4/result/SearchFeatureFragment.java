/*
 * Shows a keyword's feature search results as a paged vertical list, 20 items per request.
 * initViews sets up the list and the empty-state text and calls loadFeatures for page 1. The
 * scroll listener calls it again for each later page while currentPage is at most totalPages. A
 * successful response fills or extends the adapter, stores the page count and calls calculatePage
 * to advance currentPage and reset the footer to Normal. The loading footer is attached only after
 * the first page comes back with items.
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
import com.ixrilia.hs.ui.search.searchv4.adapter.SearchFeatureAdapter;
import com.ixrilia.hs.ui.search.searchv4.model.SearchFeatureModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;

import java.util.List;

import rx.functions.Action0;

public class SearchFeatureFragment extends BaseFragment2 {
    /**
     * One-based page the next request asks for, advanced only on success.
     */
    private int currentPage = 1;
    /**
     * Starts at 1 so that page 1 counts as within range before any response has given the real
     * count.
     */
    private int totalPages = 1;
    private SearchFeatureAdapter featureAdapter;
    private TextView emptyView;
    private RecyclerView recyclerView;
    private String keyword;
    private boolean isHistory;
    private boolean isRecommend;

    /**
     * A footer in the Loading state means a request is still running, so no second one is started.
     * Example: once page 2 of 2 succeeds, currentPage is 3, which exceeds totalPages, so the end
     * footer is shown instead of a request.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            LogUtil.log("jiao", "onScrollListener state= " + state);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentPage <= totalPages) {
                LoadingFooterUtils.showFooter(activity, recyclerView, 20,
                        LoadingFooter.State.Loading, null);
                loadFeatures();
            } else {
                LoadingFooterUtils.showFooter(activity, recyclerView, 20,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * No request is made for an empty or missing keyword, which covers initViews calling this
     * without its own check.
     */
    private void loadFeatures() {
        if (TextUtils.isEmpty(keyword))
            return;
        ShopApi.getInstance().searchFeatures(keyword, currentPage, 20, new Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<SearchFeatureModel>() {
            @Override
            public void onApiError(int errorCode, int subErrorCode, String errorMessage) {
                // On failure currentPage and totalPages keep their values, and the footer shows
                // the end state.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LoadingFooterUtils.showFooter(activity, recyclerView, 20,
                        LoadingFooter.State.TheEnd, null);
            }

            @Override
            public void onSuccess(SearchFeatureModel sampleResult) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                List<SearchFeatureModel.SearchFeatureListModel> items = sampleResult.getItems();
                if (items != null && sampleResult.getItems().size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The footer is added here rather than in initViews, so an empty first page
                    // leaves the list without one. Page 1 replaces the adapter data and later
                    // pages append.
                    if (currentPage == 1) {
                        HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(getContext()));
                        featureAdapter.setData(sampleResult.getItems());
                    } else {
                        featureAdapter.addData(sampleResult.getItems());
                    }
                } else {
                    // An empty later page keeps the earlier results and hides the empty view.
                    emptyView.setVisibility(currentPage == 1 ? View.VISIBLE : View.GONE);
                }
                // The server's page count replaces the initial 1 before calculatePage moves on to
                // the next page.
                totalPages = sampleResult.getTotal_pages();
                calculatePage();
            }
        });
    }

    /**
     * Stores the keyword and both flags under the keys that initViews reads back.
     */
    public static SearchFeatureFragment newInstance(String keyword, boolean isHistory, boolean isRecommend) {
        Bundle bundle = new Bundle();
        bundle.putString("key_word", keyword);
        bundle.putBoolean("is_history", isHistory);
        bundle.putBoolean("is_recommend", isRecommend);
        SearchFeatureFragment fragment = new SearchFeatureFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Applies only when the empty view sits in a FrameLayout. The view becomes a wrap-content
     * label centred horizontally a quarter of the screen height down, showing the empty-search
     * message under an icon padded by 10 dp.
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

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);
        featureAdapter = new SearchFeatureAdapter(getContext(), R.layout.item_search_feature, null, Glide.with(this));
        recyclerView.setAdapter(new HeaderRecyclerAdapter(featureAdapter));
        adjustEmptyView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHistory = bundle.getBoolean("is_history");
            isRecommend = bundle.getBoolean("is_recommend");
            keyword = bundle.getString("key_word");
            loadFeatures();
        }
    }

    /**
     * Called after each successful response. Setting the footer back to Normal is what lets the
     * scroll listener start the next request.
     */
    public void calculatePage() {
        LogUtil.log("jiao", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        currentPage++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }
}
