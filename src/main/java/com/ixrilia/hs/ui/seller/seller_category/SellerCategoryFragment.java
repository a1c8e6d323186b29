/*
 * Shows one category's goods for a seller in a two-column grid with pull-to-refresh and load-more.
 * Loading waits until the views are built and the fragment is visible. initSubViews sets isInit
 * and calls loadData, and setUserVisibleHint calls loadData again until a response has been
 * stored. The presenter returns pages to onGoodsLoaded, which replaces or appends items and then
 * calls calculatePage to set load-more and advance currentPage. onRefreshBegin resets currentPage
 * to 1 on a pull-to-refresh, so the next response replaces the list.
 */
package com.ixrilia.hs.ui.seller.seller_category;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.seller.personal.adapter.MostPopularAdapter;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.bumptech.glide.Glide;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.SpacesItemDecoration;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * Describe:卖家分类
 */
public class SellerCategoryFragment extends BaseFragment implements SellerCategoryContract.SellerCategoryView,
        SmoothRefreshLayout.OnRefreshListener {
    private int itemId;
    private long userId;
    /**
     * Starts at 1 so the first response replaces the adapter's data.
     */
    private int currentPage = 1;
    private SellerCategoryPresenterImpl presenter;
    /**
     * Latest response; while it is null, each visibility change tries loading again.
     */
    private SellerCategoryVo categoryVo;
    private RecyclerView mRecyclerView;
    private MostPopularAdapter adapter;
    private SpacesItemDecoration spacesItemDecoration;
    /**
     * setUserVisibleHint can run before initSubViews, when presenter is still null, so loadData
     * checks this flag first.
     */
    private boolean isInit;

    public static SellerCategoryFragment newInstance(int itemId, long userId) {
        Bundle args = new Bundle();
        args.putInt("item_id", itemId);
        args.putLong("user_id", userId);
        SellerCategoryFragment fragment = new SellerCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }

    @Override
    public void initSubViews(View view) {
        initRecyclerView(view);

        presenter = new SellerCategoryPresenterImpl(this);
        smoothRefreshLayout.setOnRefreshListener(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            itemId = arguments.getInt("item_id", 0);
            // Missing arguments leave both ids at 0.
            userId = arguments.getLong("user_id", 0);

        }
        isInit = true;
        loadData();
    }

    public void initRecyclerView(View view) {
        spacesItemDecoration = new SpacesItemDecoration(getActivity(), 15, 7, 15);
        adapter = new MostPopularAdapter(getActivity(), R.layout.item_most_popular_product, null, Glide.with(this));

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createLayoutManager());
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setPadding(0, ScreenUtil.dip2px(20), 0, 0);
        // Items scroll through the 20dp top padding instead of being clipped at it.
        mRecyclerView.setClipToPadding(false);

        mRecyclerView.addItemDecoration(spacesItemDecoration);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Clicks are ignored while the adapter has no data. The product id must parse as a
                // long.
                if (adapter.getData() != null && adapter.getData().size() > 0) {
                    IntentLauncher.openProductDetail(getActivity(), Long.parseLong(adapter.getData().get(position)
                            .getId()));
                }

            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (categoryVo == null) {
            loadData();
        }
    }

    public void loadData() {
        // Requests 20 goods per page, and only after initialization while the fragment is visible
        // to the user.
        if (!isInit) return;
        if (getUserVisibleHint()) {
            presenter.requestGoods(userId, currentPage, 20, itemId, true);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int eventTag, int statusCode, String msg) {
        // Stops both the loading dialog and the refresh indicator. currentPage is unchanged, so a
        // retry asks for the same page.
        dismiss();
        finishRefresh();
    }

    @Override
    public void onGoodsLoaded(SellerCategoryVo categoryVo) {
        this.categoryVo = categoryVo;
        // An empty page leaves the adapter untouched, yet calculatePage still advances
        // currentPage.
        if (categoryVo.getGoodslist() != null && categoryVo.getGoodslist().size() > 0) {
            if (currentPage == 1) {
                adapter.setData(categoryVo.getGoodslist());
            } else {
                adapter.addData(categoryVo.getGoodslist());
            }
            spacesItemDecoration.setItemCount(adapter.getItemCount());
        }
        calculatePage(categoryVo.getTotalPages());
    }

    /**
     * Example: currentPage 1 with totalPage 3 enables load-more and moves to page 2; at page 3 of
     * 3, load-more is disabled.
     */
    public void calculatePage(int totalPage) {
        if (currentPage >= totalPage) {
            smoothRefreshLayout.setDisableLoadMore(true);

        } else {
            smoothRefreshLayout.setDisableLoadMore(false);

        }
        autoRefresh();
        currentPage++;
    }


    @Override
    public void onCategoriesLoaded(List<StoreCategoryVo> categoryVs) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // On a refresh, paging restarts at 1, so the next response replaces the list.
        if (isRefresh) {
            currentPage = 1;
        }
        loadData();
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // Returns the layout to its content state after every refresh, whether or not it
        // succeeded.
        if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * Plain two columns with no span lookup, since this grid has no footer row.
     */
    public GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), 2);
    }
}
