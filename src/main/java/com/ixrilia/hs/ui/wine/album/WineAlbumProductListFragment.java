/*
 * Shows a two-column grid of products for an album, a label or a wine header listing, with paging
 * driven by pageIndex and totalPages. initView reads the arguments, builds the grid and requests
 * page 1; loadData picks one of four presenter calls from the showLabel, showWineHeader and mType
 * flags. The album and label callbacks both post an AlbumHeaderEvent on page 1, replace or append
 * rows, and judge from the result size whether another page exists. onLoadFinished then advances
 * pageIndex. A refresh started by the user resets paging to page 1, so the next result replaces
 * the grid.
 */
package com.ixrilia.hs.ui.wine.album;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.product.adapter.GuessLikeAdapter;
import com.ixrilia.hs.widget.recyclerview.SpaceItemDecoration;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 酒或书的分类列表
 */

public class WineAlbumProductListFragment extends BaseFragment implements WineAlbumContract.WineAlbumView, SmoothRefreshLayout.OnRefreshListener {

    private boolean showLabel;
    private boolean showWineHeader;
    private GuessLikeAdapter adapter;
    private TextView emptyMsgView;
    private RecyclerView mRecyclerView;
    private int pageIndex = 1;
    private int totalPages;//总页数
    /**
     * Rows per request; a result of this many or more is read as a sign that another page exists.
     */
    private int pageSize = 40;
    /**
     * Read from the "id" argument and passed as the album id to every presenter call.
     */
    private int albumId;
    private int channelId;
    private String sort;
    private WineAlbumContract.WineAlbumPresenter presenter;
    private int mType;

