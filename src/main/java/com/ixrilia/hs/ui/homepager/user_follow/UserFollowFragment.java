/*
 * Shows the signed-in user's list of followed users as a paged list with pull-to-refresh and
 * load-more, and lets the user follow or unfollow people through bottom-sheet dialogs. initView
 * registers the fragment on the EventBus and creates the presenter. loadIfVisible asks for the
 * first page once the fragment is visible, logged in and online. The presenter reports back
 * through onFollowListLoaded, where page 1 replaces the adapter data and later pages are appended.
 * currentPage and hasLoadedData carry paging and load state between callbacks, and EventBus
 * handlers keep follow flags and rows in step with changes made elsewhere.
 */
package com.ixrilia.hs.ui.homepager.user_follow;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.CancelFollowBottomMenuPickerDialog;
import com.ixrilia.hs.ui.mine.UserLoginSuccessEvent;
import com.ixrilia.hs.ui.user.follow.FollowDataChangeEvent;
import com.ixrilia.hs.util.EventTracker;
import com.ixrilia.hs.util.Navigator;
import com.ixrilia.hs.util.NetworkUtils;
import com.ixrilia.hs.util.ScreenHelper;
import com.ixrilia.hs.util.ToastHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class UserFollowFragment extends BaseFragment implements UserFollowContract.FollowView, SmoothRefreshLayout.OnRefreshListener {

    private RecyclerView mRecyclerView;
    private TextView mEmptyMsgTv;
    /**
     * Doubles as the login prompt: it is shown while logged out, and clicking it starts login.
     */
    private ImageView emptyImage;
    /**
     * Shown when loading fails or the first page is empty; clicking it reloads the first page.
     */
    private ImageView errorImage;

    private UserFollowPresenter presenter;
    private UserFollowAdapter adapter;
    /**
     * Makes loadIfVisible request the first page only once. It is cleared while logged out and by
     * the login event, so the next visible call fetches again.
     */
    private boolean hasLoadedData;
    /**
     * Page number the next load-more request asks for. It is set to 1 before every first-page load
     * and advanced by onPageLoaded after each parsed page, so after page 1 arrives it is 2.
     */
    private int currentPage = 1;
    private int nextPage = 1;
    private int pageSize = 20;
    /**
     * mTopMargin is the placeholders' base top margin in pixels (80dp). headerHeight is status bar
     * plus title bar height and caps how far the placeholders move.
     */
    private int mTopMargin;
    private int headerHeight;

    public static UserFollowFragment newInstance() {
        Bundle args = new Bundle();
        UserFollowFragment fragment = new UserFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // Unregistered in onDestroy; the onEventMainThread methods below receive the posted
        // events.
        EventBus.getDefault().register(this);

        mTopMargin = ScreenUtil.dip2px(80);

        // Starts with null data, which the getData() null checks elsewhere guard against before
        // the first page is set.
        adapter = new UserFollowAdapter(getActivity(), R.layout.item_user_follow, null);

        mEmptyMsgTv = (TextView) view.findViewById(R.id.tv_empty_msg);
        emptyImage = (ImageView) view.findViewById(R.id.nothing_content);
        errorImage = (ImageView) view.findViewById(R.id.iv_request_failed);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_list);

        mRecyclerView.setLayoutManager(createLayoutManager(1));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(adapter);

        // Both placeholders use this fragment as their listener, so their clicks reach clickView.
        errorImage.setOnClickListener(this);
        emptyImage.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setEnableOverScroll(false);

        // Also computes headerHeight, which adjustMarginWithOffset needs.
        updateListBottomMargin();

        // loadIfVisible, clickView and the refresh callbacks all call presenter, so initView must
        // run before them.
        presenter = new UserFollowPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_fragment_channel_content;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadIfVisible(true);
    }

    public void loadIfVisible(boolean showLoadingDialog) {
        if (getActivity() != null) {
            if (getUserVisibleHint()) {
                // Logged out: hide the list and show the login placeholder.
                if (!Navigator.isLogin()) {
                    refreshLayout.setVisibility(View.GONE);
                    emptyImage.setVisibility(View.VISIBLE);
                    errorImage.setVisibility(View.GONE);
                    hasLoadedData = false;
                } else {
                    if (!NetworkUtils.isNetworkConnected()) {
                        // Offline: an existing list stays on screen, and the error image appears
                        // only when nothing has been set yet.
                        if (adapter.getData() == null) {
                            emptyImage.setVisibility(View.GONE);
                            errorImage.setVisibility(View.VISIBLE);
                        }
                    } else {
                        refreshLayout.setVisibility(View.VISIBLE);
                        emptyImage.setVisibility(View.GONE);
                        // hasLoadedData turns true as soon as the request is sent, so later
                        // resumes or visibility changes do not repeat it. Refresh, the error image
                        // and the login event start new loads.
                        if (!hasLoadedData) {
                            currentPage = 1;
                            presenter.loadFollowList(presenter.buildFirstPageParams(pageSize), showLoadingDialog);
                        }
                        hasLoadedData = true;
                    }
                }
            }
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // The error image retries page 1 with the loading dialog, and the empty image opens login.
        switch (v.getId()) {
            case R.id.iv_request_failed:
                currentPage = 1;
                presenter.loadFollowList(presenter.buildFirstPageParams(pageSize),true);
                break;
            case R.id.nothing_content:
                Navigator.startLogin(getActivity());
                break;
        }
    }

    public void updateListBottomMargin() {
        // Reserves 56dp below the refresh layout. The cast requires the refresh layout's parent to
        // be a RelativeLayout.
        int bottomNavigationHeight = ScreenUtil.dip2px(56);
        headerHeight = ScreenHelper.getStatusBarHeight(getActivity()) + NetworkUtils.getTitleBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        layoutParams.bottomMargin = bottomNavigationHeight;
        refreshLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible with an activity attached, it records a page view and
        // may load.
        if (getUserVisibleHint() && getActivity() != null) {
            EventTracker.trackPageView(getString(R.string.page_index_follow),getClass().getCanonicalName());
            loadIfVisible(true);
        }
    }

    public void onPageLoaded(int nextPage) {
        // Re-enables load-more, ends the refresh animation and advances currentPage to the next
        // page to request.
        refreshLayout.setDisableLoadMore(false);
        finishRefresh();
        currentPage++;
    }

    @Override
    public void onFollowListLoaded(String response) {
        String model_data;
        List<UserFollowModel> followModels;
        // Expects a HomepageFollow object whose model_data string holds a JSON array of
        // UserFollowModel.
        JSONObject object = JSON.parseObject(response);
        if (object.containsKey("HomepageFollow")) {
            model_data = object.getJSONObject("HomepageFollow").getString("model_data");
            followModels = JSON.parseArray(model_data, UserFollowModel.class);
            // Page 1 replaces the list, but if it is empty the error image is shown and the old
            // data is kept. Later pages are appended. For example, with currentPage 2, twenty
            // models are appended and currentPage becomes 3.
            if (currentPage == 1) {
                if (followModels.size() > 0) {
                    errorImage.setVisibility(View.GONE);
                    adapter.setData(followModels);
                } else {
                    errorImage.setVisibility(View.VISIBLE);
                }
            } else {
                errorImage.setVisibility(View.GONE);
                adapter.addData(followModels);
            }
            nextPage = currentPage + 1;
        } else {
            // Without the key, currentPage is not advanced, so the next load-more asks for the
            // same page again.
            errorImage.setVisibility(View.VISIBLE);
            finishRefresh();
            return;
        }
        onPageLoaded(nextPage);
    }

    @Override
    public void onFollowSuccess(String followTitle, long buyerId, int position) {
        // Every row by this author gets flag 1. The toast and the tracking event follow.
        updateFollowState(buyerId, 1);
        ToastHelper.getInstance().showToast(getString(R.string.followed));
        EventTracker.trackOperation(getString(R.string.page_index_follow),getString(R.string.event_operation_follow_type),String.valueOf(buyerId),followTitle);
    }

    @Override
    public void onUnfollowSuccess(String unfollowTitle, long buyerId, int position) {
        updateFollowState(buyerId, 0);
        ToastHelper.getInstance().showToast(getString(R.string.canceled_follow));
        EventTracker.trackOperation(getString(R.string.page_index_follow),getString(R.string.event_operation_cancel_type),String.valueOf(buyerId),unfollowTitle);
    }

    public void updateFollowState(long id, int isFollow) {
        // Several rows can share an author, so every match is updated, and then the whole list is
        // redrawn.
        for (UserFollowModel model : adapter.getData()) {
            if (id == model.getAuthor()) {
                model.setIs_follow(isFollow);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRequestError(int errorType, int requestCode, String msg) {
        finishRefresh();
        // Only request code 1000 with no data set and no login placeholder showing switches to the
        // error image; other errors just stop the refresh.
        if (requestCode == 1000 && adapter.getData() == null && emptyImage.getVisibility() != View.VISIBLE) {
            errorImage.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(final FollowDialogEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // With showDialog set, a dialog asks first. If isFollow is 0 it offers to follow, and
            // confirming calls presenter.follow. Otherwise it offers to cancel the follow, and
            // confirming opens confirmFollow as a second step. Without showDialog it follows at
            // once.
            if (event.showDialog) {
                CancelFollowBottomMenuPickerDialog cancelFollowDialog = new CancelFollowBottomMenuPickerDialog();
                cancelFollowDialog.setListener(new CancelFollowBottomMenuPickerDialog.CancelFollowListener() {
                    @Override
                    public void cancelFollow() {
                        if (event.isFollow == 0) {
                            presenter.follow(event.id,event.name, event.position);
                        } else {
                            confirmFollow(event.id, event.name, event.position);
                        }
                    }
                });

                if (event.isFollow == 0){
                    cancelFollowDialog.setCancelFollowText(getActivity().getString(R.string.follow_user));
                    EventTracker.trackClick(getString(R.string.page_index_follow),getString(R.string.follow_user));
                }else{
                    EventTracker.trackClick(getString(R.string.page_index_follow),getString(R.string.cancel_follow));
                    cancelFollowDialog.setCancelFollowText(getActivity().getString(R.string.cancel_follow));
                }
                cancelFollowDialog.show(getChildFragmentManager(), "");
            } else {
                presenter.follow(event.id,event.name, event.position);
            }
        }
    }

    public void onEventMainThread(RemoveItemEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                // A bad position or other failure here is printed and ignored. Once the list is
                // empty, the empty-data text is shown.
                adapter.getData().remove(event.position);
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (adapter.getData().size() == 0) {
                mEmptyMsgTv.setVisibility(View.VISIBLE);
                mEmptyMsgTv.setText(R.string.empty_no_data);
            }
        }
    }
    
    public void onEventMainThread(UserLoginSuccessEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Clearing the flag lets the next visible loadIfVisible fetch the list for the newly
            // logged-in user.
            hasLoadedData = false;

        }
    }

    public void onEventMainThread(FollowDataChangeEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Follow flags changed elsewhere are copied onto every row by that user; the event is
            // skipped when no data is set.
            if (adapter.getData() == null) {
                return;
            }
            for (UserFollowModel data : adapter.getData()) {
                if (data.getAuthor() == event.userId) {
                    data.setIs_follow(event.isFollow);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves the placeholder images along with the vertical layout offset.
     *
     * @param event offset event
     */
    public void onEventMainThread(LayoutOffsetEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Placeholders are moved only while logged out, which is when they are on screen.
            if (!Navigator.isLogin() && emptyImage != null) {
                adjustMarginWithOffset(event.y, emptyImage);
                adjustMarginWithOffset(event.y, errorImage);
            }
        }
    }

    public void adjustMarginWithOffset(float offset, View targetView) {
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) targetView.getLayoutParams();
        // The margin grows by two thirds of the offset's size, capped at two thirds of
        // headerHeight. For example, with mTopMargin 240 and headerHeight 150, an offset of -90
        // gives 240 + 60 = 300, and an offset of 300 gives 240 + 100 = 340.
        if (Math.abs(offset) > headerHeight) {
            marginLayoutParams.topMargin = mTopMargin + 2 * headerHeight / 3;
        } else {
            marginLayoutParams.topMargin = (int) (mTopMargin + Math.abs(offset * 2 / 3));
        }
        targetView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Second confirmation before unfollowing: OK calls presenter.unfollow with the same id, title
     * and position, and the result comes back through onUnfollowSuccess.
     */
    public void confirmFollow(final long buyerId, final String title, final int position) {
        CancelFollowBottomMenuPickerDialog confirmFollowPeopleDialog = new CancelFollowBottomMenuPickerDialog();
        confirmFollowPeopleDialog.setTitle(getString(R.string.confirm_follow_people));
        confirmFollowPeopleDialog.setCancelFollowText(getString(R.string.ok));
        confirmFollowPeopleDialog.setListener(new CancelFollowBottomMenuPickerDialog.CancelFollowListener() {
            @Override
            public void cancelFollow() {
                presenter.unfollow(buyerId,title, position);
            }
        });
        confirmFollowPeopleDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onRefreshBegin(boolean reset) {
        // reset reloads page 1 without the loading dialog. Otherwise, load-more requests
        // currentPage, which onPageLoaded advanced after the last successful page.
        if (reset) {
            currentPage = 1;
            presenter.loadFollowList(presenter.buildFirstPageParams(pageSize),false);
        } else {
            presenter.loadFollowList(presenter.buildPageParams(currentPage, pageSize),false);
        }
    }

    @Override
    public void onRefreshComplete(boolean success) {
        // Returns the refresh layout to STATE_CONTENT unless it is already there.
        if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }
}
