/*
 * Shows one album's goods in a two-column grid. initView reads the "id" and "type" arguments,
 * creates a presenter and asks it to load the album. The presenter answers through showAlbum,
 * which fills the adapter or shows the empty text, and posts the album title on EventBus when the
 * model has a poet. Tapping a cell opens that item's product detail by its id. Of the view
 * callbacks, only showAlbum, showLoading and dismissDialog act; the rest are empty.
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
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.SpaceItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 专辑的商品列表
 */
public class BooksAlbumProductListFragment extends BaseFragment implements BooksAlbumContract.View2 {

    private RecyclerView mRecyclerView;
    private TextView emptyView;
    private BooksAlbumContract.Presenter presenter;
    private BooksAlbumGoodAdapter goodAdapter;
    private int productId;
    private String type;


    /**
     * The id and type travel in the arguments Bundle under the keys "id" and "type", which
     * initView reads back.
     */
    public static BooksAlbumProductListFragment newInstance(int productId, String type) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", productId);
        bundle.putString("type", type);
        BooksAlbumProductListFragment fragment = new BooksAlbumProductListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initView(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        initRecyclerView(view);
        emptyView.setText(R.string.empty_no_data);
        Bundle arguments = getArguments();
        // Without arguments, presenter stays null and no load is started, so the grid keeps its
        // empty adapter.
        if (arguments != null) {
            // A missing id falls back to 0 and is still sent to the presenter.
            productId = arguments.getInt("id", 0);
            type = arguments.getString("type");
            presenter = new BooksAlbumPresenter(this);
            loadData(true);

        }
    }

    private void initRecyclerView(View view) {
        // The adapter starts with null data; showAlbum supplies the list later.
        goodAdapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Gaps of 15 dp are converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(15)));
        mRecyclerView.setAdapter(goodAdapter);
        mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // The position indexes the adapter's current list, which is the list showAlbum
                // last set.
                BookListDetailBean.BookGoodListBean item = goodAdapter.getData().get(position);
                IntentLauncher.openProductDetail(getContext(), item.getId());
            }
        });

    }

    @Override
    public void showAlbum(BooksAlbumListModel model) {
        // The title event depends only on getPoet() being non-null; the title itself is passed as
        // it is, even if null.
        if (model.getPoet() != null) {
            EventBus.getDefault().post(new AlbumTitleEvent(model.getTitle()));

        }
        // getGoodList() must not return null here. An empty list only shows the empty text and
        // leaves any earlier adapter data in place.
        if (model.getGoodList().size() > 0) {
            emptyView.setVisibility(View.GONE);
            goodAdapter.setData(model.getGoodList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGoodList(List<BookListDetailBean.BookGoodListBean> list) {

    }

    @Override
    public void showCollectIndex(BookCollectIndexModel model) {

    }

    @Override
    public void showCollectPage(BookCollectIndexModel model) {

    }

    @Override
    public void showErrorMessage(int type, int errorCode, String errorMsg) {

    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    private void loadData(boolean reload) {
        // reload is passed through unchanged; the only caller, initView, passes true.
        presenter.loadAlbum(productId, type, reload);
    }
}
