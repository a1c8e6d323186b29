/*
 * Shows a two-column grid of related goods for the id passed in arguments, with a sort bar
 * (composite, sales, new, price) above it and a loading footer below it. The first page comes from
 * the arguments. Later pages come from ShopApi.requestRelatedGoods in blocks of 20, fetched as the
 * user scrolls to the end or changes sort. sortBy sets sortType and resets page, loadGoods
 * fetches, and calculatePage moves page on and resets the footer. They share page, totalPage and
 * requestSeq to decide when paging stops and which response is still current.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.ui.category.categoryposts.GuessLikeAdapter;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.widget.CustomTextView;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapter;
import com.ixrilia.hs.widget.SpaceItemDecoration;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.widget.recyclerview.FooterStateHelper;
import com.ixrilia.hs.widget.recyclerview.FooterAdapterUtil;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * 卖家个人首页
 */
public class SellerIndexFragment extends BaseFragment {
    private CustomTextView tvSales;
    private CustomTextView tvNewProduct;
    private CustomTextView tvProductPrice;
    private CustomTextView tvComposite;
    private ImageView ivSortLabel;

    private RecyclerView mRecyclerView;
    private TextView mEmptyTv;

    /**
     * Next page to request. It starts at 1, and calculatePage moves it past each loaded page, so
     * after any load it is one ahead of the last page shown.
     */
    private int page = 1;
    /**
     * Highest page believed to exist: one past the current page when a full block of 20 arrived,
     * otherwise the current page.
     */
    private int totalPage;
    //综合、销量、新品、价格
    private String sortType;
    /**
     * Last selected sort bar position (1 composite, 2 sales, 3 new, 4 price); it is 0 until sortBy
     * first runs.
     */
    private int lastPosition;
    private long id;
    private boolean ascending = true;//升序

    private GuessLikeAdapter adapter;
    private HeaderAdapter headerAdapter;

    private boolean loading;
    /**
     * Incremented for each request; a callback whose captured value differs from it belongs to a
     * superseded request and is ignored.
     */
    private int requestSeq;

    private View sortFilterView;

