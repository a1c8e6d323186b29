/*
 * Shows a paged list of the people a user follows or of that user's fans, chosen by the type
 * argument, and lets the viewer follow or unfollow each person. initView reads the arguments,
 * builds the adapter and presenter, and requests the first page. The presenter answers through
 * showFollowList, which appends rows and works out whether another page exists before
 * onLoadFinished advances pageIndex. pageIndex and totalPages are shared between the load
 * callbacks and loadData, so each request asks for whichever page the last callback moved to.
 * Follow changes go through the presenter and, on success, update the row and post a
 * FollowChangeEvent.
 */
package com.ixrilia.hs.ui.user.follow.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.CancelFollowBottomMenuPickerDialog;
import com.ixrilia.hs.ui.discovery.follow.FollowChangeEvent;
import com.ixrilia.hs.ui.user.follow.UserFollowContract;
import com.ixrilia.hs.ui.user.follow.UserFollowModel;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel;
import com.ixrilia.hs.ui.user.follow.FollowPeopleAdapter;
import com.ixrilia.hs.ui.user.follow.FollowListPresenter;
import com.ixrilia.hs.util.CircleLayoutHelper;
import com.ixrilia.hs.widget.CircleLinerLayout;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 关注与粉丝主页面
 */
public class FollowAndFansFragment extends BaseFragment implements UserFollowContract.FollowListView, FollowPeopleAdapter.FollowClickListener, SmoothRefreshLayout.OnRefreshListener {

    /**
     * One-based page to request next; onLoadFinished increments it after every delivered page.
     */
    private int pageIndex = 1;
    /**
     * Worked out by showFollowList from the size of the last page, not received from the server.
     */
    private int totalPages;//总页数

    public static final int TYPE_FOLLOW = 1;//关注
    public static final int TYPE_FANS = 2;//粉丝

    private ListView mListView;
    private View mEmptyView;

    private FollowPeopleAdapter followAdapter;
    private FollowListPresenter presenter;

    private int mType;
    private TextView emptyMsgView;
    private long userId;

    /**
     * Packs the user id and list type into the arguments that initView reads back; the type should
     * be TYPE_FOLLOW or TYPE_FANS, since loadData requests nothing for any other value.
     */
    public static FollowAndFansFragment newInstance(long userId, int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("id", userId);
        FollowAndFansFragment fragment = new FollowAndFansFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_smonth_list_view;
    }

    @Override
    public void initView(View view) {
        mEmptyView = view.findViewById(R.id.empty_view);
        emptyMsgView = (TextView) view.findViewById(R.id.tv_empty_msg);
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setSelector(R.color.transparent);
        mRefreshLayout.setOnRefreshListener(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("type");
            userId = bundle.getLong("id");
            // Starts with no data; rows arrive later through addData in showFollowList.
            followAdapter = new FollowPeopleAdapter(getContext(), null, R.layout.item_follow_people_list, Glide.with(this));
            followAdapter.setFollowClickListener(this);
            mListView.setAdapter(followAdapter);

            presenter = new FollowListPresenter(this);
            emptyMsgView.setText(mType == TYPE_FOLLOW ? R.string.no_follow_user : R.string.no_fans);
            // The loading state is shown only if the fragment is currently visible to the user.
            loadData(getUserVisibleHint());
        }
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        initRefreshLayout();
    }

    /**
     * 根据是否还有下一页更新加载更多状态，并翻到下一页
     */
    public void onLoadFinished() {
        // Example: page 1 returns 20 users, so totalPages is 2 and load-more stays open; page 2
        // returns 7, so totalPages stays 2 and, with pageIndex at 2, the no-more-data state is
        // set.
        if (pageIndex >= totalPages) {
            mRefreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            mRefreshLayout.setEnableLoadMoreNoMoreData(false);
        }
        mRefreshLayout.setDisableLoadMore(false);
        finishRefresh();
        // Advanced after every page, including empty ones, so the next loadData call asks for the
        // following page.
        pageIndex++;
    }