    /**
     * Stores all options as arguments so initView can restore them; a channelId of 2 makes the
     * label header use the book title.
     */
    public static WineAlbumProductListFragment newInstance(int channelId, int id, String sort, boolean isShowLabel, boolean isShowWineHeader, int type) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("channel_id", channelId);
        args.putString("sort", sort);
        args.putBoolean("is_show_label", isShowLabel);
        args.putBoolean("is_show_wine_header", isShowWineHeader);
        args.putInt("type", type);
        WineAlbumProductListFragment fragment = new WineAlbumProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }

    @Override
    public void initView(View view) {
        emptyMsgView = (TextView) view.findViewById(R.id.tv_empty_msg);
        initRecyclerView(view);
        emptyMsgView.setText(R.string.empty_no_data);
        mRefreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            albumId = bundle.getInt("id", 0);
            channelId = bundle.getInt("channel_id", 0);
            sort = bundle.getString("sort");
            showLabel = bundle.getBoolean("is_show_label");
            showWineHeader = bundle.getBoolean("is_show_wine_header");
            mType = bundle.getInt("type");
            // The presenter exists only when arguments were supplied; onRefreshBegin checks for
            // null for this reason.
            presenter = new WineAlbumPresenterImpl(this);
            loadData(true);
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        mRefreshLayout.setEnableHideHeaderView(true);
        // Once the fragment is first visible, the refresh layout is set to hide its header and not
        // perform refresh.
        mRefreshLayout.setDisablePerformRefresh(true);
    }

    private void initRecyclerView(View view) {
        // Created with no data; page 1 fills it through setData.
        adapter = new GuessLikeAdapter(getContext(),
                R.layout.item_guess_like, null, Glide.with(this));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The 15dp gap is converted to pixels for the item decoration.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(15f)));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onAlbumProductsLoaded(WineAlbumProductListModel model) {
        // Only the first page updates the header and may show the empty message; later pages only
        // append.
        if (pageIndex == 1) {
            AlbumHeaderEvent albumHeaderEvent = new AlbumHeaderEvent(model.getTitle(), null);
            // The picture, subtitle and description are sent only when an image is present;
            // otherwise the header gets just the title.
            if (!TextUtils.isEmpty(model.getImg())) {
                albumHeaderEvent.setPic(model.getImg());
                albumHeaderEvent.setSubtitle(model.getSubtitle());
                albumHeaderEvent.setDescription(model.getDescription());
            }
            EventBus.getDefault().post(albumHeaderEvent);
            if (model.getGoodslist() != null && model.getGoodslist().size() > 0) {
                emptyMsgView.setVisibility(View.GONE);
                adapter.setData(model.getGoodslist());
            } else {
                emptyMsgView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(model.getGoodslist());
        }
        // Example with pageSize 40: 40 items on page 1 give totalPages 2, so load-more stays open;
        // 12 items on page 2 give totalPages 2 and, with pageIndex at 2, set no-more-data.
        if (model.getGoodslist() != null && model.getGoodslist().size() >= pageSize) {
            totalPages = pageIndex + 1;
        } else {
            totalPages = pageIndex;
        }
        onLoadFinished();
    }

    @Override
    public void onLabelProductsLoaded(WineLabelProductListModel labelList) {
        if (pageIndex == 1) {
            // Label lists use a fixed title, the book string for channel 2 and the all-wine string
            // otherwise, together with the label's sign.
            EventBus.getDefault().post(new AlbumHeaderEvent(
                    getString(channelId == 2 ? R.string.book : R.string.all_wine), labelList.getSign()));
            if (labelList.getGoodslist() != null && labelList.getGoodslist().size() > 0) {
                emptyMsgView.setVisibility(View.GONE);
                adapter.setData(labelList.getGoodslist());
            } else {
                emptyMsgView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(labelList.getGoodslist());
        }
        if (labelList.getGoodslist() != null && labelList.getGoodslist().size() >= pageSize) {
            totalPages = pageIndex + 1;
        } else {
            totalPages = pageIndex;
        }
        onLoadFinished();
    }

    public void onLoadFinished() {
        // Load-more is re-enabled only when another page is expected; on the last page only the
        // no-more-data flag is set.
        if (pageIndex >= totalPages) {
            mRefreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            mRefreshLayout.setEnableLoadMoreNoMoreData(false);
            mRefreshLayout.setDisableLoadMore(false);
        }

        finishRefresh();
        // Incremented after every result, so the next request asks for the following page.
        pageIndex++;
    }

    @Override
    public void onNetworkError() {
        showNetworkErrorView();
    }

    @Override
    public void onLoadError(int requestCode, int position, String message) {
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * 刷新加载
     *
     * @param isByUser
     */
    @Override
    public void onRefreshBegin(boolean isByUser) {
        // Without arguments no presenter was created, so there is nothing to load.
        if (presenter == null) {
            return;
        }
        if (isByUser) {
            // A user refresh restarts at page 1, so the load callbacks replace the grid with
            // setData and post the header again; otherwise the current pageIndex is requested and
            // its rows are appended.
            pageIndex = 1;
        }
        loadData(false);
    }

    /**
     * 刷新结束后恢复刷新控件状态
     *
     * @param isByUser
     */
    @Override
    public void onRefreshComplete(boolean isByUser) {
        if (mRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            mRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * 加载数据
     *
     * @param isShowLoadingState
     */
    private void loadData(boolean isShowLoadingState) {
        // showLabel takes precedence over showWineHeader. mType SORT_EXTRA selects the special list
        // only within the wine-header case.
        if (showLabel) {
            // Label listings pass sort and channelId; the other three calls use only albumId and
            // sort.
            presenter.loadLabelProducts(sort, channelId, albumId, pageIndex, pageSize, isShowLoadingState);
        } else if (showWineHeader) {
            if (mType == WineAlbumProductListActivity.SORT_EXTRA) {
                presenter.loadSpecialWineHeaderProducts(albumId, sort, pageIndex, pageSize, isShowLoadingState);
            } else {
                presenter.loadWineHeaderProducts(albumId, sort, pageIndex, pageSize, isShowLoadingState);
            }
        } else {
            presenter.loadAlbumProducts(albumId, sort, pageIndex, pageSize, isShowLoadingState);
        }

    }
}
