/*
 * Shows a two-column grid of related goods under a sort header (composite, sales, newest, price)
 * and loads more pages as the user scrolls. The first list comes from setRelatedGoods,
 * setDataAndRefresh or saved state, and refreshData renders it without a request. Sort clicks and
 * the scroll listener call requestGoods, which fetches 20 items for the current sortKey and page.
 * page and totalPage are shared by requestGoods, refreshData, advancePage and the scroll listener:
 * page moves forward after each render, and totalPage only runs ahead of it when a full page of 20
 * came back. requestSeq makes sure that only the newest request's reply touches the list.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

@SensorsDataIgnoreTrackAppViewScreen
public class RelatedGoodsFragment extends BaseFragment2 {

    private RecyclerView recyclerView;
    private HeaderRecyclerAdapter headerAdapter;
    private RelatedGoodsAdapter adapter;
    private TextView emptyView;
    private View headerView;

    private ImageView sortLabelView;
    private CustomTextView salesView, compositeView, newProductView, priceView;
    private LoadingFooter footer;
    private List<ProductDetailModel.RelatedGoodsBean> relatedGoods;
    private long goodsId;
    private int page = 1, totalPage;
    private boolean loading;
    /**
     * Incremented for every request; each callback compares it with the value it captured, so
     * replies to older requests (for example a slow page after a sort change) are dropped.
     */
    private int requestSeq;

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initViews(View view) {

    }

    /**
     * On error the footer goes back to Normal and page is left unchanged, so the next scroll
     * retries the same page. On success page 1 replaces the adapter data and later pages append;
     * null or empty data leaves the grid untouched. Example: page 2 returns 20 items, so totalPage
     * becomes 3 and advancePage makes page 3, which the next scroll loads; if it returns 7 items,
     * totalPage becomes 2, page becomes 3, and the next scroll shows TheEnd.
     */
    private void requestGoods(final boolean showLoading) {
        final int seq = ++requestSeq;
        // The page size of 20 here matches the >= 20 checks that decide whether another page may
        // exist.
        ShopApi.getInstance().requestRelatedGoods(goodsId, 0, sortKey, page, 20, new Action0() {
            @Override
            public void call() {
                if (showLoading) {
                    // The dialog is only shown for header sort clicks; scroll loads pass false and
                    // rely on the footer's Loading state instead.
                    showLoadingDialogSafely();
                }
            }
        }, new HttpSubscriber<List<ProductDetailModel.RelatedGoodsBean>>() {
            @Override
            public void onApiError(int code, int subCode, String message) {
                if (seq != requestSeq) {
                    return;
                }
                dismiss();
                loading = false;
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
            }

            @Override
            public void onSuccess(List<ProductDetailModel.RelatedGoodsBean> data) {
                if (seq != requestSeq) {
                    return;
                }
                dismiss();
                loading = false;
                // Shows the header again after any successful reply, because refreshData hides it
                // when the initial list is empty.
                headerView.setVisibility(View.VISIBLE);
                if (data != null && data.size() > 0) {
                    if (page == 1) {
                        adapter.setData(data);
                    } else {
                        adapter.addData(data);
                    }
                }
                if (data != null && data.size() >= 20) {
                    totalPage = page + 1;
                } else {
                    totalPage = page;
                }
                advancePage();
            }
        });
    }

    /**
     * Returns the number of grid rows for two columns, rounding up: 0 gives 0, 4 gives 2, 5 gives
     * 3.
     */
    private int rowCount(int count) {
        if (count == 0) {
            return 0;
        } else if (count % 2 == 0) {
            return count / 2;
        } else {
            return count / 2 + 1;
        }
    }

    /**
     * 0 means no sort chosen yet; 1 to 4 are composite, sales, newest and price, the values
     * clickView passes to sortBy.
     */
    private int lastSortType;
    /**
     * Flipped only by a repeated price click; any other sort resets it to ascending.
     */
    private boolean priceAscending = true;

    /**
     * Stays null until sortBy runs; requestGoods sends whatever value it holds.
     */
    private String sortKey;

    /**
     * Must run after initRecyclerView because it needs headerAdapter. The header therefore sits at
     * adapter position 0, which the span lookup relies on. The fragment is the click listener for
     * all four tabs, and clickView maps their ids to sort types.
     */
    private void addSortHeader() {
        headerView = getLayoutInflater().inflate(R.layout.common_tab_sort_filter, null);
        headerAdapter.addHeaderView(headerView);
        headerView.setPadding(0, DensityUtil.dp2px(15.0F), 0, 0);
        sortLabelView = (ImageView) headerView.findViewById(R.id.iv_sort_label);
        salesView = (CustomTextView) headerView.findViewById(R.id.tv_sales);
        compositeView = (CustomTextView) headerView.findViewById(R.id.tv_composite);
        newProductView = (CustomTextView) headerView.findViewById(R.id.tv_new_product);
        priceView = (CustomTextView) headerView.findViewById(R.id.tv_product_price);
        compositeView.setVisibility(View.VISIBLE);
        salesView.setVisibility(View.VISIBLE);
        newProductView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        sortLabelView.setVisibility(View.VISIBLE);
        compositeView.setOnClickListener(this);
        salesView.setOnClickListener(this);
        newProductView.setOnClickListener(this);
        priceView.setOnClickListener(this);
    }

    /**
     * The goods adapter is wrapped in HeaderRecyclerAdapter so the sort header and the loading
     * footer can share the list with the goods.
     */
    private void initRecyclerView(View view) {
        adapter = new RelatedGoodsAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        headerAdapter = new HeaderRecyclerAdapter(adapter);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager());
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dp2px(15.0F), true));
        // scrollListener is a field initializer, so it already exists when this runs.
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(headerAdapter);
    }

    /**
     * initData3 reads the goods id from the "id" argument and only loads data when arguments are
     * present.
     */
    public static RelatedGoodsFragment newInstance(long pId) {
        Bundle args = new Bundle();
        args.putLong("id", pId);
        RelatedGoodsFragment fragment = new RelatedGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order matters: relatedGoods is restored first, then the recycler and header are built,
     * and emptyView is looked up before refreshData, which uses both views.
     */
    @Override
    public void initData3(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            relatedGoods = savedInstanceState.getParcelableArrayList("data");
        }
        initRecyclerView(view);
        addSortHeader();
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        Bundle args = getArguments();
        if (args != null) {
            goodsId = args.getLong("id");
            refreshData();
        }

        // Runs once after the first layout and then removes itself. It only acts when goods exist
        // and refreshData created the footer. If the content cannot scroll down, the footer is
        // sized to fill the remaining space. Example: recycler 1200px, header 100px, first item
        // (child 1, after the header) 300px tall, 5 goods giving 3 rows: 1200 - 100 - 900 = 200px
        // footer.
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                boolean manner = recyclerView.canScrollVertically(1);
                if (relatedGoods != null && relatedGoods.size() > 0 && footer != null) {
                    footer.setFooterMargin(true);
                    if (getActivity() instanceof MainTabActivity) {
                        // Adds 65dp of bottom margin to the footer when the host is
                        // MainTabActivity.
                        footer.setFooterBottomMargin(DensityUtil.dp2px(65.0F));
                    }
                    if (!manner) {
                        int axis = recyclerView.getMeasuredHeight() - headerView.getMeasuredHeight();
                        View child = recyclerView.getChildAt(1);
                        int childHeight = child != null ? child.getHeight() : 0;
                        axis = axis - childHeight * rowCount(relatedGoods.size());
                        footer.setViewHeight(axis);
                    }
                }
            }
        });
    }

    /**
     * Every header tab re-sorts with refresh set to true, so it also fetches page 1 for the new
     * order.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_sales:
                sortBy(2, true);
                break;
            case R.id.tv_composite:
                sortBy(1, true);
                break;
            case R.id.tv_new_product:
                sortBy(3, true);
                break;
            case R.id.tv_product_price:
                sortBy(4, true);
                break;
        }
    }

    /**
     * Called after each successful render: finishes the base refresh state, moves page to the next
     * page to request, and resets the footer to Normal.
     */
    public void advancePage() {
        LogUtil.log("dbg", "calculatePage Page " + page + " totalPage " + totalPage);
        finishRefresh();
        page++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    /**
     * Two columns. Position 0 (the header) always spans both. The footer sits at data size plus
     * header count (for example position 7 with 6 goods and 1 header) and spans both only while
     * Loading or TheEnd; otherwise it takes one cell.
     */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else if (adapter.getData() != null && adapter.getData().size() > 0 && (adapter.getData().size() + headerAdapter.getHeaderViewsCount()) == position) {
                    LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
                    if (state == LoadingFooter.State.Loading || state == LoadingFooter.State.TheEnd) {
                        return 2;
                    }
                }
                return 1;
            }
        });
        return manager;
    }

    /**
     * Ignores triggers while the footer already shows Loading, so repeated scroll events cannot
     * start duplicate requests. It loads the next page while page <= totalPage and otherwise shows
     * TheEnd.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            //底部view加载中
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            Log.i("dbg", "state " + state + " mPage " + page + " mTotalPage " + totalPage + " state=" + state);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (page <= totalPage) {
                //底部显示加载中
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Loading);
                requestGoods(false);
            } else {
                // 底部显示没有更多数据了
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
            }
        }
    };

    /**
     * The cast requires relatedGoods to be an ArrayList or null.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) relatedGoods);
        }
    }

    /**
     * A non-empty list is shown locally without a request. sortBy(1, false) marks composite as
     * selected, sets sortKey and resets page to 1 unless composite was already the last sort.
     * totalPage is then worked out from the list size as in requestGoods, and advancePage moves
     * page on, so scrolling continues from page 2.
     */
    public void refreshData() {
        if (relatedGoods != null && relatedGoods.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            adapter.setData(relatedGoods);
            sortBy(1, false);
            footer = new LoadingFooter(getContext());
            HeaderFooterUtils.addFooter(recyclerView, footer);
            if (relatedGoods != null && relatedGoods.size() >= 20) {
                totalPage = page + 1;
            } else {
                totalPage = page;
            }
            advancePage();
        } else {
            // Hidden only while the list is empty; a successful request or a non-empty list makes
            // it visible again.
            headerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            showEmptyState();
        }
    }

    /**
     * Only restyles the empty view when it sits in a FrameLayout: centred horizontally with a top
     * margin of a quarter of the screen height.
     */
    private void showEmptyState() {
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER_HORIZONTAL;
            params.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(params);
            emptyView.setText(R.string.no_data);
            emptyView.setCompoundDrawablePadding(DensityUtil.dp2px(10.0F));
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_zero, 0, 0);
        }
    }

    /**
     * Only stores the list. It is shown only if this is called before initData3 runs refreshData;
     * to replace the list later, use setDataAndRefresh.
     */
    public void setRelatedGoods(List<ProductDetailModel.RelatedGoodsBean> relatedGoods) {
        this.relatedGoods = relatedGoods;
    }

    /**
     * Choosing the current sort again is ignored, except for price, where a repeat click flips the
     * direction. Example: composite, then price gives ascending (reset by the earlier non-price
     * sort); a second price click sees lastSortType 4 and switches to descending. page is reset to
     * 1 so the next reply replaces the grid.
     */
    public void sortBy(int sortType, boolean refresh) {
        if (sortType != 4 && sortType == lastSortType) {
            return;
        }
        compositeView.setSelected(sortType == 1);
        salesView.setSelected(sortType == 2);
        newProductView.setSelected(sortType == 3);
        priceView.setSelected(sortType == 4);
        if (sortType != 4) {
            sortLabelView.setImageResource(R.drawable.ic_black_none);
            priceAscending = true;
        }
        switch (sortType) {
            case 1:
                sortKey = "sort_by_zonghe";
                break;
            case 2:
                sortKey = "sort_by_xiaoliang";
                break;
            case 3:
                sortKey = "post_modified";
                break;
            case 4:
                // Flips direction only when price was already the active sort.
                if (lastSortType != 0 && lastSortType == sortType) {
                    priceAscending = !priceAscending;
                }
                if (priceAscending) {
                    sortKey = "sort_by_jiage_di";
                    sortLabelView.setImageResource(R.drawable.ic_white_asc);
                } else {
                    sortKey = "sort_by_jiage_gao";
                    sortLabelView.setImageResource(R.drawable.ic_white_desc);
                }
                break;
            default:
                sortKey = "sort_by_zonghe";
                break;
        }
        lastSortType = sortType;
        page = 1;
        if (refresh) {
            requestGoods(true);
        }
    }

    /**
     * Resets paging and sort state. Clearing lastSortType to 0 keeps sortBy(1, false) inside
     * refreshData from returning early, so page really restarts at 1.
     */
    public void setDataAndRefresh(List<ProductDetailModel.RelatedGoodsBean> relatedGoods) {
        this.relatedGoods = relatedGoods;
        this.page = 1;
        this.lastSortType = 0;
        this.priceAscending = true;
        refreshData();
    }
}