    @Override
    public void onUserFollowLoaded(UserFollowModel userFollowModel) {

    }

    @Override
    public void onFansLoaded(List<UserFollowPeopleListModel> users) {

    }

    @Override
    public void onFollowSuccess(long userId, int position, int requestCode) {
        ((UserFollowPeopleListModel) followAdapter.getData().get(position)).setIs_follow(1);
        // The position must still index the same row in the adapter data; the event lets other
        // subscribers sync their follow state for this user.
        EventBus.getDefault().post(new FollowChangeEvent(userId, 1));
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnfollowSuccess(long userId, int position, int requestCode) {
        ((UserFollowPeopleListModel) followAdapter.getData().get(position)).setIs_follow(0);
        EventBus.getDefault().post(new FollowChangeEvent(userId, 0));
        followAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFollowList(List<UserFollowPeopleListModel> users) {
        // Rows are always appended; nothing here clears earlier pages.
        if (users != null && users.size() > 0) {
            mEmptyView.setVisibility(View.GONE);
            followAdapter.addData(users);
        } else {
            // An empty result after the first page keeps the existing rows in view instead of
            // showing the empty message.
            if (pageIndex == 1) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        }
        // A full page of 20, the size loadData requests, is taken to mean another page may exist;
        // a null list counts as the last page.
        if (users != null && users.size() >= 20) {
            totalPages = pageIndex + 1;
        } else {
            totalPages = pageIndex;
        }
        onLoadFinished();
    }

    @Override
    public void onToast(String message) {

    }

    @Override
    public void onNetworkError() {
        showNetworkErrorView();
    }


    @Override
    public void onLoadError(int requestCode, int position, String message) {
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * 关注
     */
    @Override
    public void onFollowClick(long userId, int requestCode, int followType, boolean isOtherView, CircleLinerLayout view) {
        if (followType == 0) {
            // followType 0 means the row is not followed yet; the button switches to followed at
            // once, before the presenter reports success.
            presenter.followUser(userId, requestCode, 0);
            CircleLayoutHelper.setFollowState(view, 1);
        } else {
            // Unfollowing needs confirmation first, so it is routed through the dialog.
            showCancelFollowDialog(userId, requestCode, 0, view);
        }
    }

    /**
     * 显示取消关注
     */
    public void showCancelFollowDialog(long userId, int requestCode, int followType, CircleLinerLayout view) {
        CancelFollowBottomMenuPickerDialog cancelFollowBottomMenuPickerDialog = new CancelFollowBottomMenuPickerDialog();
        // doFollow runs only when the dialog calls this listener.
        cancelFollowBottomMenuPickerDialog.setListener(() -> doFollow(userId, requestCode, followType, view));
        cancelFollowBottomMenuPickerDialog.show(getChildFragmentManager(), "");
    }

    private void doFollow(long userId, int requestCode, int followType, CircleLinerLayout view) {
        presenter.unfollowUser(userId, requestCode, followType);
        if (view != null) {
            // A null view is allowed: the request is still sent, and only the button update is
            // skipped.
            CircleLayoutHelper.setFollowState(view, 0);
        }
    }

    @Override
    public void onRefreshBegin(boolean isByUser) {
        // pageIndex is not reset here, so the request is for the page after the last one loaded,
        // and its rows are appended.
        loadData(false);
    }

    /**
     * 刷新结束后恢复刷新控件状态
     *
     * @param isByUser
     */
    @Override
    public void onRefreshComplete(boolean isByUser) {
        // Puts the refresh layout back to the content state whenever it is not already there.
        if (mRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            mRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * 加载数据
     *
     * @param isShowLoadingState
     */
    private void loadData(boolean isShowLoadingState) {
        // Both branches request 20 rows, matching the full-page check in showFollowList.
        switch (mType) {
            case TYPE_FOLLOW:
                presenter.loadFollowList(userId, pageIndex, 20, isShowLoadingState);
                break;
            case TYPE_FANS:
                presenter.loadFansList(userId, pageIndex, 20, isShowLoadingState);
                break;
        }
    }

}
