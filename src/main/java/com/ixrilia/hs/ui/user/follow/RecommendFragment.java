/*
 * Shows recommended people in a grid with a header and a footer, where the user can follow people
 * one by one or all at once. Taps go to the presenter. Its success callbacks update the item at
 * the given position, post a FollowChangeEvent and set the footer's first button to "next step"
 * while anyone is followed, or "jump" when nobody is. That button's text decides which type the
 * follow-list screen opens with. The follow-all button sends every unfollowed author, and a batch
 * success marks all items followed and moves on to the follow list.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.CancelFollowMenuDialog;
import com.ixrilia.hs.ui.discovery.follow.FollowChangeEvent;
import com.ixrilia.hs.util.CircleLayoutHelper;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注推荐页
 */
public class RecommendFragment extends BaseFragment implements UserFollowContract.UserFollowView,
        UserFollowPeopleAdapter.FollowClickListener {

    private TextView mJumpTv;
    private TextView mOneFollowTv;
    private GridViewWithHeaderAndFooter mRecommendGrid;

    private FollowSimpleAdapter mAdapter;
    private UserFollowPresenterImpl mPresenter;

    /**
     * The list is cast to ArrayList, so callers must pass an ArrayList or the cast throws.
     */
    public static RecommendFragment newInstance(List<UserFollowPeopleListModel> list) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) list);
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_follow;
    }

    @Override
    public void initView(View view) {

        mRecommendGrid = (GridViewWithHeaderAndFooter) view.findViewById(R.id.recommend_grid_view);

        initHeaderView();
        initFooterView();

        Bundle arguments = getArguments();
        if (arguments != null) {
            ArrayList recommendList = arguments.getParcelableArrayList("data");

            mAdapter = new FollowSimpleAdapter(getContext(), recommendList, R.layout.item_user_follow_recommend);
            mAdapter.setListener(this);
            mRecommendGrid.setAdapter(mAdapter);
        }
        mPresenter = new UserFollowPresenterImpl(this);

    }

    private void initHeaderView() {

        View headerView = View.inflate(getContext(), R.layout.header_view_recommend_follow, null);

        mRecommendGrid.addHeaderView(headerView);
    }

    private void initFooterView() {
        View footerView = View.inflate(getContext(), R.layout.footer_view_recommend_follow, null);
        mJumpTv = (TextView) footerView.findViewById(R.id.tv_jump);
        mOneFollowTv = (TextView) footerView.findViewById(R.id.tv_one_follow);

        mJumpTv.setOnClickListener(this);
        mOneFollowTv.setOnClickListener(this);
        mRecommendGrid.addFooterView(footerView);
    }

    @Override
    public void onFollowListLoaded(UserFollowModel data) {
    }

    @Override
    public void onUserListLoaded(List<UserFollowPeopleListModel> list) {
    }

    @Override
    public void onRecommendListLoaded(List<UserFollowPeopleListModel> data) {
    }

    private void followAllRecommend() {
        List<Long> followIdsList = collectUserIds(0);
        mPresenter.followAll(followIdsList);
    }

    /**
     * Returns the authors whose is_follow equals type, so 0 gives the unfollowed ones and 1 the
     * followed ones. For example, states [1, 0, 0] with type 0 give the last two authors.
     */
    private List<Long> collectUserIds(int type) {

        List<Long> followIdsList = new ArrayList<>();
        for (UserFollowPeopleListModel model : mAdapter.getItems()) {

            if (model.getIs_follow() == type)
                followIdsList.add(model.getAuthor());
        }

        return followIdsList;

    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_jump:
                // The footer's text records whether anyone has been followed. If it still reads
                // "jump", the list screen opens with type 2; otherwise it opens with type 1. In
                // both cases this activity then closes.
                String jump = mJumpTv.getText().toString().trim();
                if (getString(R.string.jump).equals(jump)) {
                    startFollowListActivity(2);
                } else {
                    startFollowListActivity(1);
                }
                getActivity().finish();
                break;
            case R.id.tv_one_follow:
                followAllRecommend();
                break;
        }

    }

    @Override
    public void onBatchFollowSuccess(String followIds) {

        // Marks every item followed rather than only the ids sent, so the grid shows all as
        // followed before leaving.
        for (UserFollowPeopleListModel model : mAdapter.getItems()) {
            model.setIs_follow(1);
        }
        mAdapter.notifyDataSetChanged();

        // Blocks the calling thread for 200 ms before opening the follow list and finishing.
        try {
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        startFollowListActivity(1);
        getActivity().finish();
    }

    @Override
    public void onFollowSuccess(long authorId, int position, int listType) {
        // position must still index the same item in the adapter, because the item is looked up by
        // position, not by authorId.
        mAdapter.getItems().get(position).setIs_follow(1);
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FollowChangeEvent(authorId, 1));

        mJumpTv.setText(R.string.next_step);

    }

    @Override
    public void onUnfollowSuccess(long authorId, int position, int listType) {
        mAdapter.getItems().get(position).setIs_follow(0);
        mAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FollowChangeEvent(authorId, 0));

        // Counts the people still followed after this unfollow to choose the footer text: with
        // none left it goes back to "jump".
        List<Long> followIdsList = collectUserIds(1);
        if (followIdsList.size() == 0) {
            mJumpTv.setText(R.string.jump);
        } else {
            mJumpTv.setText(R.string.next_step);
        }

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
    public void showErrorMessage(int actionType, int showType, String error) {
    }

    private void startFollowListActivity(int type) {
        Intent intent = new Intent(getContext(), UserFollowPeopleListActivity
                .class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * The dialog calls cancelFollow only on confirmation, which redraws the button before the
     * unfollow request is sent.
     */
    public void showCancelFollowDialog(final long authorId, final int position, final int listType, final CircleLinerLayout layout) {
        CancelFollowMenuDialog dialog = new CancelFollowMenuDialog();
        dialog.setListener(() -> cancelFollow(layout, authorId, position, listType));
        dialog.show(getChildFragmentManager(), "");
    }

    private void cancelFollow(CircleLinerLayout layout, long authorId, int position, int listType) {
        CircleLayoutHelper.setFollowState(layout, 0);
        mPresenter.unfollowAuthor(authorId, position, listType);
    }

    @Override
    public void onFollowClick(long authorId, int position, int listType, boolean isRecommend, CircleLinerLayout layout) {

        // listType 1 means this person is already followed, so a confirmation is needed; otherwise
        // the follow is sent at once and the button is redrawn before the result arrives. The
        // presenter always gets list type 1.
        if (listType == 1) {
            showCancelFollowDialog(authorId, position, 1, layout);
        } else {
            mPresenter.followAuthor(authorId, position, 1);
            CircleLayoutHelper.setFollowState(layout, 1);
        }

    }
}
