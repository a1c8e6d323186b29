/*
 * Paged inventory list with pull-to-refresh. InventoryPresenterImpl fetches a page and calls back
 * showInventory, which replaces the list and adds the title header for page 1 or appends
 * otherwise; calculatePage then stores the total page count and advances currentPage. The scroll
 * listener requests currentPage while it does not exceed totalPages and uses the footer's Loading
 * state to keep one request in flight; showErrorMessage or calculatePage set the footer back to
 * Normal. The same listener fades the list's title header out and the toolbar title in as the list
 * scrolls.
 */
package com.ixrilia.hs.ui.inventory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.CustomSubjectTitle;
import com.ixrilia.hs.widget.recyclerview.CustomRecyclerView;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.OnIndexChangedListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

/**
 * 存货展示Fragment
 */

public class InventoryFragment extends BaseFragment2 implements InventoryContract.InventoryView, OnIndexChangedListener {

    private InventoryContract.InventoryPresenter presenter;
    private SmoothRefreshLayout smoothRefreshLayout;
    private MultiTypeAdapter adapter;
    private CustomRecyclerView recyclerView;
    private HeaderRecyclerAdapter headerAdapter;
    /**
     * Page the next request asks for; it starts at 1 and calculatePage advances it after each
     * successful response, so a value of 1 means nothing has loaded yet.
     */
    private int currentPage = 1;
    private int totalPages;
    private int pageSize = 10;
    private int titlePadding;
    private CustomSubjectTitle subjectTitle;

    public static InventoryFragment newInstance(boolean showBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("show_back", showBack);
        InventoryFragment fragment = new InventoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showLoading() {
        // Only the first page shows the loading dialog; later pages rely on the footer.
        if (currentPage == 1) {
            showLoadingDialogSafely();
        }
    }

    @Override
    public void initViews(View rootView) {
        setTitle(R.string.subject_choice);
        // The toolbar title starts invisible and is faded in by the scroll listener.
        setTitleTextAlpha(0);
        setShareVisibility(View.INVISIBLE);
        setTitleBottomLineColor(Color.TRANSPARENT);
        // Back stays hidden unless the arguments carry show_back set to true.
        setBackVisibility(View.GONE);

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean showBack = bundle.getBoolean("show_back");
            if (showBack) {
                setBackVisibility(View.VISIBLE);
            } else {
                setBackVisibility(View.GONE);
            }
        }

        recyclerView = (CustomRecyclerView) rootView.findViewById(R.id.recycler_view_list);

        smoothRefreshLayout = (SmoothRefreshLayout) rootView.findViewById(R.id.smooth_refresh_layout);
        final CustomRefreshHeader refreshHeader = new CustomRefreshHeader(activity);
        smoothRefreshLayout.setHeaderView(refreshHeader);
        smoothRefreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
        smoothRefreshLayout.setEnableKeepRefreshView(true);
        smoothRefreshLayout.setDisableLoadMore(true);
        smoothRefreshLayout.setDisablePerformLoadMore(true);
        smoothRefreshLayout.setEnableHideFooterView(true);
        smoothRefreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isOutSide) {
                Log.i("aa", "onRefreshBegin " + isOutSide);
                // The refresh is completed at once and the content state restored before the
                // request is sent, so the header does not wait for the response. Without an
                // outside trigger currentPage is kept, so the request is for the page
                // calculatePage last advanced to.
                smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, true);
                smoothRefreshLayout.refreshComplete();
                if (isOutSide) {
                    currentPage = 1;
                }
                presenter.loadInventory(currentPage, pageSize, false);
            }

            @Override
            public void onRefreshComplete(boolean b) {
                if (smoothRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });

        adapter = new MultiTypeAdapter(getActivity(), null);
        // Items are rendered by InventoryItemDelegate under the view type ItemTypes gives for
        // inventory_list; clicks arrive in onIndexChanged.
        adapter.registerTemplate(ItemTypes.getViewTypeId("inventory_list"), new InventoryItemDelegate(new FontHelper(getActivity())));
        adapter.setOnItemClickListener(this);

        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);

        headerAdapter = new HeaderRecyclerAdapter(adapter);

        // 20dp in pixels, used both as the header's vertical padding and in the scroll fade range.
        titlePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());

        subjectTitle = new CustomSubjectTitle(getActivity());
        subjectTitle.setPadding(0, titlePadding, 0, titlePadding);

        HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(activity));

        recyclerView.setAdapter(headerAdapter);

        presenter = new InventoryPresenterImpl(this);

        // The first page is requested with the dialog only when the adapter holds no data yet.
        if (adapter.getData() == null) {
            presenter.loadInventory(currentPage, pageSize, true);
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    public void calculatePage(int totalPage) {
        this.totalPages = totalPage;
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPages);
        // Example: a first response with total_pages 3 moves currentPage to 2; after page 3 loads
        // it becomes 4, so the next scroll to the end shows the TheEnd footer instead of
        // requesting.
        currentPage += 1;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inventory;
    }

    @Override
    public void onIndexChanged(int position) {
        // The bounds check keeps a stale position from reading past the data; the selected
        // subject's URL is passed to ArticleSubjectActivity under the url extra.
        if (adapter.getData().size() > position) {
            InventoryModel.SubjectsBean subject = (InventoryModel.SubjectsBean) adapter.getData().get(position);
            Intent intent = new Intent(getActivity(), ArticleSubjectActivity.class);
            LogUtil.log("wewewrwr"+subject.getSubjectUrl());
            intent.putExtra("url", subject.getSubjectUrl());
            launchActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            // A Loading footer means a request is already pending; it is set back to Normal by
            // calculatePage on success or by showErrorMessage on failure.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Tamsin", "the state is Loading, just wait..");
                return;
            }

            if (currentPage <= totalPages) {
                LoadingFooterUtils.showFooter(activity, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                presenter.loadInventory(currentPage, pageSize, false);
            } else {
                //the end
                LoadingFooterUtils.showFooter(activity, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            super.onScrolled(view, dx, dy);
            // Alpha falls from 255 to 0 over the header height minus titlePadding. Example: header
            // height 200 and titlePadding 60 give a range of 140; a scroll offset of 70 gives 255
            // - 0.5 * 255 = 127.5, truncated to 127, so the header gets 127 and the toolbar title
            // 128.
            int alpha = (int) (255 - (recyclerView.computeVerticalScrollOffset() * 1.0f / (subjectTitle.getHeight() - titlePadding)) * 255);

            if (alpha <= 0) {
                alpha = 0;
            } else if (alpha >= 255) {
                alpha = 255;
            }
            setTitleTextAlpha(255 - alpha);
            subjectTitle.setAlpha(alpha);
        }


    };

    @Override
    public void showErrorMessage(int code, int subCode, String errorMsg) {
        // currentPage is not advanced on error, so the next scroll to the end retries the same
        // page.
        finishRefresh();
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showInventory(InventoryModel subjects) {
        // Page 1 replaces the data and fills and attaches the title header; later pages append.
        if (currentPage == 1) {
            subjectTitle.setSubjectTitle(subjects.getBig_title());
            subjectTitle.setSubTitle(subjects.getSmall_title());

            adapter.setData(subjects.getSubjects());

            adapter.notifyDataSetChanged();

            HeaderFooterUtils.addHeader(recyclerView, subjectTitle);
        } else {
            adapter.appendData(subjects.getSubjects());
        }
        calculatePage(subjects.getTotal_pages());
    }
}
