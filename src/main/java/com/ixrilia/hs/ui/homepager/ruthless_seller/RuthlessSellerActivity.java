/*
 * Screen that lists sellers page by page and lets the user follow or unfollow them. initView
 * registers for EventBus, creates the adapter and presenter, and requests page 1 with a loading
 * dialog. Pull-down and load-more call the presenter, which answers through onSellersLoaded; that
 * method replaces or appends rows and then calls updatePaging to advance pageNum. Follow taps
 * arrive as FollowEvent: a user who is not logged in is sent to login with request 0x01, and a
 * RESULT_OK from it makes onResume reload page 1. Follow and unfollow results set the row's
 * is_follow flag and redraw the list.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.util.IntentLauncher;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 无情买手
 */
public class RuthlessSellerActivity extends BaseActivity implements
        SmoothRefreshLayout.OnRefreshListener, RuthlessSellerContract.SellerView{
    private RuthlessSellerAdapter adapter;
    private RecyclerView recyclerView;
    private RuthlessSellerPresenter presenter;
    /**
     * Set only by a successful login result; onResume clears it and fetches page 1 again.
     */
    private boolean needRefresh;



    @Override
    public int getLayoutResId() {
        return R.layout.common_smooth_recycler_title;
    }

    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        setTitle(R.string.ruthless_people);
        // pageSize and pageNum are inherited fields; each request asks for five sellers.
        pageSize = 5;
        // Starts with no data; onSellersLoaded fills it.
        adapter = new RuthlessSellerAdapter(this, R.layout.item_ruthless_seller, null);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayout.VERTICAL));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(this);

        presenter = new RuthlessSellerPresenter(this);
        // true asks the presenter to show the loading dialog, which only this first request does;
        // refresh and load-more pass false.
        presenter.requestSellers(presenter.buildFirstPage(pageSize), true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x01 matches the request code used to start LoginActivity in onEventMainThread.
        if (resultCode == Activity.RESULT_OK && requestCode == 0x01) {
            needRefresh = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the finished activity no longer receives
        // FollowEvents.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needRefresh) {
            // pageNum must be 1 before the answer arrives, because onSellersLoaded replaces the
            // list only when pageNum is 1 and appends otherwise.
            pageNum = 1;
            needRefresh = false;
            presenter.requestSellers(presenter.buildFirstPage(pageSize), false);
        }
    }

    /**
     * Receives the FollowEvent posted by a seller row's follow button; EventBus delivers it on the
     * main thread.
     */
    public void onEventMainThread(FollowEvent event) {
        if (!IntentLauncher.isLoggedIn()) {
            startActivityForResult(new Intent(RuthlessSellerActivity.this, LoginActivity.class), 0x01);
            return;
        }

        if (!isFinishing()) {
            // State 1 asks for confirmation and then unfollows; any other value, 0 included,
            // follows at once.
            if (event.followState == 1) {
                showMessageDialog(R.string.cancel_follow_msg, () -> unfollowAfterConfirm(event));
            } else {
                presenter.follow(event.authorId, event.position, true);
            }
        }
    }

    private void unfollowAfterConfirm(FollowEvent event) {
        presenter.unfollow(event.authorId, event.position, true);
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            pageNum = 1;
            presenter.requestSellers(presenter.buildFirstPage(pageSize), false);
        } else {
            presenter.requestSellers(presenter.buildPage(pageNum, pageSize), false);
        }
    }

    @Override
    public void onSellersLoaded(String data) {
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject.containsKey("HomepageSellerList")) {
            List<RuthlessSellerModel> seller = JSON.parseArray(jsonObject.getJSONObject("HomepageSellerList").getString("model_data"), RuthlessSellerModel.class);
            if (pageNum == 1) {
                adapter.setData(seller);
            } else {
                adapter.addData(seller);
            }
            if (seller.size() == 0) {
                pageStatus = pageNum;
            } else {
                pageStatus = pageNum + 1;
            }
            updatePaging(pageStatus);
        }
    }

    @Override
    public void onFollowSuccess(String msg, int position) {
        // position is the adapter index taken when the row was tapped; the whole list is redrawn
        // so the button shows the followed style.
        adapter.getData().get(position).getUserinfo().setIs_follow(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfollowSuccess(String msg, int position) {
        adapter.getData().get(position).getUserinfo().setIs_follow(0);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshComplete(boolean b) {
        // Returns the refresh layout to its content state, which ends any pull or load-more
        // animation still running.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int apiStatus, String msg) {

    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    public void updatePaging(int status) {
        // Load-more stays enabled only while pageNum is below status, that is, while the last page
        // came back with at least one seller.
        if (pageNum >= status) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        // Advanced on every successful load, so the next load-more asks for the following page.
        pageNum++;
    }
}
