/*
 * Shows recommended book goods in one of two layouts chosen by the type argument, followed by a
 * footer holding either a list of recommended book lists or a grid of authors. newInstance stores
 * the type; setBookList, setAuthorList and setGoodList copy their lists into the arguments, and
 * initViews reads everything back from there. In the grid layout a tap opens the good's product
 * detail; in the list layout BookGoodAdapter calls back onAddToCart, which needs a logged-in user
 * and adds one unit to the cart. Footer taps are routed by the tapped view's id and then reported
 * to the Sensors analytics SDK.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.books.album.BooksAlbumGoodAdapter;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookGoodAdapter;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.recommend.PoetAdapter;
import com.ixrilia.hs.ui.books.recommend.PoetColorAdapter;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好书和作者
 */
public class RecommendBookFragment extends BaseFragment2 implements BookGoodAdapter.OnGoodClickListener, AdapterView.OnItemClickListener {

    private TextView emptyView;
    private RecyclerView recyclerView;
    private BookGoodAdapter bookAdapter;
    private BooksAlbumGoodAdapter guessLikeAdapter;

    private View recommendFooterView;
    /**
     * End marker inside the footer; the list layout hides it, the grid layout leaves it as the
     * layout defines it.
     */
    private View endView;

    /**
     * Recommended book lists; when non-empty they take the footer and the author grid stays
     * hidden.
     */
    private List<PoetListBean.PoetBean> bookList;
    private PoetColorAdapter bookListAdapter;
    private ListView bookListView;

    private List<PoetListBean.PoetBean> authorList;
    private PoetAdapter poetAdapter;
    private GridView authorGridView;
    /**
     * Goods for the main list, used by both layouts.
     */
    private List<BookListDetailBean.BookGoodListBean> bookGoods;



