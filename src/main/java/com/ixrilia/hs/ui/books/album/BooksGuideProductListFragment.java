/*
 * Loads goods page by page into a two-column grid with pull-to-refresh and load-more. The type
 * argument picks one of three presenter calls: 1 for the good list, 2 for the collect index, 3 for
 * the collect detail keyed by id. Each call sends sort, currentPage and a page size of 20. The
 * show callbacks replace the data on page 1 and append it on later pages. They guess whether
 * another page exists from whether a full 20 arrived, then call onPageLoaded, which sets the
 * load-more state and advances currentPage. Refresh resets currentPage to 1; every finished page
 * increments it.
 */
package com.ixrilia.hs.ui.books.album;

import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.tutorials.model.BookCollectIndexModel;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.Navigator;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.SpaceItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 按类型与排序分页加载的商品列表
 */
public class BooksGuideProductListFragment extends BaseFragment implements BooksAlbumContract.View {

    private RecyclerView mRecyclerView;
    private TextView emptyView;
    private BooksAlbumContract.Presenter presenter;
    private BookGoodAdapter goodAdapter;
    private int type;// 1、2、3 决定 loadData 调用的加载接口
    private int mId;
    private String sort;
    /**
     * currentPage is the page the next load asks for; it starts at 1 and is moved only by
     * onPageLoaded and by a pull refresh.
     */
    private int currentPage = 1;
    /**
     * totalPage is an estimate, never a server count: currentPage + 1 after a full page, otherwise
     * currentPage.
     */
    private int totalPage = 1;


    /**
     * The id, type and sort are stored under the keys "id", "type" and "sort", which initView
     * reads back.
     */
    public static BooksGuideProductListFragment newInstance(int productId, int type, String sort) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", productId);
        bundle.putInt("type", type);
        bundle.putString("sort", sort);
        BooksGuideProductListFragment fragment = new BooksGuideProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smooth_recycler;
    }

    @Override
    public void initView(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty_msg);
        initRecyclerView(view);
        emptyView.setText(R.string.empty_no_data);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mId = arguments.getInt("id");
            // A missing type becomes 0, which matches no branch in loadData, so nothing is
            // requested.
            type = arguments.getInt("type", 0);
            sort = arguments.getString("sort");
            presenter = new BooksAlbumPresenter(this);
            loadData(true);

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViewState();
    }

    private void initRecyclerView(View view) {
        goodAdapter = new BookGoodAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(15)));
        mRecyclerView.setAdapter(goodAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                BookListDetailBean.BookGoodListBean item = goodAdapter.getData().get(position);
                Navigator.startGoodsDetail(getContext(), item.getId());
            }
        });
        mRefreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down refresh resets to page 1 so the show callbacks replace the list. A
                // load-more keeps currentPage, which onPageLoaded has already advanced.
                if (isRefresh) {
                    currentPage = 1;
                }
                // Loads started from the refresh layout pass reload false; only the first load
                // from initView passes true.
                loadData(false);

            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // The layout is forced back to its content state after every completion, whether
                // or not the load succeeded.
                if (mRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    mRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });

    }


    @Override
    public void showAlbum(BooksAlbumListModel model) {

    }

    @Override
    public void showGoodList(List<BookListDetailBean.BookGoodListBean> list) {
        // Example: page 1 returns 20 items, so totalPage becomes 2; onPageLoaded sees 1 < 2, keeps
        // load-more on and sets currentPage to 2. Page 2 then returns 7 items, so totalPage stays
        // 2; 2 >= 2 marks no more data.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (currentPage == 1) {
                goodAdapter.setData(list);
            } else {
                goodAdapter.addData(list);
            }

            if (list.size() >= 20) {
                totalPage = currentPage + 1;
            } else {
                totalPage = currentPage;
            }
        } else {
            // An empty or null result on a later page keeps the items already shown and leaves
            // totalPage as it was. After a full page 1, an empty page 2 gives 2 >= 2 and marks no
            // more data.
            if (currentPage == 1) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
        onPageLoaded();

    }

    @Override
    public void showCollectIndex(BookCollectIndexModel model) {
        // The EventBus title is sent only when the model carries a data detail; the good list is
        // used whether or not one is present.
        if (model.getDataDetail() != null) {
            EventBus.getDefault().post(new TitleEvent(model.getDataDetail().getName()));
        }
        if (currentPage == 1) {
            goodAdapter.setData(model.getGoodList());
        } else {
            goodAdapter.addData(model.getGoodList());
        }
        // The same full-page test of 20 used in showGoodList decides whether another page may
        // follow.
        if (model.getGoodList().size() >= 20) {
            totalPage = currentPage + 1;
        } else {
            totalPage = currentPage;
        }
        onPageLoaded();
    }

    @Override
    public void showCollectDetail(BookCollectIndexModel model) {
        // Handles type 3 results in the same way showCollectIndex handles type 2: it posts the
        // title, replaces or appends, estimates totalPage and ends with onPageLoaded.
        if (model.getDataDetail() != null) {
            EventBus.getDefault().post(new TitleEvent(model.getDataDetail().getName()));
        }
        if (currentPage == 1) {
            goodAdapter.setData(model.getGoodList());
        } else {
            goodAdapter.addData(model.getGoodList());
        }
        if (model.getGoodList().size() >= 20) {
            totalPage = currentPage + 1;
        } else {
            totalPage = currentPage;
        }
        onPageLoaded();
    }


    @Override
    public void onError(int type, int errorCode, String errorMsg) {

    }

    /**
     * Every successful show callback must end here: the comparison uses the currentPage that was
     * just loaded, so it has to run before the increment.
     */
    public void onPageLoaded() {
        LogUtil.i("paging", " totalPage " + totalPage + " currentPage " + currentPage);
        if (currentPage >= totalPage) {
            mRefreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            mRefreshLayout.setEnableLoadMoreNoMoreData(false);
            mRefreshLayout.setDisableLoadMore(false);
        }
        completeRefresh();
        // After this step currentPage names the next page, which is what a following load-more
        // request sends.
        currentPage++;
    }

    @Override
    public void hideLoading() {
        finishLoading();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * The page size of 20 sent here must match the threshold of 20 in the show callbacks, or
     * totalPage will be guessed wrongly.
     */
    private void loadData(boolean reload) {
        if (type == 1) {
            presenter.loadGoodList(sort, currentPage, 20, reload);
        } else if (type == 2) {
            presenter.loadCollectIndex(sort, currentPage, 20, reload);
        } else if (type == 3) {
            presenter.loadCollectDetail(mId, sort, currentPage, 20, reload);
        }

    }
}
