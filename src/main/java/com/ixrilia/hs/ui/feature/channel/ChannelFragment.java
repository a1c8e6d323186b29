/*
 * Shows one related project's items in a two-column grid and loads further pages as the list nears
 * its end. initViews reads the channel id and flags from the arguments and requests page 1. Each
 * showChannel either builds the adapter for page 1 or appends a later page, then advances
 * currentPage. The scroll listener requests currentPage while it is within totalPages, using the
 * footer state so it never starts a second request while one is in flight.
 */
package com.ixrilia.hs.ui.feature.channel;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.MultiTypeAdapter;
import com.ixrilia.hs.adapter2.BigSubjectItemDelegate;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.choice.channel.model.BigSubjectItemModel;
import com.ixrilia.hs.ui.feature.BigSubjectChannelModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ItemTypes;
import com.ixrilia.hs.widget.recyclerview.AlternatingDividerProvider;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.OnIndexChangedListener;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

/**
 * Desc ${主题 channel}
 */

public class ChannelFragment extends BaseFragment implements ChannelContract.View, OnIndexChangedListener {
    private RecyclerView recyclerView;
    private ChannelPresenter presenter;
    /**
     * The next page to request; it advances only on success, so a failed page is retried on the
     * next scroll.
     */
    private int currentPage = 1;
    private int pageSize = 100;
    private int totalPages;
    private HeaderRecyclerAdapter headerAdapter;
    private MultiTypeAdapter adapter;
    private int channelId;
    private AlternatingDividerProvider spacingDecoration;
    private String name;
    private String tag;

    /**
     * The showLoading argument is stored under is_show_title and read back in initViews as the
     * loading flag for the first request.
     */
    public static ChannelFragment newInstance(String title, String tag, int id, boolean showLoading) {

        Bundle args = new Bundle();
        ChannelFragment fragment = new ChannelFragment();
        args.putInt("channel_id", id);
        args.putString("tag", tag);
        args.putString("name", title);
        args.putBoolean("is_show_title", showLoading);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showErrorMessage(int code, int subCode, String msg) {
        // Resets the footer from Loading to Normal so that a later scroll can request the same
        // page again.
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void showChannel(BigSubjectChannelModel.FirstProjectBean firstProjectBean) {
        // Page 1 builds the adapter, item template and header wrapper; later pages append to that
        // adapter.
        if (currentPage == 1) {
            adapter = new MultiTypeAdapter<>(getActivity(), firstProjectBean.getObject_list());
            adapter.registerTemplate(ItemTypes.getViewTypeId("big_subject"), new BigSubjectItemDelegate(getActivity()));
            adapter.setOnItemClickListener(this);
            // setColumnCount is given the number of items loaded so far, first the size of page 1
            // and then the adapter's running count.
            spacingDecoration.setColumnCount(firstProjectBean.getObject_list().size());
            headerAdapter = new HeaderRecyclerAdapter(adapter);
            recyclerView.setAdapter(headerAdapter);
        } else {
            adapter.appendData(firstProjectBean.getObject_list());
            spacingDecoration.setColumnCount(adapter.getItemCount());
            LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
        }

        // Taken from the latest response, so the end check in the scroll listener follows the
        // server's current total.
        totalPages = firstProjectBean.getTotal_pages();
        // 去掉分页，全展示
        if (totalPages == 1) {
            // Example: a single page of 12 items sets pageSize to 13, the value passed to later
            // showFooter calls.
            pageSize = firstProjectBean.getObject_list().size() + 1;
        }
        currentPage++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_big_subject_channel;
    }

    @Override
    public void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);
        spacingDecoration = new AlternatingDividerProvider(getActivity(), 15, 5, 10);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(spacingDecoration);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setPadding(0, DensityUtil.dp2px(10.0F), 0, 0);
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isShowTitle = bundle.getBoolean("is_show_title");
            name = bundle.getString("name");
            channelId = bundle.getInt("channel_id");
            tag = bundle.getString("tag");
            presenter = new ChannelPresenter(this);
            presenter.loadChannel(channelId, currentPage, pageSize, isShowTitle);
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            // Skips while a request is running, which stops repeated end-of-list scrolls from
            // sending duplicate page requests.
            if (state == LoadingFooter.State.Loading) {
                Log.d("@footer", "the state is Loading, just wait..");
                return;
            }

            // Example: with totalPages 3, pages 2 and 3 load as currentPage reaches them; after
            // page 3 currentPage is 4 and the end footer appears.
            if (currentPage <= totalPages) {
                // loading more
                LoadingFooterUtils.showFooter(getActivity(), recyclerView, pageSize, LoadingFooter.State.Loading, null);
                // Passes false so that follow-up pages rely on the footer and show no loading
                // dialog.
                presenter.loadChannel(channelId, currentPage, pageSize, false);

            } else {
                //the end
                LoadingFooterUtils.showFooter(getActivity(), recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    @Override
    public void onIndexChanged(int position) {
        // Ignores positions beyond the loaded data and casts each item to BigSubjectItemModel to
        // open its product detail.
        if (adapter.getData().size() > position) {
            BigSubjectItemModel model = (BigSubjectItemModel) adapter.getData().get(position);
            IntentLauncher.openProductDetailWithUrl(context, model.object_id, model.filepath);
        }
    }
}