    /**
     * Type 1 selects the two-column guess-like grid. Any other value selects the vertical book
     * list with add-to-cart callbacks. The setters add the lists to the arguments, so a fragment
     * the system recreates from saved state gets them back; each list must be an ArrayList or
     * null, or the cast throws.
     */
    public static RecommendBookFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        RecommendBookFragment fragment = new RecommendBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Applies only to a FrameLayout parent: wrap content, centred horizontally, and a top margin
     * of a quarter of the screen height, e.g. 600 px on a 2400 px screen.
     */
    private void adjustEmptyLayout() {
        if (emptyView.getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) emptyView.getLayoutParams();
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = DensityUtil.getScreenHeight() / 4;
            emptyView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void initViews(View view) {
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        emptyView.setText(R.string.empty_no_data);

        recommendFooterView = View.inflate(getContext(), R.layout.footer_view_feature_product, null);
        endView = recommendFooterView.findViewById(R.id.tv_the_end);
        authorGridView = (GridView) recommendFooterView.findViewById(R.id.recommend_author_grid_view);
        bookListView = (ListView) recommendFooterView.findViewById(R.id.recommend_book_list_view);
        // Both footer widgets share this fragment as click listener; onItemClick tells them apart
        // by view id.
        bookListView.setOnItemClickListener(this);
        authorGridView.setOnItemClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setFocusable(false);

        adjustEmptyLayout();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing type reads as 0, which selects the list layout.
            int type = arguments.getInt("type");
            bookList = arguments.getParcelableArrayList("book_list");
            authorList = arguments.getParcelableArrayList("author_list");
            bookGoods = arguments.getParcelableArrayList("good_list");

            RequestManager requestManager = Glide.with(this);

            if (type == 1) {
                // The span lookup reads guessLikeAdapter, which is assigned on the next line;
                // spans are only queried during layout, after this method has returned.
                recyclerView.setLayoutManager(createLayoutManager());
                guessLikeAdapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_home_guess_like, bookGoods, requestManager);
                recyclerView.setAdapter(new HeaderRecyclerAdapter(guessLikeAdapter));

                recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int position) {

                        // Both guards are needed: the data may be null, and a tap on the footer
                        // row arrives with a position equal to the data size.
                        if (guessLikeAdapter.getData() == null) {
                            return;
                        }
                        if (position >= guessLikeAdapter.getData().size()) {
                            return;
                        }
                        BookListDetailBean.BookGoodListBean bean = guessLikeAdapter.getData().get(position);
                        IntentLauncher.openProductDetail(getContext(), bean.getId());
                    }
                });

            } else {
                // The list layout hides the end marker and routes add-to-cart taps to onAddToCart.
                endView.setVisibility(View.GONE);
                recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
                bookAdapter = new BookGoodAdapter(getActivity(), bookGoods, R.layout.item_book_list_product, requestManager);
                bookAdapter.setListener(this);
                recyclerView.setAdapter(new HeaderRecyclerAdapter(bookAdapter));
            }

            // The empty text shows only when all three lists are null; any non-null list, even an
            // empty one, adds the footer instead.
            if (bookList == null && authorList == null && bookGoods == null) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                HeaderFooterUtils.addFooter(recyclerView, recommendFooterView);
            }

            // The footer shows book lists or authors, never both: authors appear only when there
            // are no book lists.
            if (bookList != null && bookList.size() > 0) {
                bookListView.setVisibility(View.VISIBLE);
                recommendFooterView.findViewById(R.id.tv_recommend_book_label).setVisibility(View.VISIBLE);
                bookListAdapter = new PoetColorAdapter(getContext(), bookList, R.layout.item_buyer_collect_book_list);
                bookListView.setAdapter(bookListAdapter);
            } else {
                if (authorList != null && authorList.size() > 0) {
                    recommendFooterView.findViewById(R.id.tv_recommend_author_label).setVisibility(View.VISIBLE);
                    authorGridView.setVisibility(View.VISIBLE);
                    poetAdapter = new PoetAdapter(getContext(), authorList, R.layout.item_poet_author, requestManager);
                    authorGridView.setAdapter(poetAdapter);
                }
            }
        }
    }

    /**
     * Goods each take one of two columns and the footer, at position equal to the data size, takes
     * both: with four goods, positions 0 to 3 span 1 and position 4 spans 2. With null data every
     * position spans 2. Only the type 1 layout uses this, and there guessLikeAdapter is set before
     * any layout pass.
     */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                if (guessLikeAdapter.getData() == null) {
                    return 2;
                }

                if (guessLikeAdapter.getData() != null &&
                        guessLikeAdapter.getData().size() == position) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    /**
     * getArguments() is non-null after newInstance; the key matches the one initViews reads for
     * book lists.
     */
    public void setBookList(List<PoetListBean.PoetBean> bookList) {
        this.bookList = bookList;
        getArguments().putParcelableArrayList("book_list", (ArrayList<? extends Parcelable>) bookList);
    }

    public void setAuthorList(List<PoetListBean.PoetBean> authorList) {
        this.authorList = authorList;
        getArguments().putParcelableArrayList("author_list", (ArrayList<? extends Parcelable>) authorList);
    }

    public void setGoodList(List<BookListDetailBean.BookGoodListBean> bookGoods) {
        this.bookGoods = bookGoods;
        getArguments().putParcelableArrayList("good_list", (ArrayList<? extends Parcelable>) bookGoods);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only the footer widget that received an adapter has rows to tap, so the adapter used in
        // each case has been created.
        switch (parent.getId()) {
            case R.id.recommend_author_grid_view:
                PoetListBean.PoetBean bean = poetAdapter.getItems().get(position);

                // Authors open a home target by id and type, while book lists open a
                // recommendation by zhuanti_id plus id.
                IntentLauncher.openHomeTarget(getContext(), bean.getId(), bean.getType());

                break;
            case R.id.recommend_book_list_view:
                PoetListBean.PoetBean poetBean = bookListAdapter.getItem(position);
                IntentLauncher.openBookListRecommend(getContext(), poetBean.getZhuanti_id(), poetBean.getId());
                break;
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onAddToCart(int goodsId, int tmpGroupId) {
        if (!IntentLauncher.requireLogin(getActivity())) {
            return;
        }
        // Adds a quantity of 1 for the given goods and group id; the Action0 callback does
        // nothing. An API error and a success both call dismiss, and only success shows the
        // confirmation toast.
        ShopApi.getInstance().addToCart(goodsId, tmpGroupId, 1, new rx.functions.Action0() {
            @Override
            public void call() {
            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onApiError(int requestCode, int errorCode, String errorData) {
                RecommendBookFragment.this.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                RecommendBookFragment.this.dismiss();
                ToastUtil.show(R.string.add_shop_cart_success);
            }
        });
    }

}
