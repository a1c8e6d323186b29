/*
 * Shows a paged list of people found for a search keyword, with an empty-result header above it
 * and a loading footer below it. initSubViews builds the list, reads the arguments and requests
 * page 1. Each successful response goes to handleResult, which replaces or appends rows, then to
 * updatePageInfo, which stores the page count and advances currentPage. The scroll listener
 * requests further pages while currentPage is at most totalPage, and a Loading footer state keeps
 * scroll events from starting a second request. Search analytics are reported for the first page,
 * and again each time the fragment becomes visible to the user.
 */
package com.ixrilia.hs.ui.search.searchv4.search_result;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.util.Analytics;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.SearchEmptyHeaderView;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapterWrapper;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterHelper;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterHelper;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import rx.functions.Action0;

/**
 * 搜索-用户列表
 */

public class HomeSearchRuthlessPeopleFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private SearchEmptyHeaderView emptyHeaderView;
    private UserListAdapter adapter;
    private HeaderAdapterWrapper wrapperAdapter;
    private String keyWord;
    /**
     * Number of the next page to request; it starts at 1 and only updatePageInfo increments it.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first successful response, so a scroll before then finds 1 > 0 and shows
     * TheEnd.
     */
    private int totalPage;
    /**
     * Sent as the request size and also passed to the footer helper.
     */
    private int pageSize = 10;
    private boolean isHistory;
    private boolean isRecommend;


    /**
     * The bundle keys here must match the ones initSubViews reads back.
     */
    public static HomeSearchRuthlessPeopleFragment newInstance(String keyWord, boolean isHistory, boolean
            isRecommend) {
        Bundle args = new Bundle();
        args.putString("key_word", keyWord);
        args.putBoolean("is_history", isHistory);
        args.putBoolean("is_recommend", isRecommend);
        HomeSearchRuthlessPeopleFragment fragment = new HomeSearchRuthlessPeopleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initSubViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);

        emptyHeaderView = new SearchEmptyHeaderView(getActivity());

        adapter = new UserListAdapter(getContext(), R.layout.item_user_follow_product_channel, null);
        wrapperAdapter = new HeaderAdapterWrapper(adapter);
        mRecyclerView.setAdapter(wrapperAdapter);

        // The footer and header are added after the wrapper is set as the adapter; the header is
        // the empty-result view.
        HeaderFooterHelper.addFooterView(mRecyclerView, new LoadingFooter(mActivity));
        HeaderFooterHelper.addHeaderView(mRecyclerView, emptyHeaderView);

        //初始化数据
        Bundle bundle = getArguments();
        // Without arguments no request is made and the list stays empty.
        if (bundle != null) {
            isHistory = bundle.getBoolean("is_history");
            isRecommend = bundle.getBoolean("is_recommend");
            keyWord = bundle.getString("key_word");
            loadSearchData(keyWord);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i("hs_debug", "ResultFragment onResume isVisble " + isVisible() +" userhint "+getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before initSubViews has run, so the null check skips tracking until
        // the views exist. A result counts as found when the empty header is hidden.
        if (getUserVisibleHint() && getActivity()!=null && emptyHeaderView != null) {
            LogUtil.i("hs_debug", "PeopelFragment setUserVisibleHint isVisble " + isVisible() + " userhint " + getUserVisibleHint());
            if (emptyHeaderView.isEmptyViewShowing()) {
                Analytics.trackSearchResult(getString(R.string.hen_people), keyWord, false, isHistory, isRecommend);
            } else {
                Analytics.trackSearchResult(getString(R.string.hen_people), keyWord, true, isHistory, isRecommend);
            }
        }
    }

    /**
     * Requests currentPage for the keyword. An error sets the footer back to Normal, and currentPage is
     * not advanced on failure.
     */
    public void loadSearchData(final String keyword) {
        ApiClient.getInstance().searchPeople(keyword, currentPage, pageSize
                , new Action0() {
                    @Override
                    public void call() {

                    }
                }, new ResponseCallback<SearchRuthlessPeopleModel>() {
                    @Override
                    public void onError(int code, int status, String msg) {
                        LoadingFooterHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onSuccess(SearchRuthlessPeopleModel resultBean) {
                        handleResult(resultBean);
                    }

                    public void handleResult(SearchRuthlessPeopleModel result) {

                        // Drops the response if the fragment is no longer attached to an activity.
                        if (getActivity() == null) return;
                        // A non-empty message in the result means nothing was found, so the empty
                        // header is shown with the seller-empty subtitle.
                        if (TextUtils.isEmpty(result.getMessage())) {
                            emptyHeaderView.setEmptyHeaderViewVisibility(View.GONE);
                        } else {
                            emptyHeaderView.setEmptyHeaderViewVisibility(View.VISIBLE);
                            emptyHeaderView.setEmptyMessageSubTitle(R.string.search_empty_seller);
                        }
                        // Page 1 replaces the rows and refreshes the whole list, while later pages
                        // are appended.
                        if (currentPage == 1) {
                            adapter.setData(result.getItems());
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.addData(result.getItems());
                        }
                        // Page 1 is tracked here only if the fragment is already visible;
                        // otherwise setUserVisibleHint tracks it when the user switches to it.
                        if (currentPage == 1 && getUserVisibleHint()) {
                            LogUtil.i("hs_debug", " people isHistory " + isHistory + " isRecommend " + isRecommend);
                            Analytics.trackSearchResult(getString(R.string.hen_people), keyword, TextUtils.isEmpty(result.getMessage()), isHistory, isRecommend);
                        }
                        updatePageInfo(result.getTotal_pages());
                    }

                });
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A request is still in flight, so this scroll event is ignored.
            if (LoadingFooterHelper.getFooterViewState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            // For example, if total_pages is 3, pages 1 to 3 load as currentPage goes 2, 3, 4, and
            // the next scroll finds 4 > 3 and shows TheEnd.
            if (currentPage <= totalPage) {
                LoadingFooterHelper.setFooterViewState(mActivity, mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                loadSearchData(keyWord);
            } else {
                LoadingFooterHelper.setFooterViewState(mActivity, mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Called only on success, after the rows are set, so a failed page is requested again on the
     * next scroll.
     */
    public void updatePageInfo(int totalPage) {
        this.totalPage = totalPage;
        LogUtil.i("hs_debug", "calculatePage currentPage " + currentPage + " totalPage " + this.totalPage);
        currentPage++;
        // Clearing the Loading state lets the next onLoadNextPage pass its guard.
        LoadingFooterHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
    }
}
