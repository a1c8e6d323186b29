/*
 * Shows a channel's products in a list that a presenter fills page by page. initSubViews builds
 * the adapter, reads the channel id and tag from the arguments and asks the presenter for page
 * currentPage. The presenter answers through onProductsLoaded, which replaces or appends items and
 * then calls calculatePage. calculatePage turns load-more on or off and advances currentPage for
 * the next request. currentPage is shared by the request, the replace-or-append choice and the
 * paging check.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.seller.manager.ManagerVo;

/**
 * 选择商品
 */

public class ProductSelectFragment extends BaseFragment implements ProductSelectContract.View2 {
    private int channelId;
    private ListView mListView;
    private int tag;
    /**
     * Starts at 0, so the first request asks for page 0.
     */
    private int currentPage;
    private ProductSelectContract.Presenter presenter;
    private ProductSelectAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_list_view;
    }

    public static ProductSelectFragment newInstance(int channelId, int tag) {
        Bundle args = new Bundle();
        args.putInt("channel_id", channelId);
        args.putInt("tag", tag);
        ProductSelectFragment fragment = new ProductSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initSubViews(View v) {
        mListView = (ListView) v.findViewById(R.id.list_view);
        // The adapter starts with no items and is filled only by presenter responses.
        adapter = new ProductSelectAdapter(getActivity(), null, R.layout.item_product_manager, Glide.with(this));
        mListView.setAdapter(adapter);

        Bundle arguments = getArguments();
        // Without arguments no presenter is created and nothing is loaded.
        if (arguments != null) {
            channelId = arguments.getInt("channel_id");
            tag = arguments.getInt("tag", 0);
            presenter = new ProductSelectPresenter(this);
            presenter.loadPage(channelId, currentPage, tag, "", true);
        }
    }

    @Override
    public void onProductsLoaded(ManagerVo vo) {

        // An empty or null result leaves the list as it is, but paging still advances below.
        if (vo.getResult() != null && vo.getResult().size() > 0) {
            // Only page 1 replaces the list; every other page, including the first load at 0, is
            // appended.
            if (currentPage == 1) {
                adapter.clearItems();
                adapter.setItems(vo.getResult());
            } else {
                adapter.addItems(vo.getResult());
            }
        }

        calculatePage(vo.getTotal());
    }

    /**
     * Example: with currentPage 2 and totalPage 2, load-more is disabled and currentPage becomes
     * 3.
     */
    public void calculatePage(int totalPage) {
        Log.i("devlog", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        if (currentPage >= totalPage) {
            smoothRefreshLayout.setDisableLoadMore(true);
        } else {
            smoothRefreshLayout.setDisableLoadMore(false);
        }
        autoRefresh();
        currentPage++;
    }

    @Override
    public void showErrorMessage(int eventTag, int statusCode, String msg) {

    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }
}
