/*
 * Shows product search results for one keyword in a two-column grid that loads more pages as the
 * user scrolls. Above the grid sit a row of matching categories and four sort tabs: composite,
 * sales, new and price. The arguments supply the keyword and flags, and initViews builds the lists
 * and runs the first search. Every tab tap and scroll page goes through loadResults, which maps
 * the sort to a server key and calls the presenter. Replies arrive in onSearchSuccess, which fills
 * or extends the grid, estimates whether another page exists and advances currentPage through
 * calculatePage. isLoading blocks overlapping page requests until a reply or an error clears it.
 */
package com.ixrilia.hs.ui.search.searchv4.result;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.search.searchv4.adapter.SearchResultAdapter;
import com.ixrilia.hs.ui.search.searchv4.contract.CategoryAdapter;
import com.ixrilia.hs.ui.search.searchv4.contract.SearchContract;
import com.ixrilia.hs.ui.search.searchv4.contract.SearchPresenter;
import com.ixrilia.hs.ui.search.searchv4.model.SearchResultVo;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.SearchEmptyHeaderView;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 搜索结果界面
 */

public class SearchResultFragment extends BaseFragment2 implements SearchContract.View2 {

    private static final String IS_HISTORY = "is_history";
    private static final String IS_RECOMMEND = "is_recommend";
    private static final String KEY_WORD = "key_word";

    private CustomTextView tvComposite;
    private CustomTextView tvSales;
    private CustomTextView tvNewProduct;
    private CustomTextView tvProductPrice;
    private View channelView;
    private ImageView sortLabelIcon;//右边的升序和降序那个图标
    private RecyclerView categoryRecyclerView;
    private RecyclerView resultRecyclerView;
    private CategoryAdapter categoryAdapter;
    private SearchResultAdapter guessLikeAdapter;
    private SearchEmptyHeaderView emptyHeaderView;
    private HeaderRecyclerAdapter headerFooterAdapter;


