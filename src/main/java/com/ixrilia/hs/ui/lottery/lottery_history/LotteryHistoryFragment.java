/*
 * Loads one tab of lottery history page by page into a RecyclerView inside a pull-to-refresh
 * layout. The type taken from newInstance's arguments goes with every request. initViews starts
 * the first load, a pull-down resets to page 1 and reloads, and a load-more requests the current
 * page. On success, page 1 replaces the list and later pages are appended. updatePageInfo then
 * turns load-more off once the server's page total is reached and moves the counter forward.
 */
package com.ixrilia.hs.ui.lottery.lottery_history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.lottery.LotteryHistoryModel;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import rx.functions.Action0;

/**
 * 开奖历史
 */
public class LotteryHistoryFragment extends BaseFragment2 implements SmoothRefreshLayout.OnRefreshListener {

    /**
     * Tab type read from the arguments, 1 or 2 as set by the pager adapter, and sent to
     * getLotteryHistory.
     */
    private int type;
    private RecyclerView recyclerView;
    private LotteryHistoryAdapter adapter;
    /**
     * Next page to request, starting at 1. It grows only in updatePageInfo after a successful
     * response and returns to 1 on pull-down. Example: after page 1 loads it becomes 2, so the
     * next load-more asks for page 2.
     */
    private int page = 1;
    private int pageSize = 20;
    private TextView emptyView;

    public static LotteryHistoryFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        LotteryHistoryFragment fragment = new LotteryHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onRefreshBegin(boolean pullDownRefresh) {
        // On load-more (false) page is left as is, because it already points at the next page.
        if (pullDownRefresh) {
            page = 1;
        }
        loadHistory();
    }

    @Override
    public void onRefreshComplete(boolean result) {
        // Puts the refresh layout back into content state whenever a refresh ends in any other
        // state.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        // The adapter starts with no data; rows arrive with the first response.
        adapter = new LotteryHistoryAdapter(getActivity(), R.layout.item_lotter_history, null, Glide.with(this));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
            // The loading dialog appears only for the visible tab, but every tab whose views are
            // created loads its data, so an off-screen tab loads quietly.
            if (getUserVisibleHint()) {
                showLoadingDialogSafely();
            }
            loadHistory();
        }
    }

    public void updatePageInfo(int totalPage) {
        // Example: with totalPage 3, page 3 disables load-more and page becomes 4, while page 1
        // leaves it enabled and becomes 2. A totalPage of 0 also disables it.
        if (page >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        page++;
    }

    public void loadHistory() {
        // The Action0 is empty; all outcomes are handled by the subscriber below.
        ShopApi.getInstance().getLotteryHistory(type, pageSize, page, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<LotteryHistoryModel>() {
            @Override
            public void onApiError(int statusCode, int errorCode, String errorMSg) {
                dismiss();
                // getActivity is null once the fragment is detached, and then the refresh views
                // are left alone. An error leaves page unchanged, so a retry asks for the same
                // page.
                if (getActivity() != null) {
                    finishRefresh();
                }
            }

            @Override
            public void onSuccess(LotteryHistoryModel data) {
                dismiss();
                if (getActivity() == null) {
                    return;
                }
                // An empty later page leaves the list untouched but still goes through
                // updatePageInfo, so the counter still advances.
                if (data.getData() != null && data.getData().size() > 0) {
                    if (page == 1) {
                        adapter.setData(data.getData());
                    } else {
                        adapter.addData(data.getData());
                    }
                    emptyView.setVisibility(View.GONE);
                } else {
                    if (page == 1) {
                        adapter.clearItems();
                        adapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                updatePageInfo(data.getPage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }
}
