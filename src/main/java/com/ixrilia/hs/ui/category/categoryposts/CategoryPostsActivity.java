/*
 * Shows one category page. The category id and title come from the launching intent, and one
 * request through the presenter fetches the category's data. showData fills the horizontal row of
 * child categories, reveals the sort tabs and applies the default sort. Each sort replaces the
 * fragment in R.id.container_category with a new CategoryPostsFragment built from the category id
 * and a sort key, and that fragment loads the goods itself. initView must create the views and
 * adapter before parseIntentData sends the request, and tapping a child category opens another
 * instance of this activity for it.
 */
package com.ixrilia.hs.ui.category.categoryposts;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.category.CategoriesBean;
import com.ixrilia.hs.ui.search.searchv4.HomePagerSearchActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CategoryPostsActivity extends BaseActivity implements CategoryPostsContract.CategoryPostsView {

    private CustomTextView tabComposite;
    private CustomTextView tabSales;
    private CustomTextView tabNewProduct;
    private CustomTextView tabPrice;
    private ImageView sortIcon;
    /**
     * Key sent to the server for the current sort; set by switchSort and seeded with the composite
     * key before the first request.
     */
    private String sortKey;
    private View channelView;
    /**
     * Currently applied sort: 1 composite, 2 sales, 3 newest, 4 price; it starts at 0, so the
     * first switchSort call always runs.
     */
    private int sortType;
    /**
     * Direction of the price sort; every price tap flips it and the other tabs reset it to false,
     * so the first price tap after another tab sorts ascending.
     */
    private boolean priceAscending;
    private int categoryId;
    private View containerView;
    private RecyclerView recyclerView;
    private CategoryChannelAdapter channelAdapter;
    private CategoryPostsContract.PostsRequester presenter;
    private String adFlag;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_category_multi_level;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    /**
     * Picks the sort key, updates the tab highlight and swaps in a fresh fragment. Price trace:
     * from composite, priceAscending is false, so the tap flips it to true and uses the ascending
     * key and icon; a second tap flips it back to the descending key and icon.
     */
    private void switchSort(int categoryId, int sortType) {
        // Re-selecting the current sort does nothing, except price which toggles its direction
        if (sortType != this.sortType || sortType == 4) {
            if (sortType == 1) {
                this.sortKey = "sort_by_zonghe";
            } else if (sortType == 2) {
                this.sortKey = "sort_by_xiaoliang";
            } else if (sortType == 3) {
                this.sortKey = "post_modified";
            } else if (sortType == 4) {
                this.priceAscending = !this.priceAscending;
                if (this.priceAscending) {
                    this.sortKey = "sort_by_jiage_di";
                } else {
                    this.sortKey = "sort_by_jiage_gao";
                }
            }
            updateSortTabs(sortType, priceAscending);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.container_category, CategoryPostsFragment.newInstance(categoryId, sortKey));
            fragmentTransaction.commit();
            // Recorded only after the fragment is replaced, so the check above compares against
            // the sort that was shown before this call.
            this.sortType = sortType;
        }
    }

    /**
     * Clears every tab and resets the sort icon first, then highlights only the requested tab;
     * only price sets an arrow icon, and any other value leaves the neutral icon.
     */
    public void updateSortTabs(int sortType, boolean ascending) {
        tabComposite.setSelected(false);
        tabNewProduct.setSelected(false);
        tabPrice.setSelected(false);
        tabSales.setSelected(false);
        sortIcon.setImageResource(R.drawable.ic_black_none);
        if (sortType == 1) {
            tabComposite.setSelected(true);
        } else if (sortType == 2) {
            tabSales.setSelected(true);
        } else if (sortType == 3) {
            tabNewProduct.setSelected(true);
        } else if (sortType == 4) {
            tabPrice.setSelected(true);
            if (ascending) {
                sortIcon.setImageResource(R.drawable.ic_white_asc);
            } else {
                sortIcon.setImageResource(R.drawable.ic_white_desc);
            }
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // When the intent carried a non-empty isAd extra, closing this page also opens the main
        // tab screen.
        if (!TextUtils.isEmpty(adFlag)) {
            Intent startIntent = new Intent(this, MainTabActivity.class);
            startActivity(startIntent);
        }
    }

    @Override
    public void showData(CategoryPostsModel model) {
        // This response supplies only the child categories; the goods for the page are loaded by
        // the fragment.
        List<CategoriesBean> categoriesBeans = model.getChildren_categories();
        if (categoriesBeans != null && categoriesBeans.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            channelAdapter.setData(model.getChildren_categories());
        }else{
            // With no child categories the row is removed from the layout instead of showing an
            // empty strip.
            recyclerView.setVisibility(View.GONE);
        }
        channelView.setVisibility(View.VISIBLE);
        tabComposite.setVisibility(View.VISIBLE);
        tabSales.setVisibility(View.VISIBLE);
        tabNewProduct.setVisibility(View.VISIBLE);
        tabPrice.setVisibility(View.VISIBLE);
        sortIcon.setVisibility(View.VISIBLE);
        switchSort(categoryId, 1);
    }

    @Override
    public void setStatusBarStyle(int mStatusBarMode, int mStatusColor, int alpha, int transFormAlpha) {
        // Always uses color_efefef, whatever colour the caller passes.
        super.setStatusBarStyle(mStatusBarMode, R.color.color_efefef, alpha, transFormAlpha);
    }

    @Override
    public void initView() {
        setShareVisibility(View.GONE);
        // The title bar's share slot is reused to show a search icon; its click is handled under
        // iv_share in onClick.
        setShareIconResource(R.drawable.ic_book_search);
        setTitleBarBackgroundColor(Color.TRANSPARENT);
        tabComposite = (CustomTextView) findViewById(R.id.tv_composite);
        tabSales = (CustomTextView) findViewById(R.id.tv_sales);
        tabNewProduct = (CustomTextView) findViewById(R.id.tv_new_product);
        tabPrice = (CustomTextView) findViewById(R.id.tv_product_price);
        sortIcon = (ImageView) findViewById(R.id.iv_sort_label);
        channelView = findViewById(R.id.channel_view);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        containerView = findViewById(R.id.container);
        containerView.setVisibility(View.GONE);
        tabComposite.setOnClickListener(this);
        tabSales.setOnClickListener(this);
        tabNewProduct.setOnClickListener(this);
        tabPrice.setOnClickListener(this);
        // Created with no data; showData supplies the list once the response arrives.
        channelAdapter = new CategoryChannelAdapter(this, R.layout.item_category_channel, null);
        recyclerView.setAdapter(channelAdapter);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.HORIZONTAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                CategoriesBean itemData = channelAdapter.getData().get(position);
                String name = itemData.getName();
                // An item whose name equals the localized R.string.all text opens nothing; any
                // other item starts a new CategoryPostsActivity, passing its id and using its name
                // as the title.
                if (!getString(R.string.all).equals(name)) {
                    Intent intent = new Intent(CategoryPostsActivity.this, CategoryPostsActivity.class);
                    intent.putExtra("categoryId", itemData.getId());
                    intent.putExtra("title", itemData.getName());
                    startActivity(intent);
                }
            }
        });
        // Called last so the views and adapter above exist before the request can return.
        parseIntentData();
    }

    /**
     * Each sort tab applies its sort and then records the click for analytics under the category
     * page name.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_share:
                Intent intent = new Intent(this, HomePagerSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_composite:
                switchSort(categoryId, 1);
                // Reset after switchSort so the next price tap starts ascending; switchSort reads
                // this value only for price.
                priceAscending = false;
                AnalyticsUtil.trackClick(getString(R.string.page_category_post), getString(R.string.composite));
                break;
            case R.id.tv_new_product:
                switchSort(categoryId, 3);
                priceAscending = false;
                AnalyticsUtil.trackClick(getString(R.string.page_category_post), getString(R.string.new_product));
                break;
            case R.id.tv_product_price:
                switchSort(categoryId, 4);
                AnalyticsUtil.trackClick(getString(R.string.page_category_post), getString(R.string.price));
                break;
            case R.id.tv_sales:
                switchSort(categoryId, 2);
                priceAscending = false;
                AnalyticsUtil.trackClick(getString(R.string.page_category_post), getString(R.string.sales));
                break;
        }
        // Reports the click to the Sensors Data SDK for every view, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String message) {
        // Only hides the loading dialog; no error text is shown.
        dismissLoadingDialog();
    }

    public void parseIntentData() {
        // Falls back to -1 when the intent has no categoryId extra.
        categoryId = getIntent().getIntExtra("categoryId", -1);
        String title = getIntent().getStringExtra("title");
        adFlag = getIntent().getStringExtra("isAd");
        if (TextUtils.isEmpty(title)) {
            setTitle(R.string.category);
        } else {
            setTitle(title);
        }
        // Default composite key for the first request, matching the sort that showData later
        // applies.
        sortKey = "sort_by_zonghe";
        presenter = new CategoryPostsPresenter(this);
        // Requests 20 items of the inherited pageNum with the loading dialog shown; the response
        // reaches showData through the presenter.
        presenter.loadPosts(categoryId, pageNum, 20, sortKey, true);
    }
}
