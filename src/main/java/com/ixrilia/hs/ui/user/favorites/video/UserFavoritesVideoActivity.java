/*
 * Shows the user's favorited videos as a paged list with pull-to-refresh and load-more. initView
 * builds the adapter over the videos list and asks UserFavoritesVideoPresenter for page pageNum
 * with 20 items. The presenter answers through onInventoryLoaded or showErrorMessage. A loaded
 * page replaces the list when it is page 1 and is appended otherwise; updateLoadMore then decides
 * whether another page can be fetched and advances pageNum. Tapping a row opens
 * VideoDetailActivity for that video.
 */
package com.ixrilia.hs.ui.user.favorites.video;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryContract;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryVo;
import com.ixrilia.hs.ui.video.detail.VideoDetailActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserFavoritesVideoActivity extends BaseActivity implements UserFavoritesInventoryContract.View2, AdapterView.OnItemClickListener {
    /**
     * Backing list handed to the adapter; onInventoryLoaded changes it in place and then notifies
     * the adapter, so the same list object has to stay in use for rows to update.
     */
    private List<UserFavoritesInventoryVo.ObjectsBean> videos = new ArrayList<>();
    private UserFavoritesVideoAdapter adapter;
    private ListView listView;
    private TextView emptyView;
    private UserFavoritesVideoPresenter presenter;

    private void updateEmptyView() {
        if (videos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(getString(R.string.favorites_video_empty));
        } else {
            emptyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onInventoryLoaded(UserFavoritesInventoryVo vo) {
        dismissLoadingDialog();
        // Page 1 means a first load or a pull-down refresh, so old rows are dropped instead of
        // having the new page appended to them.
        if (pageNum == 1 && videos != null) {
            videos.clear();
        }
        if (vo.getObjects() != null) {
            videos.addAll(vo.getObjects());
        }
        adapter.notifyDataSetChanged();
        updateEmptyView();
        updateLoadMore(vo);
    }

    /**
     * A page of 20 or more keeps load-more on, since another page may exist: 20 items enables it
     * and 7 disables it. pageNum then moves on, so after page 1 loads it is 2 and the next
     * load-more asks for page 2.
     */
    public void updateLoadMore(UserFavoritesInventoryVo vo) {
        // A full page of 20 means more pages may follow
        if (vo.getObjects() != null && vo.getObjects().size() >= 20) {
            refreshLayout.setDisableLoadMore(false);
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
        autoRefreshDelayed();
        pageNum++;
    }

    @Override
    public void showErrorMessage(int errorCode, int subCode, String message) {
        dismissLoadingDialog();
        // pageNum is not advanced on error, so the next refresh or load-more asks for the same
        // page again.
        autoRefreshDelayed();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_user_favorites_product;
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.favorites_video));
        listView = (ListView) findViewById(R.id.lv_comment);
        emptyView = (TextView) findViewById(R.id.favorites_empty);
        listView.setOnItemClickListener(this);
        presenter = new UserFavoritesVideoPresenter(this);
        presenter.loadPage(pageNum, 20);
        adapter = new UserFavoritesVideoAdapter(this, videos, R.layout.item_favorites_video);
        listView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-down refresh restarts from page 1, while a load-more keeps pageNum, which
                // updateLoadMore already moved past the last loaded page.
                if (isRefresh) {
                    pageNum = 1;
                }
                presenter.loadPage(pageNum, 20);
            }

            @Override
            public void onRefreshComplete(boolean isComplete) {
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videos.clear();
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, VideoDetailActivity.class);
        // position indexes the same videos list the adapter renders, so the id belongs to the
        // tapped row.
        intent.putExtra("item_id", videos.get(position).getId());
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
