/*
 * Shows the user's favorited products as a paged list, requesting 10 per page; pagination follows
 * total_pages from the response, not the item count. initView creates the adapter without data,
 * registers the refresh listener, then creates the presenter and loads the first page with a
 * loading dialog. Refresh and load-more requests skip the dialog. onProductsLoaded replaces rows
 * on page 1 and appends them otherwise, records totalPages, and then updatePagination toggles
 * load-more and advances pageNum.
 */
package com.ixrilia.hs.ui.user.favorites.product;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserFavoritesProductActivity extends BaseActivity implements UserFavoritesProductContract.View2, AdapterView.OnItemClickListener {

    /**
     * Page size sent with every request from this screen.
     */
    private int pageSize6 = 10;
    private ListView listView;
    private TextView emptyText;
    private UserFavoritesProductAdapter adapter;
    private UserFavoritesProductPresenter presenter;
    /**
     * total_pages from the latest response, which updatePagination compares against pageNum.
     */
    private int totalPages;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_favorites_product;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }


    /**
     * Checked before pageNum is incremented. With totalPages 3, loading page 3 disables
     * load-more (3 >= 3 is true).
     */
    public void updatePagination() {
        if (pageNum >= totalPages) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.my_favorites));
        listView = (ListView) findViewById(R.id.lv_comment);
        emptyText = (TextView) findViewById(R.id.favorites_empty);
        listView.setOnItemClickListener(this);
        // Starts with no list; rows arrive through setItems on page 1 and addItems on later pages.
        adapter = new UserFavoritesProductAdapter(this, null, R.layout.item_favtorites_product);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefreshing) {
                // A pull-to-refresh resets to page 1, so onProductsLoaded replaces the rows
                // instead of appending.
                if (isRefreshing)
                    pageNum = 1;
                // Passing false keeps the loading dialog hidden during refresh and load-more
                // gestures.
                presenter.loadPage(pageNum, pageSize6,false);
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });

        // The listener reads presenter only when a refresh begins, so assigning it here still
        // precedes its use.
        presenter = new UserFavoritesProductPresenter(this);
        presenter.loadPage(pageNum, pageSize6,true);
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked product comes from the adapter itself, since this activity keeps no list of
        // its own.
        UserFavoritesProductVo.ItemsBean itemsBean = adapter.getItem(position);
        IntentLauncher.openProductDetailWithUrl(this, itemsBean.getPosts_id(), itemsBean.getCover());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int error, int subCode, String msg) {
        // pageNum is left unchanged, so a retry asks for the same page.
        dismissLoadingDialog();
        autoRefreshDelayed();
    }

    @Override
    public void onProductsLoaded(UserFavoritesProductVo vo) {
        // Hidden first and shown again only when page 1 comes back with no items.
        emptyText.setVisibility(View.GONE);
        if (pageNum == 1) {
            adapter.setItems(vo.getItems());
            // A null or zero-size item list on page 1 shows the empty message, while empty later
            // pages change nothing visible.
            if (vo.getItems() == null || vo.getItems().size() <= 0) {
                emptyText.setVisibility(View.VISIBLE);
                emptyText.setText(getString(R.string.favorites_product_empty));
            }
        } else {
            adapter.addItems(vo.getItems());
        }
        // Must be stored before updatePagination reads it.
        totalPages = vo.getTotal_pages();
        updatePagination();
    }
}
