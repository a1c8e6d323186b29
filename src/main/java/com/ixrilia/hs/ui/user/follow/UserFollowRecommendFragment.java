/*
 * Shows a grid of recommended users to follow, with a header and a footer that holds a skip/next
 * button and a follow-all button. Rows come from the arguments of newInstance. Single follows,
 * unfollows and the batch follow go through UserFollowPresenterImpl, and each single change is
 * posted on EventBus as a FollowStateRecord. The footer label switches to next_step after a follow
 * and back to jump once no recommended user is followed; tapping it opens
 * UserFollowPeopleListActivity and closes this screen.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.CancelFollowMenuDialog;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.GridViewWithHeaderAndFooter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserFollowRecommendFragment extends BaseFragment2 implements UserFollowContract.UserFollowView,UserFollowPeopleAdapter.FollowClickListener{

    private GridViewWithHeaderAndFooter gridView;
    private UserFollowPresenterImpl presenter;
    private TextView jumpText;
    private TextView oneFollowText;
    private FollowSimpleAdapter recommendAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend_follow;
    }

    /**
     * The footer is created here so that jumpText exists before any follow callback writes to it.
     */
    @Override
    public void initViews(View contentView) {
        gridView = (GridViewWithHeaderAndFooter) contentView.findViewById(R.id.recommend_grid_view);
        createHeaderView();
        createFooterView();
        Bundle arguments = getArguments();
        if (arguments != null) {
            List<UserFollowPeopleListModel> list = arguments.getParcelableArrayList("data");
            recommendAdapter = new FollowSimpleAdapter(getContext(), list, R.layout.item_user_follow_recommend);
            recommendAdapter.setListener(this);
            gridView.setAdapter(recommendAdapter);
        }
        presenter = new UserFollowPresenterImpl(this);
    }


    @Override
    public void onFollowListLoaded(UserFollowModel model) {
    }
    /*
     * 关注成功后更新推荐列表
     * */
    @Override
    public void onFollowSuccess(long authorId, int pos, int recommend) {
        // pos indexes the recommendation grid.
        recommendAdapter.getItems().get(pos).setIs_follow(1);
        recommendAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FollowStateRecord(authorId,1));

        jumpText.setText(R.string.next_step);
    }

    @Override
    public void onUserListLoaded(List<UserFollowPeopleListModel> data) {

    }


    @Override
    public void onUnfollowSuccess(long authorId, int pos, int recommend) {
        recommendAdapter.getItems().get(pos).setIs_follow(0);
        recommendAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new FollowStateRecord(authorId,0));

        // The label goes back to jump only when no grid item is still followed.
        if (getUsersByFollowState(1).size() == 0) {
            jumpText.setText(R.string.jump);
        } else {
            jumpText.setText(R.string.next_step);
        }
    }

    private void followAllRecommended() {
        // Only ids not yet followed are sent to the batch request.
        List<Long> list = getUsersByFollowState(0);
        presenter.followAll(list);
    }

    @Override
    public void onRecommendListLoaded(List<UserFollowPeopleListModel> data) {

    }

    @Override
    public void onBatchFollowSuccess(String result) {
        // The whole grid is marked as followed locally. After a 200 ms pause on the calling
        // thread, the follow list opens with type 1 and the host activity closes.
        for(UserFollowPeopleListModel model : recommendAdapter.getItems()){
            model.setIs_follow(1);
        }
        recommendAdapter.notifyDataSetChanged();
        try{
            Thread.sleep(200);
        }catch(InterruptedException e) {
            e.printStackTrace();
        }
        openFollowList(1);
        getActivity().finish();
    }


    @Override
    public void showErrorMessage(int errorCode, int layout, String message) {
    }


    @Override
    public void showLoading() {
        showLoadingDialogSafely();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /*
     * 已关注时弹出取消关注确认，否则直接关注
     */
    @Override
    public void onFollowClick(long authorId, int pos, int recommend, boolean followYou, final CircleLinerLayout circleLinerLayout) {
        // A recommend value of 1 is treated as already following and asks to confirm the unfollow.
        // Any other value follows at once with source 1. Only the follow path checks login.
        if (recommend == 1) {
            showUnfollowDialog(authorId, pos, recommend,circleLinerLayout);
        } else {
            if (!AppUtils.checkLogin(getContext(), getChildFragmentManager())) {
                return;
            }
            presenter.followAuthor(authorId, pos, 1);
        }
    }


    private void createHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.header_view_recommend_follow, null);
        gridView.addHeaderView(headerView);
    }

    private void createFooterView() {
        View footerView = View.inflate(getContext(), R.layout.footer_view_recommend_follow, null);
        jumpText = (TextView) footerView.findViewById(R.id.tv_jump);
        oneFollowText = (TextView) footerView.findViewById(R.id.tv_one_follow);
        jumpText.setOnClickListener(this);
        oneFollowText.setOnClickListener(this);
        gridView.addFooterView(footerView);
    }

    private void confirmUnfollow(long authorId, int pos, int recommend) {
        presenter.unfollowAuthor(authorId, pos, recommend);
    }


    public static UserFollowRecommendFragment newInstance(List<UserFollowPeopleListModel> data){
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        UserFollowRecommendFragment fragment = new UserFollowRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /*
      * 点击事件
      * */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_jump:
                // The choice rests on the label's current text: the jump label opens the list with
                // type 2, and any other label opens it with type 1.
                String textStr = jumpText.getText().toString().trim();
                if (getString(R.string.jump).equals(textStr)) {
                    openFollowList(2);
                } else {
                    openFollowList(1);
                }
                getActivity().finish();
                break;
            case R.id.tv_one_follow:
                // Following everyone requires a login; without one, the click does nothing
                // further.
                if (!AppUtils.checkLogin(getContext(), getChildFragmentManager())) {
                    return;
                }

                followAllRecommended();
                break;
        }
    }

    private void openFollowList(int type) {
        Intent intent = new Intent(getContext(), UserFollowPeopleListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }


    public void showUnfollowDialog(final long authorId, final int pos, final int recommend, CircleLinerLayout circleLinerLayout) {
        CancelFollowMenuDialog dialog = new CancelFollowMenuDialog();
        dialog.setListener(new CancelFollowMenuDialog.UnfollowDialogListener() {
            @Override
            public void confirmUnfollow() {
                UserFollowRecommendFragment.this.confirmUnfollow(authorId, pos, recommend);
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }


    /*

* 获取跟随状态的用户
* */
    private List<Long> getUsersByFollowState(int followState){
        // Returns the author ids of grid items whose is_follow equals followState, in grid order,
        // or an empty list when none match.
        List<Long> list = new ArrayList<>();
        for(UserFollowPeopleListModel model : recommendAdapter.getItems()){
            if(model.getIs_follow() == followState){
                list.add(model.getAuthor());
            }
        }
        return list;
    }


    public void onFollowStateEvent(FollowEvent event) {
        if (recommendAdapter != null && recommendAdapter.getItems() != null && recommendAdapter.getItems().size() > 0) {
            // A position past the end of the grid is ignored.
            if(recommendAdapter.getItems().size()<=event.position){
                return;
            }
            recommendAdapter.getItems().get(event.position).setIs_follow(event.followState);
            recommendAdapter.notifyDataSetChanged();
        }
    }
}