    public static SellerIndexFragment newInstance(long id, List<ProductDetailModel.RelatedGoodsBean> data) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        // The list is cast to ArrayList, so callers must pass an ArrayList or null; null leaves
        // "data" out, and initView then shows the empty view.
        if (data != null)
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        SellerIndexFragment fragment = new SellerIndexFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // The recycler and its HeaderAdapter must exist before initSortHeader adds the sort bar as
        // a header.
        initRecyclerView(view);
        initSortHeader();
        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getLong("id");
            List<ProductDetailModel.RelatedGoodsBean> productList = bundle.getParcelableArrayList("data");
            if (productList != null && productList.size() > 0) {
                adapter.setData(productList);
                // Marks composite as selected and sets sortType without fetching, since the first
                // page is already in the adapter; page is set to 1.
                sortBy(1, false);
                FooterAdapterUtil.setFooterView(mRecyclerView, new LoadingFooter(getContext()));
                // Example: 20 preloaded items give totalPage 2, and calculatePage then makes page
                // 2, so the first scroll to the end requests page 2. With 12 items, totalPage is 1
                // and page is 2, so the footer shows the end instead.
                if (productList != null && productList.size() >= 20) {
                    totalPage = page + 1;
                } else {
                    totalPage = page;
                }
                calculatePage();
            } else {
                // With no preloaded goods the sort bar is hidden; a later successful load shows it
                // again.
                sortFilterView.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.VISIBLE);
                showEmptyView();
            }
        }

    }

    /**
     * Acts only when the empty text sits in a FrameLayout. It centres the text horizontally, a
     * quarter of the display height down, with the empty icon above it.
     */
    private void showEmptyView() {
        if (mEmptyTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mEmptyTv.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = ScreenUtil.getDisplayHeight() / 4;
            mEmptyTv.setLayoutParams(layoutParams);
            mEmptyTv.setText(R.string.no_data);
            mEmptyTv.setCompoundDrawablePadding(ScreenUtil.dip2px(10));//设置图片和text之间的间距
            mEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_seller_personal_empty, 0, 0);
        }
    }

    private void initRecyclerView(View view) {
        adapter = new GuessLikeAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        headerAdapter = new HeaderAdapter(adapter);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(15)));
        // scrollListener is a field initialiser, so it already exists when initView runs.
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setAdapter(headerAdapter);
    }

    /**
     * 初始化综合销量新品
     */
    private void initSortHeader() {
        sortFilterView = getLayoutInflater().inflate(R.layout.common_tab_sort_filter, null);
        headerAdapter.addHeaderView(sortFilterView);
        sortFilterView.setPadding(0, ScreenUtil.dip2px(15), 0, 0);
        ivSortLabel = (ImageView) sortFilterView.findViewById(R.id.iv_sort_label);
        tvSales = (CustomTextView) sortFilterView.findViewById(R.id.tv_sales);
        tvComposite = (CustomTextView) sortFilterView.findViewById(R.id.tv_composite);
        tvNewProduct = (CustomTextView) sortFilterView.findViewById(R.id.tv_new_product);
        tvProductPrice = (CustomTextView) sortFilterView.findViewById(R.id.tv_product_price);
        tvComposite.setVisibility(View.VISIBLE);
        tvSales.setVisibility(View.VISIBLE);
        tvNewProduct.setVisibility(View.VISIBLE);
        tvProductPrice.setVisibility(View.VISIBLE);
        ivSortLabel.setVisibility(View.VISIBLE);
        // The fragment itself is the click listener; clickView maps each view id to a sort
        // position.
        tvComposite.setOnClickListener(this);
        tvSales.setOnClickListener(this);
        tvNewProduct.setOnClickListener(this);
        tvProductPrice.setOnClickListener(this);
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_composite: //综合
                sortBy(1, true);
                break;
            case R.id.tv_new_product://新品
                sortBy(3, true);
                break;
            case R.id.tv_sales://销量
                sortBy(2, true);
                break;
            case R.id.tv_product_price://价格
                sortBy(4, true);
                break;
        }
    }

    /**
     * 排序
     */
    public void sortBy(int position, boolean refresh) {
        // Clicking the already selected non-price tab does nothing. Price always passes this
        // check, so a repeat click can flip its direction.
        if (position != 4 && position == lastPosition) //点击的非价格，根据上一次的值判断是否当前选中
            return;
        tvComposite.setSelected(position == 1);
        tvSales.setSelected(position == 2);
        tvNewProduct.setSelected(position == 3);
        tvProductPrice.setSelected(position == 4);
        // Choosing any non-price sort resets the price order, so arriving at price from another
        // tab always starts ascending.
        if (position != 4) { //价格排序升降不变
            ivSortLabel.setImageResource(R.drawable.ic_black_none);
            ascending = true;
        }

        switch (position) {
            case 2:
                sortType = "sort_by_xiaoliang";
                break;
            case 3:
                sortType = "post_modified";
                break;
            // A second consecutive price click flips ascending; e.g. price, price, price gives
            // low-to-high, then high-to-low, then low-to-high.
            case 4:
                if (lastPosition != 0 && lastPosition == position)//上次点击过 && 上一次点击的价格
                    ascending = !ascending;
                if (ascending) { //默认第一次，或者每次点击价格后
                    sortType = "sort_by_jiage_di";
                    ivSortLabel.setImageResource(R.drawable.ic_white_asc);
                } else {
                    sortType = "sort_by_jiage_gao";
                    ivSortLabel.setImageResource(R.drawable.ic_white_desc);
                }
                break;
            default:
                sortType = "sort_by_zonghe";
                break;
        }

        lastPosition = position;
        // Restarting at page 1 makes the next successful load replace the adapter data instead of
        // appending to it.
        page = 1;
        if (refresh)
            loadGoods();
    }

    /**
     * 上拉加载更多
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        // Runs when the list is scrolled to its end; page and totalPage decide whether another
        // page exists.
        @Override
        public void onLoadMore(View currentChildView) {
            super.onLoadMore(currentChildView);
            LoadingFooter.State state = FooterStateHelper.getFooterState(mRecyclerView);
            Log.i("devlog", "state " + state + " mPage " + page + " mTotalPage " + totalPage + " state=" + state);
            // A fetch is already in flight, so a second one is not started.
            if (state == LoadingFooter.State.Loading) {
                return;
            }

            // page is already one past the last loaded page, so page <= totalPage holds only when
            // the previous response was a full block of 20.
            if (page <= totalPage) {
                //loading more
                FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Loading);
                loadGoods();
            } else {
                //the end
                FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
            }

        }
    };

    /**
     * Two columns. The header row takes both, and so does the footer row while it shows Loading or
     * TheEnd.
     */
    public GridLayoutManager createLayoutManager() {
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the sort bar header.
                if (position == 0) {
                    return 2;
                }

                if (adapter.getData() == null || adapter.getData().size() <= 0
                        )
                    return 1;

                // The footer comes right after the header and the goods; e.g. one header and 20
                // goods put it at position 21.
                if (adapter.getData().size() + headerAdapter.getHeaderViewsCount() == position) {
                    LoadingFooter.State state = FooterStateHelper.getFooterState(mRecyclerView);

                    if (state == LoadingFooter.State.Loading
                            || state == LoadingFooter.State.TheEnd) {
                        return 2;
                    }
                    return 1;
                } else {
                    return 1;
                }
            }
        });
        return layoutManager;
    }

    private void loadGoods() {
        // Captured per request, so the callbacks can tell whether a newer request, such as one
        // from a sort change, was issued after this one.
        final int seq = ++requestSeq;
        ShopApi.getInstance().requestRelatedGoods(id, 0, sortType, page, 20, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<List<ProductDetailModel.RelatedGoodsBean>>() {
            @Override
            public void onSuccess(List<ProductDetailModel.RelatedGoodsBean> data) {
                if (seq != requestSeq)
                    return;
                loading = false;
                // Shows the sort bar again in case initView hid it for an empty first list.
                sortFilterView.setVisibility(View.VISIBLE);
                if (data != null && data.size() > 0) {
                    // Page 1 replaces the grid, for a new sort or a first fetch; later pages
                    // append. An empty response leaves the data unchanged.
                    if (page == 1)
                        adapter.setData(data);
                    else
                        adapter.addData(data);
                }

                // Fewer than 20 items marks the last page; the page++ that follows then puts page
                // past totalPage, so the next scroll shows the end.
                if (data != null && data.size() >= 20) {
                    totalPage = page + 1;
                } else {
                    totalPage = page;
                }
                calculatePage();
            }

            @Override
            public void onError(int code, int subCode, String msg) {
                if (seq != requestSeq)
                    return;
                loading = false;
                // Returns the footer to Normal and leaves page unchanged, so a later scroll that
                // passes the page check requests the same page again.
                FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });

    }

    /**
     * Called after each page is applied and after totalPage is set. It moves page to the next one
     * to request and returns the footer to Normal.
     */
    public void calculatePage() {
        Log.i("devlog", "calculatePage Page " + page + " totalPage " + totalPage);
        dismiss();
        page++;
        FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

}
