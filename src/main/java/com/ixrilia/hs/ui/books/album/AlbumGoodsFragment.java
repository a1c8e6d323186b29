/*
 * Shows a paged, two-column grid of products for a collection or an album inside a pull-to-refresh
 * layout. initViews reads id, type and sort from the arguments, creates the presenter and calls
 * loadData, which picks one of three presenter requests by type with a page size of 20. The
 * presenter answers through showCollectIndex, showCollectPage or showGoodList. Each of these
 * replaces the list on page 1 or appends to it, sets totalPage, then calls onPageLoaded.
 * onPageLoaded turns load-more on or off, ends the refresh and advances page. Collection responses
 * also post an AlbumTitleEvent so the hosting activity can show the collection's name.
 */
package com.ixrilia.hs.ui.books.album;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class AlbumGoodsFragment extends BaseFragment2 implements BooksAlbumContract.View2 {
    private TextView emptyView;
    /**
     * Highest page known to exist: page + 1 after a full page of 20 items, page after a short one.
     * onPageLoaded compares it with page.
     */
    private int totalPage = 1;
    private BooksAlbumGoodAdapter adapter;
    private RecyclerView recyclerView;
    private BooksAlbumContract.Presenter presenter;
    private String sort;
    private int albumId;
    /**
     * Chooses the request in loadData: 1 loads the collect page, 2 the collect list and 3 the
     * album goods; any other value sends no request.
     */
    private int type;
    /**
     * 1-based page to request next; reset to 1 on pull-down refresh and incremented by
     * onPageLoaded after each successful response.
     */
    private int page = 1;

    private void initRecycler(View view) {
        // The list starts as null; items arrive only through setData or addData in the show
        // callbacks.
        adapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dpToPx(15.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // position indexes adapter.getData() directly, so the grid holds only item rows
                // with nothing placed ahead of them.
                BookListDetailBean.BookGoodListBean itemData = adapter.getData().get(position);
                IntentLauncher.openProductDetail(getContext(), itemData.getId());
            }
        });
        // refreshLayout is inherited from BaseFragment2 and drives both pull-down refresh and
        // load-more.
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // isRefresh true is a pull-down, so paging restarts at 1 and the response replaces
                // the list. false is load-more, which requests page as already advanced by the
                // last onPageLoaded. Both pass false so no dialog covers the layout's own
                // indicator.
                if (isRefresh) {
                    page = 1;
                }
                loadData(false);
            }

            @Override
            public void onRefreshComplete(boolean success) {
                // Forces the layout back to the content state unless it is already there.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    public static AlbumGoodsFragment newInstance(int id, int type, String sort) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        bundle.putInt("type", type);
        bundle.putString("sort", sort);
        AlbumGoodsFragment albumGoodsFragment = new AlbumGoodsFragment();
        albumGoodsFragment.setArguments(bundle);
        return albumGoodsFragment;
    }

    /**
     * visible reaches the presenter, which calls showLoading only when it is true; only the first
     * load from initViews passes true.
     */
    private void loadData(boolean visible) {
        if (type == 1) {
            presenter.loadCollectPage(sort, page, 20, visible);
        } else if (type == 2) {
            presenter.loadCollectList(sort, page, 20, visible);
        } else if (type == 3) {
            presenter.loadGoodList(albumId, sort, page, 20, visible);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Errors end the refresh; HttpSubscriber has already shown the message. onPageLoaded is not
     * called, so page is not advanced and the next load requests the same page again.
     */
    @Override
    public void showErrorMessage(int code, int errorCode, String msg) {
        // finishRefresh stops the spinner so the user can pull or load again.
        finishRefresh();
    }

    @Override
    public void showCollectIndex(BookCollectIndexModel pagerBean) {
        if (pagerBean.getDataDetail() != null) {
            EventBus.getDefault().post(new AlbumTitleEvent(pagerBean.getDataDetail().getName()));
        }
        if (page == 1) {
            adapter.setData(pagerBean.getGoodList());
        } else {
            adapter.addData(pagerBean.getGoodList());
        }
        // Example: page 2 returning 20 items sets totalPage 3, leaving load-more on; 13 items sets
        // totalPage 2, and onPageLoaded then turns it off.
        if (pagerBean.getGoodList().size() >= 20) {
            totalPage = page + 1;
        } else {
            totalPage = page;
        }
        onPageLoaded();
    }

    @Override
    public void showGoodList(List<BookListDetailBean.BookGoodListBean> pagerBean) {
        // A non-empty response hides the empty view and pages exactly as the collection callbacks
        // do.
        if (pagerBean != null && pagerBean.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (page == 1) {
                adapter.setData(pagerBean);
            } else {
                adapter.addData(pagerBean);
            }
            if (pagerBean.size() >= 20) {
                totalPage = page + 1;
            } else {
                totalPage = page;
            }
        } else {
            // An empty later page keeps the existing items. totalPage keeps its earlier value,
            // which equals page after a full previous page, so load-more is turned off. An empty
            // first page clears the list and ends paging.
            if (page == 1) {
                emptyView.setVisibility(View.VISIBLE);
                adapter.setData(new ArrayList<BookListDetailBean.BookGoodListBean>());
                totalPage = page;
            }
        }
        onPageLoaded();
    }

    /**
     * Nothing in this fragment calls loadAlbum, so the presenter never routes a response here.
     */
    @Override
    public void showAlbum(BooksAlbumListModel pagerBean) {

    }

    @Override
    public void showCollectPage(BookCollectIndexModel pagerBean) {
        // The presenter routes loadCollectList (type 2) here and loadCollectPage (type 1) to
        // showCollectIndex; both are handled the same way.
        if (pagerBean.getDataDetail() != null) {
            EventBus.getDefault().post(new AlbumTitleEvent(pagerBean.getDataDetail().getName()));
        }
        if (page == 1) {
            adapter.setData(pagerBean.getGoodList());
        } else {
            adapter.addData(pagerBean.getGoodList());
        }
        if (pagerBean.getGoodList().size() >= 20) {
            totalPage = page + 1;
        } else {
            totalPage = page;
        }
        onPageLoaded();
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        initRecycler(view);
        emptyView.setText(R.string.empty_no_data);
        Bundle bundle = getArguments();
        if (null != bundle) {
            albumId = bundle.getInt("id");
            // Defaults to 0, for which loadData sends no request.
            type = bundle.getInt("type", 0);
            sort = bundle.getString("sort");
            presenter = new BooksAlbumPresenter(this);
            // The first load passes true so the loading dialog shows until the first response or
            // error.
            loadData(true);
        }
    }

    /**
     * Example: page 1 returns 20 items, so totalPage is 2; 1 < 2 keeps load-more enabled, and page
     * becomes 2 for the next request.
     */
    public void onPageLoaded() {
        LogUtil.debug("dev", " totalPage " + totalPage + " currentPage " + page);
        if (page >= totalPage) {
            //最后一页
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        finishRefresh();
        // page advances after the comparison, so the check uses the page just loaded.
        page++;
    }

    @Override
    public void onResume() {
        super.onResume();
        enableHeaderAutoHide();
    }
}
