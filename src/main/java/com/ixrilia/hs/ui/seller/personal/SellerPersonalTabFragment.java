/*
 * Shows a seller's products in a two-column grid. It starts from a list passed in the arguments
 * and, when the loadMore flag is set, fetches further pages as the user scrolls. The scroll
 * listener calls loadGoods. Its success callback appends the goods, stores the server's page count
 * through calculatePage, advances currentPage and resets the footer. The footer state doubles as a
 * guard against overlapping requests: Loading means a request is in flight. currentPage, totalPage
 * and loadMore are shared between the listener and the callbacks.
 */
package com.ixrilia.hs.ui.seller.personal;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.net.api.ApiClient;
import com.ixrilia.hs.ui.seller.personal.adapter.MostPopularAdapter;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularList;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.bumptech.glide.Glide;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.SpacesItemDecoration;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Describe: 卖家tab页
 */

public class SellerPersonalTabFragment extends BaseFragment implements AdapterView
        .OnItemClickListener {
    private RecyclerView mRecyclerView;
    private MostPopularAdapter adapter;
    private SpacesItemDecoration spacesItemDecoration;
    private HeaderRecyclerAdapter headerAdapterWrapper;
    private long userId;
    /**
     * Used both as the request size and as the footer's page size.
     */
    private int pageSize = 10;
    /**
     * Page number of the next request; it only changes after a successful response.
     */
    private int currentPage;
    private int totalPage;
    private boolean loadMore;

    /**
     * Runs when the list scrolls to its end, and only fetches while paging is enabled and pages
     * remain.
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener
            () {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // A Loading footer means a request is still pending, so a second one is not sent.
            if (LoadingFooterUtils.getFooterState(mRecyclerView) == LoadingFooter.State.Loading) {
                return;
            }
            Log.i("devlog", "onLoadNextPage mCurrentPage " + currentPage + "  mTotalPage " +
                    totalPage + " mPageSize " + pageSize + " isLoadingMore " + loadMore);
            // Example: currentPage 2, totalPage 3 and loadMore true load page 2. A response with 3
            // pages moves currentPage to 3, and page 3 loads next. Then 4 is greater than 3, so
            // only a Normal footer is shown.
            if (currentPage <= totalPage && loadMore) {
                LoadingFooterUtils.showFooter(mActivity, mRecyclerView, pageSize, LoadingFooter
                        .State.Loading, null);
                loadGoods(currentPage, pageSize);
            } else {
                LoadingFooterUtils.showFooter(mActivity, mRecyclerView, pageSize, LoadingFooter
                        .State.Normal, null);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    /**
     * The list is cast to ArrayList to be serialized, so the caller must pass an ArrayList or
     * null, or the cast throws. The loadMore flag is stored under the key "type".
     */
    public static SellerPersonalTabFragment newInstance(long userId, final List<MostPopularModel>
            data,
                                                        boolean loadMore) {
        Bundle args = new Bundle();
        args.putSerializable("data", (ArrayList) data);
        args.putBoolean("type", loadMore);
        args.putLong("user_id", userId);
        SellerPersonalTabFragment fragment = new SellerPersonalTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSubViews(View view) {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        // Adds 40dp of space above the first row.
        mRecyclerView.setPadding(0, ScreenUtil.dip2px(40), 0, 0);

        spacesItemDecoration = new SpacesItemDecoration(getActivity(), 15, 7, 15);
        mRecyclerView.addItemDecoration(spacesItemDecoration);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // The passed list becomes the adapter's initial data.
            final ArrayList<MostPopularModel> data = (ArrayList<MostPopularModel>) bundle.getSerializable("data");
            adapter = new MostPopularAdapter(getActivity(), R.layout.item_most_popular_product,
                    data, Glide.with(this));

            headerAdapterWrapper = new HeaderRecyclerAdapter(adapter);

            userId = bundle.getLong("user_id");
            loadMore = bundle.getBoolean("type");
            // Only in load-more mode is a footer added. The next request then asks for page 2, and
            // the placeholder total of 3 lets the first scroll pass the check in the listener
            // before a real total arrives.
            if (loadMore) {
                HeaderFooterUtils.addFooter(mRecyclerView, new LoadingFooter(mActivity));
                currentPage = 2;
                totalPage = 3;
            }

            mRecyclerView.setAdapter(headerAdapterWrapper);
        }
    }

    /**
     * Example: with 10 products, positions 0 to 9 take one column each and position 10, the footer
     * after them, takes both. Before the adapter exists, every position takes one column.
     */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 列表末尾的加载项占满两列
                if (adapter != null && adapter.getItemCount() == position) {
                    return 2;
                }
                return 1;
            }
        });
        return manager;
    }

    /**
     * Setting the footer back to Normal clears the Loading guard, so the next scroll to the end
     * can fetch again.
     */
    public void calculatePage(int totalPage) {
        this.totalPage = totalPage;
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + this.totalPage);
        currentPage++;
        LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data directly, and the product id string must parse as a
        // long, or parseLong throws NumberFormatException.
        MostPopularModel model = adapter.getData().get(position);
        IntentLauncher.openProductDetail(getActivity(), Long.parseLong(model.getId()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void loadGoods(final int page, int size) {
        ApiClient.getInstance().getMostPopular(String.valueOf(userId), 0, page, size,
                new Action0() {
                    @Override
                    public void call() {

                    }
                },
                new ResponseCallback() {

                    @Override
                    public void onSuccess(Object object) {
                        MostPopularList mostPopularList = (MostPopularList) object;
                        handleGoods(mostPopularList);
                    }

                    public void handleGoods(MostPopularList mostPopularList) {
                        // Goods are appended before the page count is updated. The decoration then
                        // receives the new item count, so spacing covers the added items.
                        adapter.addData(mostPopularList.goodslist);
                        calculatePage(mostPopularList.totalPages);
                        spacesItemDecoration.setItemCount(adapter.getItemCount());
                    }

                    @Override
                    public void onFailure(int eventTag, int statusCode, String msg) {
                        // On failure currentPage is not advanced, so the next scroll retries the
                        // same page.
                        LoadingFooterUtils.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
                    }
                });
    }
}
