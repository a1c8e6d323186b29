/*
 * Shows a paged list of the current user's fans and lets the user follow one back. initView
 * registers with EventBus, builds the list and loads page 1. Scrolling to the end calls
 * onLoadMore, which loads the next page while page is at most maxPage. Each successful load
 * replaces or appends adapter data, recomputes maxPage from the result size and advances page
 * through onPageLoaded. Follow taps go to followUser, and FollowEvent posts update the matching
 * row's follow state.
 */
package com.ixrilia.hs.ui.notice.fans;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api.FollowApi;
import com.ixrilia.hs.net.callback.ResponseCallback;
import com.ixrilia.hs.ui.user.follow.FollowEvent;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.ui.user.follow.UserFollowContract;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.UserInfoUtil;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.FooterStateHelper;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;

import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action0;

public class NewsFansListActivity extends BaseActivity implements UserFollowContract.FollowActionListener, ScreenAutoTracker {

    private RecyclerView mRecyclerView;
    private FansAdapter fansAdapter;
    private TextView mEmptyTv;
    /**
     * Next page to request, starting at 1. It is advanced only after a successful load, so a
     * failed request is retried with the same index.
     */
    private int page = 1;
    /**
     * Highest page worth requesting, starting at 0. After each load it is one past the loaded page
     * when that page came back full, and the loaded page itself otherwise.
     */
    private int maxPage;

    @Override
    public int getLayoutId() {
        return R.layout.common_recyclerview_title;
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy, so FollowEvent posts reach
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this);
        setTitle(R.string.fans);
        mEmptyTv = (TextView) findViewById(R.id.tv_empty);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setBackgroundColor(Color.WHITE);
        mRecyclerView.addOnScrollListener(scrollListener);
        setupEmptyView();
        // The adapter starts with no data; the first successful load supplies it through setData.
        fansAdapter = new FansAdapter(this, R.layout.item_news_fans_list, null, Glide.with(NewsFansListActivity.this));
        fansAdapter.setFollowActionListener(this);
        // Wrapped so HeaderFooterUtils can attach the LoadingFooter; row positions used elsewhere
        // are indexes into fansAdapter's own data.
        mRecyclerView.setAdapter(new HeaderRecyclerAdapter(fansAdapter));
        // First page of 20, shown with the blocking loading dialog; later pages load through the
        // scroll listener without it.
        loadFans(UserInfoUtil.getUserId(), page, 20, true);
    }

    private void setupEmptyView() {
        ViewGroup.LayoutParams layoutParams = mEmptyTv.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mEmptyTv.setLayoutParams(layoutParams);
        mEmptyTv.setText(R.string.no_data);
        mEmptyTv.setCompoundDrawablePadding(DensityUtil.dip2px(10.0F));
        mEmptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_seller_personal_empty, 0, 0);
    }

    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadMore(View currentView) {
            super.onLoadMore(currentView);
            // Skips the request while an earlier one is still in flight, since the footer stays
            // Loading until a response arrives.
            LoadingFooter.State state = FooterStateHelper.getFooterState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // Example: page 1 returned 20 items, so maxPage is 2 and page is 2, and this loads
            // page 2. If that returns 5 items, maxPage stays 2 and page becomes 3, so the next
            // scroll shows TheEnd.
            if (page <= maxPage) {
                FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Loading);
                loadFans(UserInfoUtil.getUserId(), page, 20, false);
            } else {
                FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.TheEnd);
            }

        }
    };

    public void loadFans(long userId, int pageIndex, int pageSize, final boolean showLoading) {
        FollowApi.getInstance().loadFans(userId, pageIndex, pageSize, new Action0() {
            @Override
            public void call() {
                // The Action0 runs when the request starts; only the initial load shows the
                // dialog.
                if (showLoading) {
                    showLoadingDialog();
                }
            }
        }, new ResponseCallback<List<UserFollowPeopleListModel>>() {
            @Override
            public void onSuccess(List<UserFollowPeopleListModel> data) {
                dismissLoadingDialog();
                if (data != null && data.size() > 0) {
                    mEmptyTv.setVisibility(View.GONE);
                    HeaderFooterUtils.addFooter(mRecyclerView, new LoadingFooter(NewsFansListActivity.this));
                    // Compares the page field, not pageIndex; page still holds the index just
                    // requested because it is incremented only later, in onPageLoaded.
                    if (page == 1) {
                        fansAdapter.setData(data);
                    } else {
                        fansAdapter.addData(data);
                    }
                } else {
                    // An empty later page leaves the list and the hidden empty view as they are.
                    if (page == 1) {
                        mEmptyTv.setVisibility(View.VISIBLE);
                    }
                }
                // A full page means another page may follow
                if (data != null && data.size() >= 20) {
                    maxPage = page + 1;
                } else {
                    maxPage = page;
                }
                onPageLoaded();
            }

            @Override
            public void onFailure(int code, int statusCode, String failObject) {
                dismissLoadingDialog();
                // page and maxPage are unchanged here, so the next scroll retries the same page.
                FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
            }
        });
    }

    public void onPageLoaded() {
        refreshComplete();
        // Incremented after maxPage was computed from the old value, so page always names the next
        // page to fetch.
        page++;
        FooterStateHelper.setFooterState(mRecyclerView, LoadingFooter.State.Normal);
    }


    public void followUser(long authorId, final int position) {
        FollowApi.getInstance().follow(authorId, new Action0() {
            @Override
            public void call() {
            }
        }, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                // Marks the row at the tapped position as followed (1) and redraws only that row;
                // position was captured when the tap happened.
                fansAdapter.getData().get(position).setIs_follow(1);
                fansAdapter.notifyItemChanged(position);
            }

            @Override
            public void onFailure(int code, int statusCode, String failObject) {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * EventBus delivers FollowEvent posts here on the main thread. Only the first row whose author
     * matches authorId is updated; if no row matches, nothing changes.
     */
    public void onEventMainThread(FollowEvent event) {
        if (isFinishing()) {
            return;
        }
        if (fansAdapter == null || fansAdapter.getData() == null) {
            return;
        }
        int position = 0;
        for (UserFollowPeopleListModel model : fansAdapter.getData()) {
            if (model.getAuthor() == event.authorId) {
                model.setIs_follow(event.followState);
                fansAdapter.notifyItemChanged(position);
                return;
            }
            ++position;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getScreenUrl() {
        return null;
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return null;
    }

    @Override
    public void onFollowButtonClick(long authorId, int position, int followSource, boolean isFollowing, CircleLinerLayout view) {
        // The id sent is read from the adapter row at position, not from the authorId argument.
        // The animation starts at once, before the follow request returns.
        followUser(fansAdapter.getData().get(position).getAuthor(), position);
        AnimationHelper.animateLayoutOffset(view, 1);
    }
}
