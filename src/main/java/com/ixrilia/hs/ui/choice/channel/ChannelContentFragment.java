/*
 * Shows a paged list of a channel's items in a recycler view inside a pull-to-refresh layout. The
 * channel id travels from newInstance through the fragment arguments into initSubViews, which
 * requests page 1 from the presenter. The presenter answers through onChannelContentLoaded into
 * renderChannelContent, which replaces the data on page 1 or appends later pages, then stores the
 * page count and advances currentPage. Scrolling to the end asks for currentPage through
 * endlessScrollListener, and pull-to-refresh resets currentPage to 1 and reloads. The footer state
 * is what keeps these requests from overlapping: it is set to Loading before a request and back to
 * Normal on response or error.
 */
package com.ixrilia.hs.ui.choice.channel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.delegate.BigSubjectItemDelegate;
import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import com.ixrilia.hs.ui.choice.channel.model.ChannelContentModel;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapterWrapper;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterHelper;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterHelper;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

public class ChannelContentFragment extends BaseFragment implements UserFollowPresenter.View, OnItemClickListener {
    private SmoothRefreshLayout smoothRefreshLayout;
    private RecyclerView mRecyclerView;
    private String mChannelId;
    private BaseRecyclerAdapter adapter;
    private HeaderAdapterWrapper headerAdapterWrapper;
    private ChannelContentPresenter presenter;
    /**
     * Holds the number of the next page to request, not the last one shown; renderChannelContent
     * increments it after each response and pull-to-refresh sets it back to 1, so after the first
     * response it is 2.
     */
    private int currentPage = 1;
    /**
     * Stays 0 until the first response, so a load-more scroll before then fails the check 1 <= 0
     * and shows the end footer instead of requesting.
     */
    private int totalPages;
    private int pageSize = 10;

    /**
     * Stores the id under "channel_id", the same key initSubViews reads it back from.
     */
    public static ChannelContentFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        ChannelContentFragment fragment = new ChannelContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private EndlessRecyclerOnScrollListener endlessScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View v) {
            super.onLoadMore(v);
            // While the footer shows Loading a request is still pending; only renderChannelContent
            // or onError return it to Normal, so repeated scroll events send no duplicate
            // requests.
            if (LoadingFooterHelper.getState(mRecyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }
            // With totalPages 3, pages 2 and 3 are fetched; after page 3 renders currentPage is 4,
            // so the next scroll shows TheEnd.
            if (currentPage <= totalPages) {
                LoadingFooterHelper.setState(mActivity, mRecyclerView,
                        pageSize, LoadingFooter.State.Loading, null);
                presenter.loadData(mChannelId, currentPage, pageSize);
            } else {
                LoadingFooterHelper.setState(mActivity, mRecyclerView,
                        pageSize, LoadingFooter.State.TheEnd, null);
            }
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_content;
    }

    @Override
    public void initSubViews(View rootView) {
        smoothRefreshLayout = (SmoothRefreshLayout) rootView.findViewById(R.id.smooth_refresh_layout);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view_list);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mChannelId = arguments.getString("channel_id");
        }
        // Without a channel id nothing is requested, and no adapter or listener is created.
        if (!TextUtils.isEmpty(mChannelId)) {

            presenter = new ChannelContentPresenter(this);
            // The page 1 request is issued before the adapter and wrapper are built, while
            // renderChannelContent uses both when the response arrives.
            presenter.loadData(mChannelId, currentPage, pageSize);

            mRecyclerView.setLayoutManager(createLinearLayoutManager(1));
            mRecyclerView.addOnScrollListener(endlessScrollListener);

            adapter = new BaseRecyclerAdapter(mActivity, null);
            adapter.setOnItemClickListener(this);

            // Items are drawn by the delegate registered for the "big_subject" view type, which
            // matches onItemClick casting each item to BigSubjectItemModel.
            adapter.addItemDelegate(ItemTypes.getViewTypeId("big_subject"), new BigSubjectItemDelegate());

            // This wrapper, not the bare adapter, is attached to the recycler view in
            // renderChannelContent, and the loading footer is added through HeaderFooterHelper.
            headerAdapterWrapper = new HeaderAdapterWrapper(adapter);

            CustomRefreshHeader mRefreshHeader = new CustomRefreshHeader(mActivity);
            smoothRefreshLayout.setHeaderView(mRefreshHeader);
            smoothRefreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
            smoothRefreshLayout.setEnableKeepRefreshView(true);
            // The layout's own load-more is turned off because paging is driven by
            // endlessScrollListener.
            smoothRefreshLayout.setDisableLoadMore(true);
            smoothRefreshLayout.setDisablePerformLoadMore(true);
            smoothRefreshLayout.setEnableHideFooterView(true);

            smoothRefreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
                @Override
                public void onRefreshBegin(boolean isRefresh) {
                    // The refresh header is closed at once instead of waiting for the response,
                    // and the reload then starts again from page 1.
                    smoothRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, true);
                    smoothRefreshLayout.refreshComplete();
                    currentPage = 1;
                    presenter.loadData(mChannelId, currentPage, pageSize);
                }
            });
        }

    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissLoading() {
        dismiss();
    }

    @Override
    public void onChannelContentLoaded(ChannelContentModel channelContentModel) {
        renderChannelContent(channelContentModel);
    }

    @Override
    public void onError(int from, int status, String msg) {
        // Returning the footer to Normal lets onLoadMore retry the failed page.
        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void onDestroy() {
        // adapter is null when no channel id was given.
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }

    public void renderChannelContent(ChannelContentModel model) {
        // The footer is added only for a non-empty first page, so an empty channel shows no
        // loading footer.
        if (currentPage == 1 && model.itemList.items != null && model.itemList.items.size() > 0) {
            LoadingFooter footer = new LoadingFooter(mActivity);
            HeaderFooterHelper.addFooterView(mRecyclerView, footer);
        }
        if (currentPage == 1) {
            // Page 1, including a pull-to-refresh reload, replaces the adapter data and attaches
            // the wrapper; later pages are appended.
            adapter.setData(model.itemList.items);
            mRecyclerView.setAdapter(headerAdapterWrapper);

            if ("recommend".equals(mChannelId)) {
            }
        } else {
            adapter.addData(model.itemList.items);
        }

        // Taken from every response, so a changed total takes effect on the next scroll.
        totalPages = model.total_pages;
        currentPage++;

        // Setting Normal releases the Loading guard in onLoadMore so the next page can be
        // requested.
        LoadingFooterHelper.setState(mRecyclerView, LoadingFooter.State.Normal);

    }

    @Override
    public void onItemClick(int position) {
        // The item at position is cast to BigSubjectItemModel, and its object id and file path
        // open the subject.
        if (adapter.getData().size() > 0) {
            BigSubjectItemModel pvmodel = (BigSubjectItemModel) adapter.getData().get(position);
            LoginUtil.openSubject(mContext, pvmodel.object_id, pvmodel.filepath);
        }
    }
}
