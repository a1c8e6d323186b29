/*
 * Hosts the album or collection product list and its sort bar. initView reads id, type and title
 * from the intent, registers for EventBus title events and selects the composite sort, which
 * places the first fragment. Each sort tap goes through selectSort, which maps the choice to a
 * server sort key. It then replaces the content with a new AlbumListFragment when type is 0, or an
 * AlbumGoodsFragment otherwise, so each sort change restarts loading from page 1. Title events
 * from either fragment set the title and reveal the sort bar.
 */
package com.ixrilia.hs.ui.books.album;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;

import de.greenrobot.event.EventBus;

public class BooksAlbumProductListActivity extends BaseActivity {

    private CustomTextView salesView;
    private CustomTextView newProductView;
    private CustomTextView priceView;
    private CustomTextView compositeView;
    private ImageView sortLabelView;
    private String title;
    private int type;
    private int albumId;
    /**
     * The last sort applied; 0 until the first selectSort call, and 4 means price.
     */
    private int currentSort;
    /**
     * Direction of the price sort; reset to true whenever a different sort is picked.
     */
    private boolean priceAscending = true;
    public static final int SORT_COMPOSITE = 1;//综合
    public static final int SORT_SALES = 2;//销量
    public static final int SORT_NEW_PRODUCT = 3;//新品

    @Override
    public int getLayoutResId() {
        return R.layout.activity_winee_album_product_list;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_share:
                // The share slot carries a search icon, set in initView for types other than 3,
                // and opens the search screen.
                startActivityByClass(HomePagerSearchActivity.class, false);
                break;
            case R.id.tv_composite:
                selectSort(SORT_COMPOSITE, albumId);
                break;
            case R.id.tv_sales:
                selectSort(SORT_SALES, albumId);
                break;
            case R.id.tv_new_product:
                selectSort(SORT_NEW_PRODUCT, albumId);
                break;
            case R.id.tv_product_price:
                // 4 is the price sort, which has no named constant.
                selectSort(4, albumId);
                break;
        }
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(BooksAlbumProductListActivity.this);
        sortLabelView = (ImageView) findViewById(R.id.iv_sort_label);
        salesView = (CustomTextView) findViewById(R.id.tv_sales);
        compositeView = (CustomTextView) findViewById(R.id.tv_composite);
        newProductView = (CustomTextView) findViewById(R.id.tv_new_product);
        priceView = (CustomTextView) findViewById(R.id.tv_product_price);
        findViewById(R.id.recycler_label).setVisibility(View.GONE);
        compositeView.setOnClickListener(BooksAlbumProductListActivity.this);
        salesView.setOnClickListener(BooksAlbumProductListActivity.this);
        newProductView.setOnClickListener(BooksAlbumProductListActivity.this);
        priceView.setOnClickListener(BooksAlbumProductListActivity.this);
        // The id is -1 if the intent has none; type 0 selects AlbumListFragment in selectSort.
        albumId = getIntent().getIntExtra("id", -1);
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        // Type 3 takes its title from the intent and shows the sort bar at once; other types wait
        // for an AlbumTitleEvent to reveal it.
        if (type == 3) {
            setTitle(title);
            setShareVisibility(View.GONE);
            compositeView.setVisibility(View.VISIBLE);
            salesView.setVisibility(View.VISIBLE);
            newProductView.setVisibility(View.VISIBLE);
            priceView.setVisibility(View.VISIBLE);
            sortLabelView.setVisibility(View.VISIBLE);
        } else {
            setShareIconResource(R.drawable.ic_book_search);
        }
        // currentSort is still 0 here, so the early return in selectSort cannot fire and the first
        // fragment is always added.
        selectSort(SORT_COMPOSITE, albumId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so EventBus stops holding and calling this
        // activity.
        EventBus.getDefault().unregister(this);
    }

    public void selectSort(int sortType, int id) {
        // Re-selecting the current sort does nothing, except for price which toggles its order
        if (sortType != 4 && sortType == currentSort) {
            return;
        }
        compositeView.setSelected(sortType == SORT_COMPOSITE);
        salesView.setSelected(sortType == SORT_SALES);
        newProductView.setSelected(sortType == SORT_NEW_PRODUCT);
        priceView.setSelected(sortType == 4);
        // Leaving price resets the arrow and direction, so the next price tap starts ascending.
        if (sortType != 4) {
            sortLabelView.setImageResource(R.drawable.ic_black_none);
            priceAscending = true;
        }
        String sortKey;
        if (sortType != SORT_NEW_PRODUCT) {
            if (sortType != SORT_SALES) {
                if (sortType != 4) {
                    sortKey = "sort_by_zonghe";
                } else {
                    // The first price tap after another sort keeps ascending, and each later price
                    // tap flips it. For example, composite then price sends "sort_by_jiage_di";
                    // tapping price again sends "sort_by_jiage_gao".
                    if (currentSort != 0 && currentSort == sortType) {
                        priceAscending = !priceAscending;
                    }
                    if (priceAscending) {
                        sortLabelView.setImageResource(R.drawable.ic_white_asc);
                        sortKey = "sort_by_jiage_di";
                    } else {
                        sortLabelView.setImageResource(R.drawable.ic_white_desc);
                        sortKey = "sort_by_jiage_gao";
                    }
                }
            } else {
                sortKey = "sort_by_xiaoliang";
            }
        } else {
            sortKey = "post_modified";
        }
        // currentSort is updated only after the key is chosen, because the toggle check above
        // compares against the previous sort.
        currentSort = sortType;
        albumId = id;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace discards the old fragment together with its loaded list and page counter.
        if (type == 0) {
            transaction.replace(R.id.container, AlbumListFragment.newInstance(albumId, sortKey));
        } else {
            transaction.replace(R.id.container, AlbumGoodsFragment.newInstance(albumId, type, sortKey));
        }
        transaction.commit();
    }


    /**
     * EventBus calls methods named onEventMainThread on the main thread. The title is skipped
     * while the activity is finishing, but the sort-bar views are still shown.
     */
    public void onEventMainThread(AlbumTitleEvent event) {
        if (!isFinishing()) {
            setTitle(event.title);
        }
        compositeView.setVisibility(View.VISIBLE);
        salesView.setVisibility(View.VISIBLE);
        newProductView.setVisibility(View.VISIBLE);
        priceView.setVisibility(View.VISIBLE);
        sortLabelView.setVisibility(View.VISIBLE);
    }
}
