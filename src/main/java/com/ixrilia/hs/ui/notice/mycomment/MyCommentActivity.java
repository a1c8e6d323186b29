/*
 * Shows a paged list of comments and head images inside a pull-to-refresh layout, loading each
 * page through the presenter, which reports back through showComments, onError or
 * onDismissLoading. showComments replaces the adapter's data when currentPage is 1 and appends it
 * otherwise. calculatePage then turns load-more on or off and advances currentPage. currentPage is
 * the state these methods share and holds the next page to request. The screen also reports itself
 * to the analytics SDK by class name and page properties.
 */
package com.ixrilia.hs.ui.notice.mycomment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.ListView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCommentActivity extends BaseActivity implements MyCommentContract.MyCommentView, ScreenAutoTracker {
    private ListView mListView;
    private SmoothRefreshLayout refreshLayout;
    private MyCommentContract.MyCommentPresenter presenter;
    private MyCommentAdapter adapter;
    /**
     * Only calculatePage advances this, after a successful load, so a retry after an error asks
     * for the same page again.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_comment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void initView() {

        setTitle(R.string.comment);

        mListView = (ListView) findViewById(R.id.list_view);
        refreshLayout = (SmoothRefreshLayout) findViewById(R.id.smooth_refresh_layout);
        adapter = new MyCommentAdapter(this, null, R.layout.item_my_comment);
        mListView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {

                Log.i("aa", "onRefreshBegin " + isRefresh);
                // A pull-down refresh starts over at page 1, while a load-more pull keeps
                // currentPage, which already points past the last page shown.
                if (isRefresh)
                    currentPage = 1;
                presenter.loadComments(currentPage);
            }

            @Override
            public void onRefreshComplete(boolean isRefresh) {
                // Puts the layout back into its content state if the refresh ended in any other
                // state.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT)
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
            }
        });
        showLoadingDialog();
        // The listener reads presenter only when a refresh begins, so it can be created after the
        // listener is set.
        presenter = new MyCommentPresenterImpl(this);
        presenter.loadComments(currentPage);
    }

    @Override
    public void onRetry() {
        showLoadingDialog();
        presenter.loadComments(currentPage);
    }

    @Override
    public void onDismissLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(int what, int loadingType, String string) {
        dismissLoadingDialog();
    }

    @Override
    public void showComments(MyCommentModel model) {
        // Page 1 means a first load or a refresh, so the earlier items are replaced rather than
        // appended.
        if (currentPage == 1) {
            adapter.setHeadImages(model.getHead_imgs());
            adapter.setComments(model.getComment_lists());
        } else {
            adapter.addHeadImages(model.getHead_imgs());
            adapter.addComments(model.getComment_lists());
        }
        calculatePage(model.getTotal_pages());
    }

    public void calculatePage(int totalPage) {
        Log.i("aa", "calculatePage currentPage " + currentPage + " totalPage " + totalPage);
        // Load-more is turned off once the page just shown is the last one. With totalPage 3,
        // showing page 3 disables it and currentPage becomes 4.
        if (currentPage >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        dismissLoadingDialog();
        currentPage++;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the launched screen reports success, the list reloads from page 1, so the new data
        // replaces the old items.
        if (resultCode == Activity.RESULT_OK) {
            currentPage = 1;
            presenter.loadComments(currentPage);
        }
    }

    @Override
    public String getScreenUrl() {
        // The canonical class name identifies this screen to the auto-tracker.
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtil.getPageProperties(getString(R.string.page_comment));
    }
}
