/*
 * Shows one album's products in a two-column grid and pages through them with load-more. The
 * activity builds it through newInstance, and initViews reads the arguments, creates a
 * WineAlbumDataSource and loads page one with the loading dialog. loadPage picks one of the four
 * presenter calls from the flags. The result returns through showProducts or showLabels, which
 * post a WineAlbumHeaderEvent on page one, fill or extend the adapter, set totalPages and call
 * onPageLoaded. After each successful load, pageIndex names the next page to fetch.
 */
package com.ixrilia.hs.ui.wine.album;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;

import de.greenrobot.event.EventBus;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class WineAlbumProductFragment extends BaseFragment2 implements WineAlbumContract.WineAlbumView, SmoothRefreshLayout.OnRefreshListener {
    /**
     * pageIndex is 1-based and only onPageLoaded advances it; pageSize is both the request size
     * and the threshold for assuming another page exists.
     */
    private int pageIndex = 1, pageSize = 40;
    private int totalPages;
    private int albumId;
    private String sortKey;

    private RelatedGoodsAdapter adapter;
    private WineAlbumContract.WineAlbumPresenter presenter;
    private RecyclerView recyclerView;
    private TextView emptyView;
    private boolean showWineLabel;
    private boolean showLabel;
    private int channelId;
    private int listType;

    @Override
    public void showErrorMessage(int type, int code, String message) {

    }


    private void initRecycler(View view) {
        adapter = new RelatedGoodsAdapter(getContext(), R.layout.item_guess_like, null, com.bumptech.glide.Glide.with(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dpToPx(15.0F)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Parameter and key names cross over. isShowWineLabel is stored as "is_show_label" and ends up
     * in showLabel, while isHeader is stored as "is_show_wine_header" and ends up in
     * showWineLabel.
     */
    public static WineAlbumProductFragment newInstance(int channelId, int albumId, String sort, boolean isShowWineLabel,
                                                       boolean isHeader, int listType) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", albumId);
        bundle.putInt("channel_id", channelId);
        bundle.putString("sort", sort);
        bundle.putBoolean("is_show_label", isShowWineLabel);
        bundle.putBoolean("is_show_wine_header", isHeader);
        bundle.putInt("type", listType);
        WineAlbumProductFragment f = new WineAlbumProductFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * showLabel wins over showWineLabel. Example: showLabel false, showWineLabel true and listType
     * 5 (SORT_EXTRA) fetch loadSpecialWineAlbumProducts. The same flags with listType 1 fetch
     * loadWineAlbumProducts, and both flags false fetch loadAlbumProducts.
     */
    private void loadPage(boolean isShowLoading) {
        if (showLabel) {
            presenter.loadLabelProducts(sortKey, channelId, albumId, pageIndex, pageSize, isShowLoading);
        } else {
            if (showWineLabel) {
                if (listType == WineAlbumProductListActivity.SORT_EXTRA) {
                    presenter.loadSpecialWineAlbumProducts(albumId, sortKey, pageIndex, pageSize, isShowLoading);
                } else {
                    presenter.loadWineAlbumProducts(albumId, sortKey, pageIndex, pageSize, isShowLoading);
                }
            } else {
                presenter.loadAlbumProducts(albumId, sortKey, pageIndex, pageSize, isShowLoading);
            }
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(final boolean isAuto) {
        if (presenter == null) return;
        if (isAuto) {
            pageIndex = 1;
        }
        loadPage(false);
    }

    @Override
    public void showLabels(WineLabelProductListModel model) {
        if (pageIndex == 1) {
            // Channel 2 gets R.string.book as the header title; every other channel gets
            // R.string.all_wine.
            int titleId = channelId == 2 ? R.string.book : R.string.all_wine;
            EventBus.getDefault().post(new WineAlbumHeaderEvent(
                    getString(titleId), model.getSign()));

            if (model.getGoodslist() != null && model.getGoodslist().size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.setData(model.getGoodslist());
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(model.getGoodslist());
        }
        // A full page suggests more remain. Example with pageSize 40: page 1 returning 40 items
        // sets totalPages to 2 and keeps load-more on. Page 2 returning 15 items sets totalPages
        // to 2, so onPageLoaded turns load-more off.
        if (model.getGoodslist() != null && model.getGoodslist().size() >= pageSize) {
            totalPages = pageIndex + 1;
        } else {
            totalPages = pageIndex;
        }
        onPageLoaded();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        initRecycler(view);
        emptyView.setText(R.string.empty_no_data);
        refreshLayout.setOnRefreshListener(this);
        Bundle data = getArguments();
        if (data != null) {
            albumId = data.getInt("id", 0);
            channelId = data.getInt("channel_id", 0);
            sortKey = data.getString("sort");
            showLabel = data.getBoolean("is_show_label");
            showWineLabel = data.getBoolean("is_show_wine_header");
            listType = data.getInt("type");
            // The presenter exists only when arguments were supplied; without them no page is ever
            // loaded.
            presenter = new WineAlbumDataSource(this);
            loadPage(true);
        }
    }

    /**
     * Must run after totalPages is set for the page just loaded. It turns load-more off once
     * pageIndex reaches totalPages, calls finishRefresh, then advances pageIndex so the next
     * request asks for the following page. The error path never reaches here, so a page that fails
     * is requested again next time.
     */
    public void onPageLoaded() {
        if (pageIndex >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        pageIndex++;
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // Puts the refresh layout back to the content state if it is not already there.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        refreshLayout.setEnableHideHeaderView(true);
        refreshLayout.setDisablePerformRefresh(true);
    }

    @Override
    public void showProducts(WineAlbumProductListModel model) {
        if (pageIndex == 1) {
            // Labels are null here, so the activity keeps any label list it already shows. Image,
            // subtitle and description are copied only when an image is present.
            WineAlbumHeaderEvent e = new WineAlbumHeaderEvent(model.getTitle(), null);
            if (!TextUtils.isEmpty(model.getImg())) {
                e.setImage(model.getImg());
                e.setSubtitle(model.getSubtitle());
                e.setDescription(model.getDescription());
            }
            EventBus.getDefault().post(e);
            if (model.getGoodslist() != null && model.getGoodslist().size() > 0) {
                emptyView.setVisibility(View.GONE);
                adapter.setData(model.getGoodslist());
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.addData(model.getGoodslist());
        }
        if (model.getGoodslist() != null && model.getGoodslist().size() >= pageSize) {
            totalPages = pageIndex + 1;
        } else {
            totalPages = pageIndex;
        }
        onPageLoaded();
    }
}
