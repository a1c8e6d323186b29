/*
 * Shows one tab's paged list of buyer orders grouped by time. initViews reads the order type, sets
 * up the empty view and the adapter, and asks OrderListPresenter for page 1; the presenter then
 * calls back showOrderList or showErrorMessage. Pull-to-refresh resets page to 1, load-more
 * requests the current page, and updatePageState advances page after each successful response and
 * turns load-more off once a page comes back empty or null.
 */
package com.ixrilia.hs.ui.show_order.buyer.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.widget.EmptyZeroView;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class BuyerOrderShowFragment extends BaseFragment2 implements BuyerOrderShowContract.OrderListView,SmoothRefreshLayout.OnRefreshListener {
    private EmptyZeroView emptyView;
    private RecyclerView recyclerView;
    private BuyerOrderGroupAdapter adapter;
    /**
     * One past the last page known to hold data; load-more is disabled once page reaches it.
     */
    private int pageLimit;
    private BuyerOrderShowContract.OrderLoader presenter;
    /**
     * Next page to request; starts at 1 and is advanced only by updatePageState.
     */
    private int page = 1;
    private int pageSize = 40;
    private int orderType;

    public static BuyerOrderShowFragment newInstance(int type){
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        BuyerOrderShowFragment fragment = new BuyerOrderShowFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_show;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(boolean refresh) {
        // Skips refreshes that arrive before initViews has built the presenter, or when no
        // arguments were given.
        if (presenter == null){
            return;
        }
        if (refresh){
            page = 1;
        }
        // Passing false means the presenter's Action0 does not show the loading dialog during
        // pull-to-refresh or load-more.
        presenter.loadOrders(orderType, page, pageSize,false);
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String errorMessage) {
        // Only ends the refresh; page is not advanced, so the same page is requested again next
        // time.
        finishRefresh();
    }

    @Override
    public void onRefreshComplete(boolean isRefreshSuccess) {
        // Forces the layout back to its content state if a refresh left it in another state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT){
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT,false);
        }
    }

    @Override
    public void showOrderList(BuyerOrderShowModel model) {
        if (model != null){
            // Page 1 replaces the list and toggles the empty view; later pages append.
            if (page == 1){
                if (model.getGoodsList() != null && model.getGoodsList().size() > 0){
                    emptyView.setVisibility(View.GONE);
                    adapter.setData(model.getGoodsList());
                }else {
                    adapter.setData(null);
                    adapter.notifyDataSetChanged();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }else {
                adapter.addData(model.getGoodsList());
            }

            if (model.getGoodsList() != null && model.getGoodsList().size() > 0){
                // Example: page 1 returns goods, so pageLimit becomes 2, and updatePageState
                // leaves load-more on and moves page to 2. If page 2 then comes back empty,
                // pageLimit stays 2, load-more is disabled and page becomes 3.
                pageLimit = page + 1;
            }else {
                pageLimit = page;
            }
        }else {
            if (page == 1){
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.VISIBLE);
            }else {
                // A null model past page 1 ends paging the same way an empty one does.
                pageLimit = page;
            }
        }
        updatePageState();
    }

    @Override
    public void initViews(View rootView) {
        // Starts with no data; showOrderList fills it.
        adapter = new BuyerOrderGroupAdapter(getContext(),R.layout.item_order_show,null,Glide.with(this));
        emptyView = (EmptyZeroView) rootView.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLinearLayoutManager(1));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null){
            int type = bundle.getInt("type");
            orderType = type;
            // Types 0 and 2 share one empty message and button, type 1 gets its own, and any other
            // type keeps the view's existing settings.
            if (type == 0 || type == 2){
                emptyView.setEmptyMessage(R.string.no_publish_show_order_empty);
                emptyView.setButtonMessage(R.string.go_home_to_look);
                emptyView.setType(3);
            }else if (type == 1){
                emptyView.setType(6);
                emptyView.setEmptyMessage(R.string.show_order_empty);
                emptyView.setButtonMessage(R.string.go_show_order_ba);
            }
            presenter = new OrderListPresenter(this);
            // On first load, the dialog is shown only if this fragment is marked visible to the
            // user.
            presenter.loadOrders(orderType, page, pageSize, getUserVisibleHint());
        }
    }

    public void updatePageState() {
        if (page >= pageLimit){
            refreshLayout.setDisableLoadMore(true);
        }else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        // Incremented after every successful response, including an empty page 1.
        page++;
    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_efefef);
    }
}
