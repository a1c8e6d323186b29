/*
 * Shows one channel's items in a two-column grid and loads them a page at a time through
 * BigSubjectChannelPresenter. initSubViews reads the arguments set by newInstance and requests
 * page 1. Results arrive through onFirstProjectLoaded, which builds the adapter on page 1, appends
 * on later pages, and then advances currentPage. The scroll listener asks for the next page while
 * currentPage does not exceed the reported totalPages. Tapping an item opens its product detail
 * and logs an analytics event.
 */
package com.ixrilia.hs.ui.feature.channel;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.adapter.BaseRecyclerAdapter;
import com.ixrilia.hs.base.BaseBindViewFragment;
import com.ixrilia.hs.helper.ItemActionHelper;
import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import com.ixrilia.hs.ui.feature.BigSubjectChannelModel;
import com.ixrilia.hs.util.Analytics;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.ApiUrls;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapterWrapper;
import com.ixrilia.hs.widget.recyclerview.SpacesItemDecoration;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.widget.recyclerview.OnItemClickListener;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterHelper;

public class BigSubjectChannelListFragment extends BaseBindViewFragment implements BigSubjectChannelContract.BigSubjectChannelView, OnItemClickListener {

    /**
     * Next page to request. It starts at 1 and is incremented after every loaded page, so a value
     * of 1 in onFirstProjectLoaded also means the adapter has not been built yet.
     */
    private int currentPage = 1;
    private int pageSize = 100;
    /**
     * Page count reported by the last response; it stays 0 until the first response arrives.
     */
    private int totalPages;

    private int channelId;
    private String channelTag;
    private String channelName;

    private RecyclerView mRecyclerView;
    private SpacesItemDecoration spacesDecoration;
    private BaseRecyclerAdapter itemAdapter;
    private HeaderAdapterWrapper headerAdapter;
    private BigSubjectChannelPresenter presenter;

    /**
     * initSubViews reads these arguments back under the same keys; is_show_title only affects the
     * first load request.
     */
    public static BigSubjectChannelListFragment newInstance(String name, String tag, int channelId, boolean isShowTitle) {
        Bundle bundle = new Bundle();
        BigSubjectChannelListFragment fragment = new BigSubjectChannelListFragment();
        bundle.putInt("channel_id", channelId);
        bundle.putString("tag", tag);
        bundle.putString("name", name);
        bundle.putBoolean("is_show_title", isShowTitle);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initSubViews(View mRootView) {
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view_list);
        spacesDecoration = new SpacesItemDecoration(getActivity(), 15, 5, 10);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(spacesDecoration);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setPadding(0, ScreenUtil.dip2px(10), 0, 0);

        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isShowTitle = bundle.getBoolean("is_show_title");
            channelName = bundle.getString("name");
            channelId = bundle.getInt("channel_id");
            channelTag = bundle.getString("tag");
            presenter = new BigSubjectChannelPresenter(this);
            // Only this first request passes isShowTitle; the scroll listener requests later pages
            // with false.
            presenter.loadChannelData(channelId, currentPage, pageSize, isShowTitle);
        }
    }

    @Override
    public void onError(int statusCode, int id, String message) {

    }

    @Override
    public void onRetry() {
        showLoadingDialogSafely();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onFirstProjectLoaded(BigSubjectChannelModel.FirstProjectBean model) {
        if (currentPage == 1) {
            // The first page creates the adapter and wraps it in HeaderAdapterWrapper, so later
            // pages must go through addData on this same itemAdapter rather than replacing it.
            itemAdapter = new BaseRecyclerAdapter<>(getActivity(), model.getObject_list());
            itemAdapter.bindSource(ApiUrls.getUrl("big_subject"), new ItemActionHelper(getActivity()));
            itemAdapter.setOnItemClickListener(this);
            // The decoration gets the current item count: the first page's size here, and the
            // adapter's whole count after an append below.
            spacesDecoration.setItemCount(model.getObject_list().size());
            headerAdapter = new HeaderAdapterWrapper(itemAdapter);
            mRecyclerView.setAdapter(headerAdapter);
        } else {
            itemAdapter.addData(model.getObject_list());
            spacesDecoration.setItemCount(itemAdapter.getItemCount());
            LoadingFooterHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
        }
        totalPages = model.getTotal_pages();
        // With a single page, pageSize becomes one more than the items received, so 7 items give
        // 8. currentPage then moves to 2, past totalPages, so later scrolls only pass this
        // pageSize to the end footer.
        if (totalPages == 1) {
            pageSize = model.getObject_list().size() + 1;
        }
        currentPage++;
    }

    @Override
    public void onItemClick(int position) {
        // Taps at positions beyond the loaded data are ignored. The analytics position is 1-based,
        // so the first item reports "1".
        if(itemAdapter.getData().size() > position){
            BigSubjectItemModel itemModel = (BigSubjectItemModel) itemAdapter.getData().get(position);
            LoginUtil.openProductDetail(mContext,itemModel.object_id,itemModel.filepath);
            Analytics.trackEvent(getString(R.string.mkt_type_choice_product),getString(R.string.page_big_subject_title,channelName),channelTag,String.valueOf(position + 1),null,String.valueOf(itemModel.object_id));
        }
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadMore(View view) {
            super.onLoadMore(view);
            // A request in flight leaves the footer in Loading, so repeated scroll callbacks wait
            // instead of requesting the same page twice.
            if (LoadingFooterHelper.getFooterState(mRecyclerView) == LoadingFooter.State.Loading) {
                Log.d("@Endless", "the state is Loading, just wait..");
                return;
            }

            // currentPage already points past the last loaded page, so with totalPages 3, pages 2
            // and 3 load and the next scroll shows the end footer. Before any response, totalPages
            // is 0 and the end footer shows.
            if (currentPage <= totalPages) {
                // loading more
                LoadingFooterHelper.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.Loading, null);
                presenter.loadChannelData(channelId, currentPage, pageSize, false);
            } else {
                //the end
                LoadingFooterHelper.setFooterViewState(getActivity(), mRecyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_subject_channel;
    }

}
