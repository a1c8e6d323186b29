/*
 * Shows an album's products in a two-column grid, loaded once, with no paging or refresh.
 * initViews reads the album id and sort key from the arguments, creates a presenter and calls
 * loadAlbum. The answer comes back through showAlbum, which fills the grid or shows the empty view
 * and may post an AlbumTitleEvent for the host activity. The other View2 callbacks are empty
 * because this fragment issues only the album request.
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
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AlbumListFragment extends BaseFragment2 implements BooksAlbumContract.View2 {

    private TextView emptyView;
    private BooksAlbumGoodAdapter adapter;
    private RecyclerView recyclerView;
    private BooksAlbumContract.Presenter presenter;
    private String sort;
    private int albumId;

    private void initRecycler(View view) {
        // Same adapter and item layout as the paged goods fragment; the list starts null until
        // showAlbum sets it.
        adapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_guess_like, null, Glide.with(this));
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil.dpToPx(15.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, int position) {
                // position maps straight into adapter.getData(), and the tap opens the product
                // detail page for that item's id.
                BookListDetailBean.BookGoodListBean itemData = adapter.getData().get(position);
                IntentLauncher.openProductDetail(getContext(), itemData.getId());
            }
        });
    }

    public static AlbumListFragment newInstance(int id, String sort) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The sort key is stored under "type", and initViews reads it back from that same key, so
        // both sides must change together.
        bundle.putString("type", sort);
        AlbumListFragment albumListFragment = new AlbumListFragment();
        albumListFragment.setArguments(bundle);
        return albumListFragment;
    }

    private void loadData(boolean visible) {
        // The album request takes no page or page size; the whole list comes back in one response.
        presenter.loadAlbum(albumId, sort, visible);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showErrorMessage(int code, int errorCode, String msg) {

    }

    @Override
    public void showCollectIndex(BookCollectIndexModel pagerBean) {

    }

    @Override
    public void showGoodList(List<BookListDetailBean.BookGoodListBean> pagerBean) {

    }

    @Override
    public void showAlbum(BooksAlbumListModel pagerBean) {
        // The event is posted only when the response carries a poet, but the text sent is the
        // model's own title field.
        if (pagerBean.getPoet() != null) {
            EventBus.getDefault().post(new AlbumTitleEvent(pagerBean.getTitle()));
        }

        // A non-empty list replaces the grid contents. An empty one only shows emptyView and
        // leaves the adapter's current list in place.
        if (pagerBean.getGoodList().size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.setData(pagerBean.getGoodList());
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCollectPage(BookCollectIndexModel pagerBean) {

    }

    @Override
    public void initViews(View view) {
        // This layout names its empty view tv_empty, unlike tv_empty_msg in the goods fragment's
        // layout.
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        initRecycler(view);
        emptyView.setText(R.string.empty_no_data);
        Bundle bundle = getArguments();
        if (null != bundle) {
            albumId = bundle.getInt("id", 0);
            sort = bundle.getString("type");
            presenter = new BooksAlbumPresenter(this);
            loadData(true);
        }
    }

}
