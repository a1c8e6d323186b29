/*
 * Shows a paged list of followed users or fans for one user, chosen by the type argument.
 * initViews builds the adapter and presenter and requests page 1. The presenter answers through
 * onFollowListLoaded or onUserListLoaded, which append the items; finishLoad then advances the
 * page counter and enables load-more only when a full page of 20 arrived. A follow-button tap
 * follows at once, or for an already-followed user asks for confirmation before unfollowing.
 * Success callbacks update the row and post the new state on EventBus, and FollowEvents from
 * elsewhere update the row at the event's position.
 */
package com.ixrilia.hs.ui.user.follow.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.CancelFollowMenuDialog;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.ui.user.follow.FollowEvent;
import com.ixrilia.hs.ui.user.follow.UserFollowContract;
import com.ixrilia.hs.ui.user.follow.UserFollowModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleAdapter;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPresenterImpl;
import com.ixrilia.hs.widget.CircleLinerLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 描述：关注列表fragment
 */
public class FollowListFragment extends BaseFragment2 implements UserFollowPeopleAdapter.FollowClickListener, UserFollowContract.UserFollowView, SmoothRefreshLayout.OnRefreshListener {
    /**
     * Values of the type argument: 1 loads through loadFollowPage with no user id, and 2 loads
     * through loadUserList for userId.
     */
    public static final int TYPE_FOLLOW = 1;
    public static final int TYPE_FANS = 2;


    private int type;
    /**
     * Page to request next; starts at 1 and is incremented after each completed load.
     */
    private int page = 1;
    /**
     * Set by onUserListLoaded to page+1 when more data may follow, and to page otherwise.
     */
    private int nextPage;
    private ListView listView;
    private View emptyView;
    private TextView emptyMsgView;
    private UserFollowPeopleAdapter adapter;
    private UserFollowPresenterImpl presenter;
    private long userId;

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_list_view;
    }

    @Override
    public void initViews(View view) {
        // Paired with the unregister in onDestroy so that onEventMainThread receives FollowEvents.
        EventBus.getDefault().register(this);
        emptyView = view.findViewById(R.id.empty_view);
        emptyMsgView = (TextView) view.findViewById(R.id.tv_empty_msg);
        listView = (ListView) view.findViewById(R.id.list_view);
        listView.setSelector(R.color.transparent);
        refreshLayout.setOnRefreshListener(this);
        Bundle args = getArguments();
        // Without arguments, no adapter or presenter is created and nothing is loaded.
        if (args != null) {
            type = args.getInt("type");
            userId = args.getLong("id");
            adapter = new UserFollowPeopleAdapter(getContext(), null, R.layout.item_follow_people_list, Glide.with(this));
            adapter.setHeaderCount(type);
            adapter.setListener(this);
            listView.setAdapter(adapter);
            presenter = new UserFollowPresenterImpl(this);
            emptyMsgView.setText(type == TYPE_FOLLOW ? R.string.no_follow_user : R.string.no_fans);
            // Shows the loading dialog only if the fragment is currently visible to the user.
            loadData(getUserVisibleHint());
        }
    }

    /**
     * initViews reads type and id from the arguments stored here, so the fragment should be
     * created through this factory.
     */
    public static FollowListFragment newInstance(long uid, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("id", uid);
        FollowListFragment fragment = new FollowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadData(boolean showDialog) {
        // A type other than 1 or 2 requests nothing. The page size of 20 matches the full-page
        // test in onUserListLoaded.
        switch (type) {
            case TYPE_FOLLOW:
                presenter.loadFollowPage(page, 20, showDialog);
                break;
            case TYPE_FANS:
                presenter.loadUserList(userId, page, 20, showDialog);
                break;
        }
    }


    @Override
    public void onFollowClick(long userId, int position, int followState, boolean fansMode, CircleLinerLayout circleLinerLayout) {
        // State 0 means not followed, so the follow is sent at once; any other state opens a
        // confirmation dialog that leads to an unfollow.
        if (followState == 0) {
            presenter.followAuthor(userId, position, 0);
        } else {
            showConfirmDialog(userId, position, 0, circleLinerLayout);
        }
    }

    @Override
    public void onUserListLoaded(List<UserFollowPeopleListModel> list) {
        // A null or empty result shows the empty view only on the first page; an empty later page
        // leaves the list as it is.
        if (list != null && list.size() > 0) {
            emptyView.setVisibility(View.GONE);
            adapter.addItems(list);
        } else if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
        }
        // A full page of 20 suggests more data. Example: if page 1 returns 20 items, nextPage
        // becomes 2; if it returns 7 items, nextPage stays 1.
        if (list != null && list.size() >= 20) {
            nextPage = page + 1;

        } else {

            nextPage = page;
        }
        finishLoad();
    }

    @Override
    public void onRecommendListLoaded(List<UserFollowPeopleListModel> list) {

    }

    public void finishLoad() {
        // Compares before incrementing. With page 1 and nextPage 2, load-more stays enabled and
        // page becomes 2; with nextPage 1, load-more is disabled.
        if (page >= nextPage) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }

        finishRefresh();
        // Advances the page after every load, so the next loadData call requests the following
        // page.
        page++;
    }

    public void showConfirmDialog(long userId, int position, int followState, CircleLinerLayout circleLinerLayout) {
        CancelFollowMenuDialog dialog = new CancelFollowMenuDialog();
        // The unfollow request is sent from the dialog's listener, not at the point where the
        // dialog is shown.
        dialog.setListener(() -> followUser(userId, position, followState, circleLinerLayout));
        dialog.show(getChildFragmentManager(), "");
    }

    private void followUser(long userId, int position, int followState, CircleLinerLayout circleLinerLayout) {
        presenter.unfollowAuthor(userId, position, followState);
    }

    @Override
    public void showErrorMessage(int requestCode, int code, String info) {
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onFollowSuccess(long uid, int position, int state) {
        // position is the adapter index passed through the presenter; the row is marked followed,
        // and the new state is posted as a FollowStateRecord for other screens.
        adapter.getItems().get(position).setIs_follow(1);
        EventBus.getDefault().post(new FollowStateRecord(uid, 1));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFollowListLoaded(UserFollowModel model) {
        // The follow type reuses the same paging and empty-view handling as the fans list.
        onUserListLoaded(model.getFollowList());
    }

    @Override
    public void onUnfollowSuccess(long authorId, int position, int followState) {
        // Mirrors onFollowSuccess: the row is marked not followed and state 0 is posted.
        adapter.getItems().get(position).setIs_follow(0);
        EventBus.getDefault().post(new FollowStateRecord(authorId, 0));
        adapter.notifyDataSetChanged();
    }


    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // Both pull-to-refresh and load-more request the current page value without a dialog.
        loadData(false);
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {
        // Returns the layout to its content state if it is still in another state after a refresh.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        enableHeaderAutoHide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关注/取消关注监听
     */
    public void onEventMainThread(FollowEvent event) {
        // Ignored once the fragment is no longer attached to an activity.
        if (null == getActivity()) {
            return;
        }

        // Also ignored when there are no items or the event's position is past the end, which
        // keeps the index lookup below in range.
        if (adapter == null || adapter.getItems() == null || adapter.getItems().size() <= 0) {
            return;
        }

        if (adapter.getItems().size() <= event.position) {
            return;
        }

        // Takes the follow flag from the event and redraws the list.
        adapter.getItems().get(event.position).setIs_follow(event.followState);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBatchFollowSuccess(String ids) {
    }


}
