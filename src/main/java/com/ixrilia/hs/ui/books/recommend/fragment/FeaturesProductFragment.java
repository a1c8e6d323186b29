/*
 * Shows featured goods in a two-column grid, followed by a full-width footer holding a grid of
 * recommended authors. Both lists arrive through the argument Bundle built by newInstance.
 * initView inflates the footer, installs the layout manager and click handling, then reads the
 * arguments. The goods adapter and the footer are installed only when the goods list is non-empty,
 * and the author grid is filled only when both lists are non-empty. Tapping a goods cell opens
 * that product by id, tapping an author opens that poet by id, and the span lookup uses the goods
 * count to find the footer position.
 */
package com.ixrilia.hs.ui.books.recommend.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.books.album.BooksAlbumGoodAdapter;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.ui.books.recommend.PoetAdapter;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.recyclerview.FooterAdapterUtil;
import com.ixrilia.hs.widget.recyclerview.HeaderAdapter;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选的商品
 */

public class FeaturesProductFragment extends BaseFragment implements AdapterView.OnItemClickListener {


    private RecyclerView mRecyclerView;
    private View footerView;
    private BooksAlbumGoodAdapter productAdapter;
    private GridView authorGridView;
    private PoetAdapter poetAdapter;

    /**
     * A null or empty list is left out of the Bundle, so initView reads it back as null. Each
     * non-empty list must really be an ArrayList of Parcelable beans, or the cast throws
     * ClassCastException.
     */
    public static FeaturesProductFragment newInstance(List<BookListDetailBean.BookGoodListBean> goodList, List<PoetListBean.PoetBean> data) {

        Bundle args = new Bundle();
        if (goodList != null && goodList.size() > 0) {
            args.putParcelableArrayList("good_list", (ArrayList<? extends Parcelable>) goodList);
        }
        if (data != null && data.size() > 0) {
            args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        }
        FeaturesProductFragment fragment = new FeaturesProductFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview;
    }

    @Override
    public void initView(View view) {
        // The footer is inflated without a parent, and the author grid is looked up inside it
        // rather than in the fragment layout.
        footerView = View.inflate(getContext(), R.layout.footer_view_feature_product, null);
        authorGridView = (GridView) footerView.findViewById(R.id.recommend_author_grid_view);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // The span lookup reads productAdapter only when it is called, so it can be installed
        // before the adapter exists.
        mRecyclerView.setLayoutManager(createLayoutManager());
        authorGridView.setOnItemClickListener(this);

        mRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder v, int position) {
                // Positions at or past the goods count are the footer, for example position 5 with
                // five goods, so they open nothing.
                if (position >= productAdapter.getData().size()) {
                    return;
                }
                BookListDetailBean.BookGoodListBean bean = productAdapter.getData().get(position);
                IntentLauncher.openProductDetail(getContext(), bean.getId());
            }
        });

        Bundle args = getArguments();
        if (args != null) {
            List<BookListDetailBean.BookGoodListBean> goodList = args.getParcelableArrayList("good_list");
            List<PoetListBean.PoetBean> data = args.getParcelableArrayList("data");
            // A single Glide request manager tied to this fragment is shared by the goods and poet
            // adapters.
            RequestManager requestManager = Glide.with(this);

            if (goodList != null && goodList.size() > 0) {
                productAdapter = new BooksAlbumGoodAdapter(getContext(), R.layout.item_guess_like, goodList, requestManager);
                // The goods adapter is wrapped in HeaderAdapter, and the footer is attached only
                // after that wrapper is set on the list.
                mRecyclerView.setAdapter(new HeaderAdapter(productAdapter));
                FooterAdapterUtil.setFooterView(mRecyclerView, footerView);

                // The author label and grid are made visible only when poets exist in addition to
                // goods.
                if (data != null && data.size() > 0) {
                    footerView.findViewById(R.id.tv_recommend_author_label).setVisibility(View.VISIBLE);
                    authorGridView.setVisibility(View.VISIBLE);
                    poetAdapter = new PoetAdapter(getContext(), data, R.layout.item_poet_author, requestManager);
                    authorGridView.setAdapter(poetAdapter);
                }
            }
        }
    }

    /**
     * Each goods cell takes one of the two columns, and the position equal to the goods count (the
     * footer) takes both. With 4 goods, positions 0 to 3 return 1 and position 4 returns 2. Before
     * productAdapter is set, every position returns 1.
     */
    public GridLayoutManager createLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (productAdapter != null && productAdapter.getData().size() == position) {
                    return 2;
                }
                return 1;
            }
        });
        return layoutManager;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes poetAdapter's items directly; the grid only receives an adapter
        // once poetAdapter has been created.
        PoetListBean.PoetBean bean = poetAdapter.getItems().get(position);
        IntentLauncher.openPoet(getContext(), bean.getId());
    }
}
