/*
 * Shows one tab's commission records as an endlessly scrolling list. initViews reads the tab id
 * from the arguments and loads page one right away. After that, the scroll listener asks for more
 * pages while currentPage has not passed totalPages. Each successful response appends its list to
 * the adapter, refreshes totalPages and advances currentPage, so the listener and loadPage share
 * this paging state. The footer state also serves as the in-flight flag.
 */
package com.ixrilia.hs.ui.user.distribution.commission_record;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import rx.functions.Action0;

public class CommissionRecordFragment extends BaseFragment2 {

    private RecyclerView recyclerView;

    private CommissionRecordAdapter adapter;

    //记录当前页数，并初始化为1（因为默认加载第一页）
    private int currentPage = 1;
    //记录总页数
    private int totalPages;
    //每页item数量
    private int pageSize = 20;

    /**
     * Tab position passed through newInstance; every page request sends it to the server to pick
     * which records come back.
     */
    private int categoryId;

    public static CommissionRecordFragment newInstance(int id) {

        Bundle args = new Bundle();
        args.putInt("id", id);
        CommissionRecordFragment fragment = new CommissionRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);

        // The adapter starts with null data, and rows arrive only through addData in onSuccess.
        adapter = new CommissionRecordAdapter(getActivity(), R.layout.item_commission_record, null);
        recyclerView.setAdapter(new HeaderRecyclerAdapter(adapter));
        Bundle bundle = getArguments();
        // Without arguments no request is ever made, and the list stays empty.
        if (bundle != null) {
            categoryId = bundle.getInt("id");
            loadPage();
        }

    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in the Loading state means a request is in flight, and returning
            // here stops a second request for the same page.
            if (LoadingFooterUtils.getFooterState(recyclerView) == LoadingFooter.State.Loading) return;
            //判断当前页数是否小于或等于总页数，确定是否需要加载数据
            if (currentPage <= totalPages) {
                // With totalPages 3, pages 1 to 3 load and currentPage ends at 4, so the next
                // scroll falls to TheEnd.
                LoadingFooterUtils.showFooter(getActivity(), recyclerView, pageSize, LoadingFooter.State.Loading, null);
                loadPage();
            } else {
                // Also reached when no response has succeeded yet, because totalPages is still 0
                // and currentPage 1 exceeds it.
                LoadingFooterUtils.showFooter(getActivity(), recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void loadPage() {
        ShopApi.getInstance().getCommissionRecords(categoryId, currentPage, pageSize, new Action0() {
                    @Override
                    public void call() {
                        // Only the tab the user is looking at shows the dialog. The ViewPager can
                        // create neighbouring tabs early, and their first loads run without one.
                        if (getUserVisibleHint()) {
                            CommissionRecordFragment.this.showLoadingDialogSafely();
                        }
                    }
                }
                , new HttpSubscriber<CommissionRecordModel>() {
                    @Override
                    public void onApiError(int type, int errorCode, String error) {
                        // currentPage is left unchanged on failure, so the next scroll retries the
                        // same page. Resetting the footer to Normal lets that retry pass the
                        // Loading check.
                        CommissionRecordFragment.this.dismiss();
                        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
                    }

                    @Override
                    public void onSuccess(CommissionRecordModel commissionRecordModel) {
                        CommissionRecordFragment.this.dismiss();
                        // totalPages is refreshed from each response before currentPage advances,
                        // which sets the bound the scroll listener tests.
                        totalPages = commissionRecordModel.getTotalpage();
                        adapter.addData(commissionRecordModel.getList());
                        currentPage++;
                        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
                    }
                }
        );

    }
}