    private String keyWord;//搜索关键词
    private boolean isLoading; //避免多次重复加载
    private boolean isHistory; //是否是历史记录
    private boolean isRecommend; //是否是推荐
    /**
     * 1 is composite, 2 sales, 3 newest and 4 price; 0 means no sort yet, which lets the next
     * loadResults pass its repeat check even for type 1.
     */
    private int sortType;//排序类型（综合评分还是销量）
    /**
     * Matters only for price, where 1 is high to low and 2 is low to high; the other tabs store 1.
     */
    private int sortOrder;//排序方法
    /**
     * This is an estimate, not a count from the server: onSearchSuccess sets it to currentPage
     * after a short page, or to one more after a full page.
     */
    private int totalPage;
    /**
     * The number of the next page to request; calculatePage bumps it after each successful reply,
     * so it is 2 once page 1 has loaded.
     */
    private int currentPage = 1;
    /**
     * Set to 1 after a reply with an empty message and to 2 after one with a message; in state 2
     * the empty-result header is row 0 and spans both grid columns.
     */
    private int searchStatus;
    private SearchPresenter presenter;

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            // More pages remain while currentPage <= totalPage. After a full first page,
            // currentPage 2 and totalPage 2 fetch page 2. After a short one, currentPage 2 is
            // above totalPage 1, so the end footer is shown instead.
            if (currentPage <= totalPage) {
                if (isLoading) {
                    return;
                }
                isLoading = true;
                loadResults(sortType, sortOrder, false, true);
            } else {
                LoadingFooterUtils.showFooter(activity, resultRecyclerView, 20,
                        LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Used after a failed page-2 request. With totalPage equal to currentPage (2), calculatePage
     * picks the Normal footer and moves currentPage to 3, so the next scroll finds 3 > 2 and shows
     * the end footer.
     */
    private void syncTotalPage() {
        totalPage = currentPage;
        calculatePage();
    }

    /**
     * initViews reads these arguments back; if the fragment has no arguments, the presenter is
     * never created and no search runs.
     */
    public static SearchResultFragment newInstance(String keyWord, boolean isHistory, boolean isRecommend) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_WORD, keyWord);
        bundle.putBoolean(IS_HISTORY, isHistory);
        bundle.putBoolean(IS_RECOMMEND, isRecommend);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void loadResults(int sortType, int sortOrder, boolean needShowLoading, boolean isLoadMore) {
        // A repeat tap on the active tab is skipped. Price is exempt because each tap flips its
        // direction, and paging is exempt because it reuses the current sort.
        if (sortType == this.sortType && sortType != 4 && !isLoadMore) {// 避免重复加载
            return;
        }

        // The price tab stays disabled until onSearchSuccess or showErrorMessage enables it again.
        if (sortType == 4) {
            tvProductPrice.setEnabled(false);//设置不可点击，价格排序时
        }

        updateSortTabs(sortType, sortOrder);

        // A new sort restarts at page 1 with totalPage 0; paging keeps the counters that
        // calculatePage left.
        if (!isLoadMore) {
            currentPage = 1;
            totalPage = 0;
        }


        String sortKey;
        // Price picks high to low for order 1 and low to high for any other order; an unknown type
        // falls back to composite.
        switch (sortType) {
            case 1://综合
                sortKey = "sort_by_zonghe";
                break;
            case 2://销量
                sortKey = "sort_by_xiaoliang";
                break;
            case 3://更新时间、新品
                sortKey = "post_modified";
                break;
            case 4: {//价格
                if (sortOrder == 1) {//价格高到低
                    sortKey = "sort_by_jiage_gao";
                } else {//价格低到高
                    sortKey = "sort_by_jiage_di";
                }
                break;
            }
            default:
                sortKey = "sort_by_zonghe";
                break;
        }

        // Page size 20 must match the 20 that onSearchSuccess uses to judge whether another page
        // exists. The sort is stored only after the request, so the repeat check above always
        // compares against the previous sort.
        presenter.search(keyWord, sortKey, currentPage, 20, needShowLoading);
        this.sortType = sortType;
        this.sortOrder = sortOrder;
    }

    /**
     * 更新AppBarLayout的偏移模式
     */
    private void updateAppBarScroll() {
        // When categories are visible, the row scrolls off with the content until it has fully
        // exited; when they are hidden, its scroll flags are cleared. The params are set back so
        // the new flags take effect.
        AppBarLayout.LayoutParams childViewLayoutParams = (AppBarLayout.LayoutParams) categoryRecyclerView.getLayoutParams();
        if (categoryRecyclerView.getVisibility() == View.VISIBLE) {
            childViewLayoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                    AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        } else {
            //不需要滚动
            childViewLayoutParams.setScrollFlags(0);
        }
        categoryRecyclerView.setLayoutParams(childViewLayoutParams);
    }

    @Override
    public void showLoading() {
        // Shows a non-cancelable dialog; SearchPresenter calls this only for requests made with
        // the loading flag.
        showLoadingDialogCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    public void initViews(View contentView) {


        bindViews(contentView);

        RequestManager glideManager = Glide.with(this);

        // Both adapters start with null data and are filled by onSearchSuccess.
        categoryAdapter = new CategoryAdapter(getContext(), R.layout.item_header_search_category, null, glideManager);

        // Category items are spaced 18 dp horizontally and 8 dp vertically, converted to pixels.
        int leftItemSpace = DensityUtil.dp2px(18.f);
        int topItemSpace = DensityUtil.dp2px(8.f);

        categoryRecyclerView = (RecyclerView) contentView.findViewById(R.id.horizontal_recycler_view);
        categoryRecyclerView.setHasFixedSize(true);
        categoryRecyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        categoryRecyclerView.setAdapter(categoryAdapter);
        categoryRecyclerView.addItemDecoration(new SpacingItemDecoration(leftItemSpace, topItemSpace, 0, 0));


        resultRecyclerView = (RecyclerView) contentView.findViewById(R.id.lv_search_result);
        emptyHeaderView = new SearchEmptyHeaderView(getActivity());
        resultRecyclerView.setLayoutManager(createLayoutManager());

        resultRecyclerView.setHasFixedSize(true);
        resultRecyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dp2px(15.0f)));
        resultRecyclerView.addOnScrollListener(scrollListener);

        guessLikeAdapter = new SearchResultAdapter(getContext(), R.layout.item_guess_like, null, glideManager);
        // The result adapter is wrapped so the empty-result header and the loading footer can sit
        // around it; createLayoutManager counts these extra rows when it sizes spans.
        headerFooterAdapter = new HeaderRecyclerAdapter(guessLikeAdapter);
        resultRecyclerView.setAdapter(headerFooterAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            isHistory = bundle.getBoolean(IS_HISTORY);
            isRecommend = bundle.getBoolean(IS_RECOMMEND);
            keyWord = bundle.getString(KEY_WORD);
            // Composite is the starting sort. The footer is added before the first search so
            // calculatePage has a footer to update. The loading dialog appears only if the
            // fragment is visible to the user.
            tvComposite.setSelected(true);

            LoadingFooter mLoadingFooter = new LoadingFooter(getContext());
            HeaderFooterUtils.addFooter(resultRecyclerView, mLoadingFooter);

            presenter = new SearchPresenter(this);
            loadResults(1, 1, getUserVisibleHint(), false);
        }


    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /****************************************************************************************************
     **************************************  分页相关的方法start  ********************************************
     ****************************************************************************************************/

    /**
     * 每次请求结束后对使用，不管请求成功还是失败
     */
    public void calculatePage() {
        LogUtil.print("lumo", "calculatePage mCurrentPage=" + currentPage + " mTotalPage=" + totalPage);
        // The footer shows Loading when more pages are expected and Normal otherwise, then
        // currentPage advances. For example, a full page 1 sets totalPage to 2, so 1 < 2 gives
        // Loading and currentPage becomes 2.
        if (currentPage >= totalPage) {
            LoadingFooterUtils.setFooterState(resultRecyclerView, LoadingFooter.State.Normal);
        } else {
            LoadingFooterUtils.setFooterState(resultRecyclerView, LoadingFooter.State.Loading);
        }

        currentPage = currentPage + 1;
    }


    public GridLayoutManager createLayoutManager() {
        // Two columns: each row takes one column, except the empty-result header and a footer in
        // the Loading or TheEnd state, which span both.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                //说明没有找到搜索结果
                if (searchStatus == 2 && position == 0) {
                    return 2;
                }

                // When there are no results, every row, the footer included, takes one column.
                if (guessLikeAdapter.getData() == null || guessLikeAdapter.getData().size() <= 0) {
                    return 1;
                }

                int headSize = headerFooterAdapter.getHeaderViewsCount();
                int footerSize = headerFooterAdapter.getFooterViewsCount();
                int lastItemCount = guessLikeAdapter.getData().size() - 1;

                //需要判断header和footer view
                int count = lastItemCount + headSize + footerSize;
                Log.i("lumo", "createGridLayoutManager position=" + position + " count=" + count);
                if (count == position) {//footer占几列，和footer是否加载更多有关
                    LoadingFooter.State status = LoadingFooterUtils.getFooterState(resultRecyclerView);
                    Log.i("lumo", "createGridLayoutManager status=" + status);
                    if (status == LoadingFooter.State.Loading || status == LoadingFooter.State.TheEnd) {
                        return 2;
                    }
                    return 1;
                }
                return 1;
            }
        });

        return layoutManager;
    }

    /****************************************************************************************************
     **************************************  分页相关的方法end  ********************************************
     ****************************************************************************************************/


    public void bindViews(View parent) {
        tvComposite = (CustomTextView) parent.findViewById(R.id.tv_composite);
        tvSales = (CustomTextView) parent.findViewById(R.id.tv_sales);
        tvNewProduct = (CustomTextView) parent.findViewById(R.id.tv_new_product);
        tvProductPrice = (CustomTextView) parent.findViewById(R.id.tv_product_price);
        sortLabelIcon = (ImageView) parent.findViewById(R.id.iv_sort_label);
        channelView = parent.findViewById(R.id.channel_view);
        // The channel bar stays hidden until a reply with an empty message shows it; the four sort
        // tabs and the arrow icon are made visible here.
        channelView.setVisibility(View.GONE);

        tvComposite.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvNewProduct.setVisibility(View.VISIBLE);
        tvProductPrice.setVisibility(View.VISIBLE);
        sortLabelIcon.setVisibility(View.VISIBLE);

        // The tab clicks are routed to this fragment's onClick.
        tvComposite.setOnClickListener(this);
        tvSales.setOnClickListener(this);
        tvNewProduct.setOnClickListener(this);
        tvProductPrice.setOnClickListener(this);

    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_composite://综合
                loadResults(1, 1, true, false);
                AnalyticsUtil.trackClick(getString(R.string.page_category_post),getString(R.string.composite));
                break;
            case R.id.tv_sales://销量
                loadResults(2, 1, true, false);
                AnalyticsUtil.trackClick(getString(R.string.page_category_post),getString(R.string.sales));
                break;
            case R.id.tv_new_product://新品
                loadResults(3, 1, true, false);
                AnalyticsUtil.trackClick(getString(R.string.page_category_post),getString(R.string.new_product));
                break;
            case R.id.tv_product_price://最新的排序方式：sortType=4表示价格排序， orderType=2表示由小到大， orderType=1表示由大到小
                // The first price tap sorts low to high (2), and later price taps flip between 2
                // and 1. The other tabs store order 1, so a price tap right after them also gives
                // low to high.
                if (sortOrder == 0) {
                    loadResults(4, 2, true, false);
                } else {
                    loadResults(4, sortOrder == 1 ? 2 : 1, true, false);
                }
                AnalyticsUtil.trackClick(getString(R.string.page_category_post),getString(R.string.price));
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The scroll listener is removed only if initViews has set up the grid.
        if (resultRecyclerView != null) {
            resultRecyclerView.removeOnScrollListener(scrollListener);
        }
    }


    @Override
    public void onSearchSuccess(SearchResultVo vo) {
        // isLoading is cleared before the activity check, so a reply that arrives after the
        // fragment is detached does not leave paging blocked.
        isLoading = false;
        if (getActivity() == null) {
            return;
        }

        // Analytics records the search only for the first page while the fragment is visible; the
        // found flag is true when the message is empty.
        if (currentPage == 1 && getUserVisibleHint()) {
            AnalyticsUtil.trackSearch(getString(R.string.hen_store), keyWord, TextUtils.isEmpty(vo.getMessage()), isHistory, isRecommend);
        }
        // An empty message means results were found, so the channel bar shows and the header is
        // removed. Otherwise the empty-result header is added and the grid spans it across both
        // columns.
        if (TextUtils.isEmpty(vo.getMessage())) {
            searchStatus = 1;
            channelView.setVisibility(View.VISIBLE);
            HeaderFooterUtils.removeHeader(resultRecyclerView);
        } else {
            searchStatus = 2;
            channelView.setVisibility(View.GONE);
            HeaderFooterUtils.addHeader(resultRecyclerView, emptyHeaderView);
            emptyHeaderView.setVisibility(View.VISIBLE);
            emptyHeaderView.setEmptyHeaderViewVisibility(View.VISIBLE);
            emptyHeaderView.setEmptyMessageSubTitle(R.string.search_empty_hen_store);
        }

        //直接设置分类icon
        if (vo.getCatelist() == null || vo.getCatelist().size() <= 0) {
            categoryRecyclerView.setVisibility(View.GONE);
        } else {
            categoryRecyclerView.setVisibility(View.VISIBLE);
            categoryAdapter.setData(vo.getCatelist());
        }


        updateAppBarScroll();

        //清除历史数据，记得是已经存在list中的数据
        if (currentPage == 1) {
            guessLikeAdapter.setData(vo.getItems());
            resultRecyclerView.stopScroll();
            //自动显示到最顶部
            resultRecyclerView.scrollToPosition(0);
        } else {
            guessLikeAdapter.addData(vo.getItems());
        }

        // A page with fewer than 20 items, or none, is taken as the last one, and a full page
        // assumes one more. For example, currentPage 3 with 20 items sets totalPage 4.
        if ((vo.getItems() == null) || (vo.getItems().size() < 20)) {
            totalPage = currentPage;
        } else {
            totalPage = currentPage + 1;
        }


        calculatePage();
        // Re-enables the price tab that loadResults disabled for a price sort.
        tvProductPrice.setEnabled(true);

    }

    @Override
    public void showErrorMessage(int responseCode, int responseFlag, String msg) {
        dismiss();
        tvProductPrice.setEnabled(true);
        isLoading = false;
        // A failed request leaves currentPage unchanged, so a later scroll asks for the same page
        // again. Only a failed page 2 ends paging, through syncTotalPage, which runs on the UI
        // thread.
        if (currentPage == 2 && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    syncTotalPage();
                }
            });
        }
    }

    public void updateSortTabs(int sortType, int sortOrder) {
        // All tabs and the arrow are reset first, so type 0 leaves none selected. Only price shows
        // an arrow: ascending for order 2, descending for any other order.
        tvComposite.setSelected(false);
        tvNewProduct.setSelected(false);
        tvProductPrice.setSelected(false);
        tvSales.setSelected(false);
        sortLabelIcon.setImageResource(R.drawable.ic_black_none);

        if (sortType == 1) {//综合
            tvComposite.setSelected(true);
        } else if (sortType == 2) {//销量
            tvSales.setSelected(true);
        } else if (sortType == 3) {//更新时间
            tvNewProduct.setSelected(true);
        } else if (sortType == 4) {//价格
            tvProductPrice.setSelected(true);
            if (sortOrder == 2) {//升序
                sortLabelIcon.setImageResource(R.drawable.ic_white_asc);
            } else {//降序
                sortLabelIcon.setImageResource(R.drawable.ic_white_desc);
            }
        }
    }


    /**
     * 分别是关键词，是否是历史，是否是推荐
     */
    public void refreshKeyword(String keyWord, boolean isHistory, boolean isRecommend, int from) {
        this.keyWord = keyWord;
        this.isHistory = isHistory;
        this.isRecommend = isRecommend;
        // Setting isLoading keeps scrolling from requesting more pages before the new first page
        // arrives. A sortType of 0 lets loadResults pass its repeat check, and the sort returns to
        // composite.
        this.isLoading = true;
        this.sortType = 0;
        loadResults(1, 1, getUserVisibleHint(), false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible after its views exist, the current search is
        // reported again; the found flag is false when the empty header reports itself shown.
        if (getUserVisibleHint() && getActivity() != null && emptyHeaderView != null) {
            if (emptyHeaderView.isEmptyHeaderShown()) {
                AnalyticsUtil.trackSearch(getString(R.string.hen_store), keyWord, false, isHistory, isRecommend);
            } else {
                AnalyticsUtil.trackSearch(getString(R.string.hen_store), keyWord, true, isHistory, isRecommend);
            }
        }
    }
}
