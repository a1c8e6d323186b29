/*
 * Lists book goods in a two-column grid with a footer below them that can hold a grid of poets.
 * newInstance puts each list into the arguments only when it is non-empty, and initViews reads
 * them back, so a missing key means no data. Tapping a good opens its product detail; tapping a
 * poet opens the book-list recommendation for that poet's id and reports the tap to the Sensors
 * analytics SDK. The footer, and with it the poet grid, appears only when there is at least one
 * good, so poets alone show nothing.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.books.album.BooksAlbumGoodAdapter;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.recommend.PoetAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class GoodListFragment extends BaseFragment2 implements AdapterView.OnItemClickListener {
    private RecyclerView recyclerView;
    private BooksAlbumGoodAdapter guessLikeAdapter;
    private GridView authorGridView;
    private PoetAdapter poetAdapter;
    private View recommendFooterView;

    /**
     * Each list must be an ArrayList, null or empty because of the casts; empty lists are left
     * out, so initViews sees them as null.
     */
    public static GoodListFragment newInstance(List<BookListDetailBean.BookGoodListBean> bookList,
                                               List<PoetListBean.PoetBean> poetBeanList) {
        Bundle bundle = new Bundle();
        if (bookList != null && bookList.size() > 0) {
            bundle.putParcelableArrayList("good_list", (ArrayList<? extends Parcelable>) bookList);
        }
        if (poetBeanList != null && poetBeanList.size() > 0) {
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) poetBeanList);
        }

        GoodListFragment fragment = new GoodListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        // The footer is inflated first so its GridView exists when the click listener is attached
        // below.
        recommendFooterView = View.inflate(getContext(), R.layout.footer_view_feature_product, null);
        authorGridView = (GridView) recommendFooterView.findViewById(R.id.recommend_author_grid_view);


        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLayoutManager());
        authorGridView.setOnItemClickListener(this);

        // guessLikeAdapter is assigned only when goods exist; without goods the RecyclerView gets
        // no adapter and so has no rows to tap.
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {

                // The footer row sits at position equal to the data size, e.g. 6 for six goods, so
                // taps on it are dropped here.
                if (position >= guessLikeAdapter.getData().size()) {
                    return;
                }

                BookListDetailBean.BookGoodListBean bean = guessLikeAdapter.getData().get(position);
                IntentLauncher.openProductDetail(getContext(), bean.getId());
            }
        });

        Bundle arguments = getArguments();
        if (arguments != null) {
            List<BookListDetailBean.BookGoodListBean> bookList = arguments.getParcelableArrayList("good_list");
            List<PoetListBean.PoetBean> poetBeanList = arguments.getParcelableArrayList("data");

            RequestManager requestManager = Glide.with(this);
            if (bookList != null && bookList.size() > 0) {
                guessLikeAdapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_guess_like, bookList, requestManager);
                recyclerView.setAdapter(new HeaderRecyclerAdapter(guessLikeAdapter));

                // The footer always follows the goods; the poet label and grid inside it stay as
                // the layout defines them unless poets exist.
                HeaderFooterUtils.addFooter(recyclerView, recommendFooterView);

                if (poetBeanList != null && poetBeanList.size() > 0) {
                    recommendFooterView.findViewById(R.id.tv_recommend_author_label).setVisibility(View.VISIBLE);
                    authorGridView.setVisibility(View.VISIBLE);
                    poetAdapter = new PoetAdapter(getContext(), poetBeanList, R.layout.item_poet_author, requestManager);
                    authorGridView.setAdapter(poetAdapter);
                }
            }
        }
    }

    /**
     * Each good takes one of the two columns and the footer row, at position equal to the data
     * size, takes both: with five goods, positions 0 to 4 span 1 and position 5 spans 2. While
     * guessLikeAdapter is null every position spans 1.
     */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (guessLikeAdapter != null &&
                        guessLikeAdapter.getData().size() == position) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Positions come from the poet grid in the footer, which only has an adapter, and so rows,
        // when poetAdapter was created.
        PoetListBean.PoetBean bean = poetAdapter.getItems().get(position);
        IntentLauncher.openBookListRecommend(getContext(), bean.getId(), 0);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
