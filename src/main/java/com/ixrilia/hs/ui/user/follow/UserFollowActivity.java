/*
 * Shows a paged list of either followed users or fans, chosen by the "isFollow" extra. initView
 * binds the views, builds the presenter and the adapter over followOrFansList, and requests the
 * current page with a page size of 20. It also routes pull-to-refresh and load-more through the
 * same request. The presenter answers with showFollowList or showFansList, which update the list
 * and the empty view and then call onPageLoaded to advance the inherited pageNum. Tapping a row
 * opens the seller personal screen for that entry's id.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.seller.personal.SellerPersonalActivity;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFollowActivity extends BaseActivity implements FollowContract.FollowFansView, ScreenAutoTracker {

    private FollowPresenter followPresenter;
    private FollowOrFansAdapter followAdapter;
    /**
     * Handed to the adapter and indexed by onItemClick, so row positions map directly onto this
     * list.
     */
    private List<FollowOrFansBean> followOrFansList = new ArrayList<>();
    /**
     * Picks the request, the title and the empty-state text; it defaults to fans when the extra is
     * absent.
     */
    private boolean followMode ;
    @Bind(R.id.lv_user_follow)
    ListView lvUserFollow;
    @Bind(R.id.user_follow_or_fans_empty)
    TextView user_follow_or_fans_empty;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        followOrFansList.clear();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        followPresenter = new FollowPresenter(this);
        followAdapter = new FollowOrFansAdapter(this,followOrFansList,R.layout.item_follow);
        lvUserFollow.setAdapter(followAdapter);
        followMode = getIntent().getBooleanExtra("isFollow", false);
        if(followMode){
            setTitle(getString(R.string.follow_list));
            // The page size of 20 is also the full-page threshold checked in onPageLoaded.
            followPresenter.loadFollowList(pageNum,20);
        }else {
            setTitle(getString(R.string.fans_list));
            followPresenter.loadFansList(pageNum, 20);
        }
        refreshLayout.setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefreshBegin(boolean isRefresh) {
                // A pull-to-refresh resets to page 1 so the response replaces the rows. A
                // load-more keeps pageNum, which onPageLoaded has already advanced.
                if (isRefresh) {
                    pageNum= 1;
                }
                if(followMode){
                    setTitle(getString(R.string.follow_list));
                    followPresenter.loadFollowList(pageNum,20);
                }else {
                    setTitle(getString(R.string.fans_list));
                    followPresenter.loadFansList(pageNum, 20);
                }
            }

            @Override
            public void onRefreshComplete(boolean isSuccessful) {
                // Puts the layout back into its content state if the refresh left it elsewhere.
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    public void onLoadError() {
        if(pageNum == 1 ){
            showLoadingDialog();
        }
    }

    @Override
    public void onRequestDone() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(int resStatus, int code, String message) {
        dismissLoadingDialog();
        // pageNum is not advanced on error, so the next attempt asks for the same page again.
        refreshComplete();
    }

    public void onPageLoaded(List<FollowOrFansBean> list) {
        // A full page, such as 20 items, leaves load-more on. A short or null page, such as 7
        // items, turns it off because no more pages are expected.
        if (list != null && list.size() >= 20) {
            refreshLayout.setDisableLoadMore(false);
        } else {
            refreshLayout.setDisableLoadMore(true);
        }
        refreshComplete();
        // pageNum advances after every successful page, even a short one; a later refresh resets
        // it to 1.
        pageNum++;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_follow;
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @OnItemClick(R.id.lv_user_follow)
    void onItemClick(int position){
        Intent intent = new Intent(UserFollowActivity.this, SellerPersonalActivity.class);
        intent.putExtra("user_id", followOrFansList.get(position).getId());
        startActivity(intent);
    }

    @Override
    public void showFollowList(UserFollowVo userFollowVo) {
        dismissLoadingDialog();
        // Page 1 replaces the existing rows, and later pages append to them.
        if( pageNum == 1 && followOrFansList!=null){
            followOrFansList.clear();
        }
        // A null list adds nothing, and onPageLoaded then treats it as a short page.
        if(userFollowVo.getBe_followed_list() != null){
            followOrFansList.addAll(userFollowVo.getBe_followed_list());
        }
        followAdapter.notifyDataSetChanged();
        // Runs after the list has changed, so the empty view reflects the final count.
        updateEmptyView();
        onPageLoaded(userFollowVo.getBe_followed_list());
    }

    @Override
    public void showFansList(UserFollowOrFansVo userFollowOrFansVo) {
        dismissLoadingDialog();
        if( pageNum == 1 && followOrFansList!=null){
            followOrFansList.clear();
        }
        if(userFollowOrFansVo.getFans_list() != null){
            followOrFansList.addAll(userFollowOrFansVo.getFans_list());
        }
        followAdapter.notifyDataSetChanged();
        updateEmptyView();
        onPageLoaded(userFollowOrFansVo.getFans_list());
    }

    /**
     * 更新空页面
     */
    private void updateEmptyView() {
        // Shown only when no rows are left, with text that matches followMode.
        if(followOrFansList.size()== 0){
            user_follow_or_fans_empty.setVisibility(View.VISIBLE);
            if(followMode){
                user_follow_or_fans_empty.setText(getString(R.string.follow_empty));
            }else {
                user_follow_or_fans_empty.setText(getString(R.string.fans_empty));
            }
        }else{
            user_follow_or_fans_empty.setVisibility(View.GONE);
        }
    }
}
