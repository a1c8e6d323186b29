/*
 * Shows a channel's big-subject entries in a list with pull-to-refresh and scroll-triggered
 * paging. initViews reads the channel id, builds the loader and list and asks for page 1; answers
 * come back through showContent or showErrorMessage. renderContent replaces the data on page 1 or
 * appends it otherwise, then records the page count and advances page, which refresh, load-more
 * and both handlers share. The footer state marks a load-more request in flight.
 */
package com.ixrilia.hs.ui.choice.channelcontent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.adapter2.BigItemDelegate;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import com.ixrilia.hs.ui.choice.channel.model.ChannelContentModel;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.OnIndexChangedListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.dkzwm.widget.srl.extra.header.CustomRefreshHeader;

public class ChannelContentFragment extends BaseFragment2 implements ChannelContentContract.ContentView ,OnIndexChangedListener{

    private SmoothRefreshLayout channelRefreshLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private String channelId;
    private ChannelContentLoader presenter;

    /**
     * Next page to request; starts at 1, goes up by one after each successful page and is reset to
     * 1 by a refresh.
     */
    private int page = 1;
    private int pageSize = 10;//每次下载的数量

    private HeaderRecyclerAdapter wrapperAdapter;

    /**
     * Zero until the first answer arrives, so a scroll to the end before then shows the end footer
     * rather than loading.
     */
    private int totalPages; //总页数

    /**
     * Set when a refresh is asked for while a load-more request is in flight; the refresh is sent
     * once that request has been answered.
     */
    private boolean refreshPending;


    public static ChannelContentFragment newInstance(String channelId) {
        Bundle bundle = new Bundle();
        bundle.putString("channel_id", channelId);
        ChannelContentFragment fragment = new ChannelContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A failed request leaves page unchanged, so the next scroll retries the same page. The footer
     * is reset only when page is above 1, which means the failed request was a load-more, since a
     * refresh sets page to 1 before sending.
     */
    @Override
    public void showErrorMessage(int errorCode, int subCode, String message) {
        if (page > 1) {
            LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
        }
        sendPendingRefresh();
    }

    /**
     * Runs after every answer, success or error, so a refresh held back during load-more goes out,
     * with page reset to 1, only once that response has been handled.
     */
    private void sendPendingRefresh() {
        if (refreshPending) {
            refreshPending = false;
            page = 1;
            presenter.requestContent(channelId, page, pageSize);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void showContent(ChannelContentModel model) {
        renderContent(model);
    }

    @Override
    public void initViews(View layoutView) {
        channelRefreshLayout = (SmoothRefreshLayout) layoutView.findViewById(R.id.smooth_refresh_layout);
        recyclerView = (RecyclerView) layoutView.findViewById(R.id.recycler_view_list);

        Bundle arguments = getArguments();
        if (arguments != null) {
            channelId = arguments.getString("channel_id");
        }

        // Without a channel id nothing is set up: no loader, adapter or listeners, which is why
        // onDestroy checks adapter for null.
        if (TextUtils.isEmpty(channelId)) {
            return;
        }

        presenter = new ChannelContentLoader(this);
        // The first page is requested before the adapters below are built; renderContent needs
        // adapter and wrapperAdapter when the answer is handled.
        presenter.requestContent(channelId, page, pageSize);

        recyclerView.setLayoutManager(createLinearLayoutManager(OrientationHelper.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);

        adapter = new MultiTypeAdapter<>(activity, null);

        adapter.setOnItemClickListener(this);

        // Only the big_subject template is registered, matching BigSubjectItemModel.getItemType;
        // onIndexChanged relies on this when it casts each item.
        adapter.registerTemplate(ItemTypes.getViewTypeId("big_subject"), new BigItemDelegate());

        wrapperAdapter = new HeaderRecyclerAdapter(adapter);

        channelRefreshLayout.setHeaderView(new CustomRefreshHeader(activity));
        channelRefreshLayout.setRatioOfHeaderHeightToRefresh(0.25f);
        channelRefreshLayout.setEnableKeepRefreshView(true);
        // The layout's own load-more is turned off; paging is driven by scrollListener and the
        // loading footer instead.
        channelRefreshLayout.setDisableLoadMore(true);
        channelRefreshLayout.setDisablePerformLoadMore(true);
        channelRefreshLayout.setEnableHideFooterView(true);

        channelRefreshLayout.setOnRefreshListener(new me.dkzwm.widget.srl.RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                channelRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, true);
                channelRefreshLayout.refreshComplete();

                // A load-more response still in flight would be read against the reset page, so
                // the refresh is sent once it has been answered.
                if (LoadingFooterUtils.getFooterState(recyclerView) == LoadingFooter.State.Loading) {
                    refreshPending = true;
                    return;
                }

                page = 1;
                presenter.requestContent(channelId, page, pageSize);
            }

        });

    }


    /**
     * 加载更多
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置正在加载更多
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (page <= totalPages) {
                LoadingFooterUtils.showFooter(activity, recyclerView, pageSize,
                    LoadingFooter.State.Loading, null);

                presenter.requestContent(channelId, page, pageSize);
            } else {
                // 显示加载到底的提示
                LoadingFooterUtils.showFooter(activity, recyclerView, pageSize,
                    LoadingFooter.State.TheEnd, null);
            }
        }
    };


    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * 展示频道内容
     * @param contents 频道内容
     */
    public void renderContent(ChannelContentModel contents) {
        // On the first page the loading footer is added only when there are items, so an empty
        // channel shows no footer.
        if (page == 1) {
            List<BigSubjectItemModel> items = contents.itemList.items;
            if (items != null && items.size() > 0) {
                //后续内容
                HeaderFooterUtils.addFooter(recyclerView, new LoadingFooter(activity));
            }
        }

        if (page == 1) {
            //第一次加载
            adapter.setData(contents.itemList.items);
            recyclerView.setAdapter(wrapperAdapter);
            "recommend".equals(channelId);

        } else {
            //加载更多
            adapter.appendData(contents.itemList.items);
        }

        // Order matters: page is advanced and the footer set back to Normal before
        // sendPendingRefresh, so a held refresh resets page to 1 after the increment and a new
        // load-more is allowed again.
        totalPages = contents.total_pages;
        page++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
        sendPendingRefresh();
    }


    @Override
    public void onIndexChanged(int position) {
        // position indexes the inner adapter's data, where each entry is a BigSubjectItemModel
        // because only that template is registered; its id and file path open the product detail.
        if(adapter.getData().size()>0){
            BigSubjectItemModel item = (BigSubjectItemModel) adapter.getData().get(position);
            IntentLauncher.openProductDetailWithUrl(context,item.object_id,item.filepath);
        }
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            adapter.release();
        }
        super.onDestroy();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_content;
    }
}
