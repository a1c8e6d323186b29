/*
 * Shows a two-column grid of book goods, 20 per page, from one of three feeds chosen by the "type"
 * intent extra. initView wires the adapter, item clicks and the refresh listener, then loadData
 * asks the presenter. The presenter answers through onBookCollectIndexLoaded for the index and
 * collection-detail feeds, and through onBookGoodListLoaded for the goods feed. Both callbacks
 * replace or extend the adapter, estimate whether another page exists, and end in onPageLoaded,
 * which advances currentPage. currentPage is shared by the request and its callback, so it must
 * still hold the requested page when the result arrives.
 */
package com.ixrilia.hs.ui.books.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.books.album.BooksAlbumGoodAdapter;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class BookListBangDanActivity extends BaseActivity implements BookListContract.BookListView {

    private RecyclerView recyclerView;
    private BookListContract.BookListPresenter presenter;

    private BooksAlbumGoodAdapter adapter;

    public static final int TYPE_COLLECT_INDEX = 1;
    public static final int TYPE_COLLECT_DETAIL = 2;
    public static final int TYPE_GOOD_LIST = 3;

    /**
     * Falls back to -1 when the intent has no "id"; only the TYPE_COLLECT_DETAIL request reads it.
     */
    private int collectionId;//当前id
    private int type;//当前类型
    /**
     * 1-based number of the next page to request; refresh resets it to 1 and onPageLoaded
     * increments it after every callback.
     */
    private int currentPage = 1;
    /**
     * An estimate rather than a server count: currentPage + 1 after a full page of 20, otherwise
     * currentPage.
     */
    private int totalPage = 1;//总页数

    @Override
    public int getLayoutResId() {
        return R.layout.common_smooth_recycler_title;
    }

    @Override
    public void initView() {
        presenter = new BookListPresenterImpl(this);

        adapter = new BooksAlbumGoodAdapter(this, R.layout.item_guess_like, null, com.bumptech.glide.Glide.with(this));
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dp2px(15.0F)));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // The click position is used directly as the adapter data index, which holds
                // because the grid has no header rows.
                BookListDetailBean.BookGoodListBean item = adapter.getData().get(position);
                IntentLauncher.openProductDetail(BookListBangDanActivity.this, item.getId());
            }
        });

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull refresh restarts at page 1, while a load-more keeps currentPage, which
                // onPageLoaded has already moved to the next page.
                if (isRefresh) {
                    currentPage = 1;
                }
                // Passes false so the presenter does not show the loading dialog, since the
                // refresh layout already shows progress.
                loadData(false);
            }

            @Override
            public void onRefreshComplete(boolean autoRefresh) {
                // Returns the layout to its content state whenever a refresh finishes in any other
                // state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });

        collectionId = getIntent().getIntExtra("id", -1);
        //default
        type = getIntent().getIntExtra("type", TYPE_COLLECT_INDEX);
        // The first load passes true, so the presenter shows the loading dialog.
        loadData(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        disablePullRefresh();
    }

    /**
     * Picks the request from type; any other value sends no request, and the grid stays empty.
     */
    private void loadData(boolean isLoading) {
        if (type == TYPE_COLLECT_INDEX) {
            presenter.loadBookCollectIndex(currentPage, 20, isLoading);
        } else if (type == TYPE_COLLECT_DETAIL) {
            presenter.loadBookCollectByType(collectionId, currentPage, 20, isLoading);
        } else if (type == TYPE_GOOD_LIST) {
            presenter.loadBookGoodList(currentPage, 20, isLoading);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onBookCollectIndexLoaded(BookCollectIndexModel model) {
        if (model != null) {
            if (model.getDataDetail() != null) {
                setTitle(model.getDataDetail().getName());
            }
            // Page 1 replaces the adapter data and later pages append, so a refresh drops the
            // stale rows.
            if (currentPage == 1) {
                adapter.setData(model.getGoodList());
            } else {
                adapter.addData(model.getGoodList());
            }
            // A full page is taken to mean more may follow. For example, if page 2 returns 20
            // items, totalPage becomes 3 and load-more stays on; if it returns 7, totalPage
            // becomes 2 and load-more is switched off.
            if (model.getGoodList().size() >= 20) {
                totalPage = currentPage + 1;
            } else {
                totalPage = currentPage;
            }
        }
        // Runs even when model is null, so currentPage still advances and load-more is updated
        // from the previous totalPage.
        onPageLoaded();
    }

    public void onPageLoaded() {
        LogUtil.log("devlog", " totalPage " + totalPage + " currentPage " + currentPage);
        // The check runs before the increment. For example, page 1 returns 20 items, so totalPage
        // is 2; 1 < 2 keeps load-more enabled, and currentPage then becomes 2 for the next
        // request.
        if (currentPage >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        currentPage++;
    }

    /**
     * Errors are not shown and onPageLoaded is not called here, so currentPage stays on the page
     * that failed.
     */
    @Override
    public void showErrorMessage(int requestTag, int isCache, String message) {

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onBookGoodListLoaded(List<BookListDetailBean.BookGoodListBean> collectList) {
        if (collectList != null) {
            // This feed has no title in its data, so a fixed string resource is used.
            setTitle(R.string.news_to_store);
            if (currentPage == 1) {
                adapter.setData(collectList);
            } else {
                adapter.addData(collectList);
            }
            if (collectList.size() >= 20) {
                totalPage = currentPage + 1;
            } else {
                totalPage = currentPage;
            }
        }
        onPageLoaded();
    }
}
