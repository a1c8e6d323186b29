/*
 * Shows the user's favorited inventory entries as a paged list that loads 20 per page. initView
 * wires up the list, the presenter, the adapter and the refresh listener, and requests the first
 * page. The presenter calls back onInventoryLoaded, which fills items, refreshes the adapter and
 * the empty label, and then lets updatePagination decide whether load-more stays enabled and
 * advance pageNum. pageNum and refreshLayout are not declared here, so they are inherited and
 * shared with the base activity.
 */
package com.ixrilia.hs.ui.user.favorites.inventory;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserFavoritesInventoryActivity extends BaseActivity implements UserFavoritesInventoryContract.View2, AdapterView.OnItemClickListener {

    private UserFavoritesInventoryAdapter adapter;
    /**
     * Rows that the adapter is built with. It is cleared on page 1 and on destroy, appended to for
     * later pages, and indexed by onItemClick.
     */
    private List<UserFavoritesInventoryVo.ObjectsBean> items = new ArrayList<>();
    private UserFavoritesInventoryPresenter presenter;
    private ListView listView;
    private TextView emptyText;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_favorites_product;
    }


    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onInventoryLoaded(UserFavoritesInventoryVo vo) {
        dismissLoadingDialog();
        // Page 1, from the first load or a pull-to-refresh that reset pageNum, replaces the list.
        // Later pages append, so 20 existing rows plus a second page of 20 gives 40.
        if (pageNum == 1)
            if (items != null)
                items.clear();

        if (vo.getObjects() != null)
            items.addAll(vo.getObjects());

        adapter.notifyDataSetChanged();
        updateEmptyState();
        updatePagination(vo);
    }

    /**
     * Load-more stays enabled only when a page returned at least 20 objects, the requested size.
     * For example, 20 enables it, while 7 or null objects disables it. pageNum is then advanced so
     * the next load-more asks for the following page.
     */
    public void updatePagination(UserFavoritesInventoryVo vo) {
        if (vo.getObjects() != null && vo.getObjects().size() >= 20)
            refreshLayout.setDisableLoadMore(false);
        else refreshLayout.setDisableLoadMore(true);

        autoRefreshDelayed();
        pageNum++;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.favorites_type));
        listView = (ListView) findViewById(R.id.lv_comment);
        emptyText = (TextView) findViewById(R.id.favorites_empty);
        listView.setOnItemClickListener(this);
        presenter = new UserFavoritesInventoryPresenter(this);
        // Size 20 here must match the threshold in updatePagination.
        presenter.loadPage(pageNum, 20);
        adapter = new UserFavoritesInventoryAdapter(this, items, R.layout.item_favorites_inventory);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefreshing) {
                // When isRefreshing is true, pageNum resets to 1 so the result replaces the list.
                // Otherwise the current pageNum, already advanced by updatePagination, fetches the
                // next page.
                if (isRefreshing) {
                    pageNum = 1;
                }
                presenter.loadPage(pageNum, 20);
            }
            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Forces the layout back to its content state after any refresh or load completes.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        items.clear();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ArticleSubjectActivity.class);
        // position indexes items directly, and that row's id is passed on as the "item_id" extra.
        intent.putExtra("item_id", items.get(position).getId());
        startActivityAndMaybeFinish(intent, false);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String message) {
        dismissLoadingDialog();
        autoRefreshDelayed();
    }

    private void updateEmptyState() {
        // The empty label appears only when no rows remain after a load.
        if (items.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(getString(R.string.favorites_intentory_empty));
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }
}
