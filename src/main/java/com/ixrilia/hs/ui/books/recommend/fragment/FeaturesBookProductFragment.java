/*
 * Shows book goods either as a two-column grid that opens product detail on tap (type 1) or as a
 * single-column list whose adapter reports add-to-cart requests back here. Below the goods, a
 * footer shows either a collection list or an author grid, never both. newInstance stores only
 * non-empty lists, so in initView a missing key means no data. One item-click handler serves both
 * footer views and tells them apart by view id.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.ApiCallback;
import com.ixrilia.hs.ui.books.album.BooksAlbumGoodAdapter;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.recommend.BookGoodAdapter;
import com.ixrilia.hs.ui.books.recommend.PoetAdapter;
import com.ixrilia.hs.ui.books.recommend.PoetColorAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.ToastHelper;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.ixrilia.hs.widget.recyclerview.FooterAdapterUtil;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

public class FeaturesBookProductFragment extends BaseFragment implements AdapterView.OnItemClickListener, BookGoodAdapter.OnGoodClickListener {

    private RecyclerView mRecyclerView;
    private BookGoodAdapter bookListAdapter;
    private BooksAlbumGoodAdapter guessLikeAdapter;

    private ListView mListView;
    private PoetColorAdapter collectBookAdapter;

    private GridView authorGrid;
    private PoetAdapter poetAuthorAdapter;
    private TextView mEmptyTv;
    private View footerView;

    /**
     * Note the key mapping: poetBeen is stored under "good_list" and poetBeanList under
     * "product_list". Null or empty lists are not stored at all, so they read back as null. Stored
     * lists must be ArrayLists for the casts to succeed.
     */
    public static FeaturesBookProductFragment newInstance(List<BookListDetailBean.BookGoodListBean> list, List<PoetListBean.PoetBean> poetBeanList,
                                                     List<PoetListBean.PoetBean> poetBeen, int type) {
        Bundle args = new Bundle();
        if (null != list && list.size() > 0) {
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        }
        if (null != poetBeen && poetBeen.size() > 0) {
            args.putParcelableArrayList("good_list", (ArrayList<? extends Parcelable>) poetBeen);
        }
        if (null != poetBeanList && poetBeanList.size() > 0) {
            args.putParcelableArrayList("product_list", (ArrayList<? extends Parcelable>) poetBeanList);
        }
        args.putInt("type", type);
        FeaturesBookProductFragment fragment = new FeaturesBookProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {

        mEmptyTv = (TextView) view.findViewById(R.id.tv_empty);
        mEmptyTv.setText(R.string.empty_no_data);

        footerView = View.inflate(getContext(), R.layout.footer_view_feature_product, null);
        authorGrid = (GridView) footerView.findViewById(R.id.recommend_author_grid_view);
        mListView = (ListView) footerView.findViewById(R.id.recommend_book_list_view);
        mListView.setOnItemClickListener(this);
        // This fragment is the click listener for both footer views; onItemClick switches on the
        // parent's id.
        authorGrid.setOnItemClickListener(this);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setFocusable(false);

        adjustEmptyView();

        Bundle args = getArguments();
        if (null != args) {
            List<BookListDetailBean.BookGoodListBean> bookGoods = args.getParcelableArrayList("data");
            List<PoetListBean.PoetBean> recommendGoodList = args.getParcelableArrayList("good_list");
            List<PoetListBean.PoetBean> productList = args.getParcelableArrayList("product_list");
            int type = args.getInt("type");

            RequestManager requestManager = Glide.with(this);

            // A type of exactly 1 selects the grid. Any other value, including the default 0 when
            // the key is missing, selects the linear list.
            if (type == 1) {
                mRecyclerView.setLayoutManager(createGridLayoutManager());
                guessLikeAdapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_guess_like, bookGoods, requestManager);
                mRecyclerView.setAdapter(new HeaderAdapter(guessLikeAdapter));
                mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(mRecyclerView) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int position) {

                        // Positions at or past the data size, such as the footer row, are ignored.
                        // For example, with 4 goods a tap on position 4 does nothing.
                        if (position >= guessLikeAdapter.getData().size()) {
                            return;
                        }
                        BookListDetailBean.BookGoodListBean bookListDetailBean = guessLikeAdapter.getData().get(position);
                        IntentLauncher.openProductDetail(FeaturesBookProductFragment.this.getContext(), bookListDetailBean.getId());
                    }
                });
            } else {
                mRecyclerView.setLayoutManager(createLinearLayoutManager(1));
                bookListAdapter = new BookGoodAdapter(getActivity(), bookGoods, R.layout.item_book_list_product, requestManager);
                bookListAdapter.setListener(this);
                mRecyclerView.setAdapter(new HeaderAdapter(bookListAdapter));
            }

            // All three lists must be absent for the empty text to show. Because newInstance drops
            // empty lists, empty inputs count as absent here too.
            if (recommendGoodList == null && productList == null && bookGoods == null) {
                mEmptyTv.setVisibility(View.VISIBLE);
            } else {
                FooterAdapterUtil.setFooterView(mRecyclerView, footerView);
            }

            // The collection list wins when both footer lists are present. The author grid and its
            // label appear only when there is no collection list.
            if (null != recommendGoodList && recommendGoodList.size() > 0) {
                mListView.setVisibility(View.VISIBLE);
                footerView.findViewById(R.id.tv_recommend_book_label).setVisibility(View.VISIBLE);
                collectBookAdapter = new PoetColorAdapter(getContext(), recommendGoodList, R.layout.item_buyer_collect_book_list);
                mListView.setAdapter(collectBookAdapter);
            } else if (null != productList && productList.size() > 0) {
                footerView.findViewById(R.id.tv_recommend_author_label).setVisibility(View.VISIBLE);
                authorGrid.setVisibility(View.VISIBLE);
                poetAuthorAdapter = new PoetAdapter(getContext(), productList, R.layout.item_poet_author, requestManager);
                authorGrid.setAdapter(poetAuthorAdapter);
            }
        }
    }


    @Override
    public void onAddToCart(int goodId, int specId) {
        // Stops here when requireLogin returns false, so no cart request is sent.
        if (!IntentLauncher.requireLogin(getActivity())) {
            return;
        }
        // Always adds a quantity of 1 of the given good and spec. Both the success and the error
        // path dismiss the indicator, and only success shows a toast.
        ShopApi.getInstance().addToCart(goodId, specId, 1, new Action0() {

            @Override
            public void call() {

            }
        }, new ApiCallback<String>() {

            @Override
            public void onSuccess(String result) {
                dismiss();
                ToastHelper.getInstance().show(R.string.add_shop_cart_success);
            }

            @Override
            public void onError(int code, int subCode, String msg) {
                dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both footer views share this listener. Their ids pick which adapter the position indexes
        // and which ids go to openBookListRecommend; the author grid passes 0 as the second id.
        switch (parent.getId()) {
            case R.id.recommend_author_grid_view:
                PoetListBean.PoetBean poetBean = poetAuthorAdapter.getItems().get(position);
                IntentLauncher.openBookListRecommend(getContext(), poetBean.getId(), 0);
                break;
            case R.id.recommend_book_list_view:
                PoetListBean.PoetBean collect = collectBookAdapter.getItem(position);
                IntentLauncher.openBookListRecommend(getContext(), collect.getZhuanti_id(), collect.getId());
                break;
        }
    }

    /**
     * Sets up two columns. Each data item takes one span, and the row at position data size, which
     * is the first row after the goods, takes both spans. For example, with 5 goods, positions 0–4
     * span 1 and position 5 spans 2. With null data every row spans both columns.
     */
    public GridLayoutManager createGridLayoutManager() {
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (null == guessLikeAdapter.getData()) {
                    return 2;
                }
                if (null != guessLikeAdapter.getData() &&
                        guessLikeAdapter.getData().size() == position) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        return gridLayoutManager;
    }

    /**
     * Same placement as in the author fragment: wrap content, centered horizontally, top margin a
     * quarter of the display height. It applies only when the parent is a FrameLayout.
     */
    private void adjustEmptyView() {
        if (mEmptyTv.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) mEmptyTv.getLayoutParams();
            para.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            para.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            para.gravity = Gravity.CENTER_HORIZONTAL;
            para.topMargin = ScreenUtil.getDisplayHeight() / 4;
            mEmptyTv.setLayoutParams(para);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }
}
