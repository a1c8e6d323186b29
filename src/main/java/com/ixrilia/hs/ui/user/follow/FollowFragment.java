/*
 * Shows the people the user follows as a paged list, with a header grid of recommended people that
 * is hidden when there are none. The first page of follows and the recommendations arrive through
 * newInstance; pull-up loading then asks the presenter for page mPage in pages of 20, and
 * showFollowList and updateLoadMoreState advance the page and decide whether more can load. Follow
 * and unfollow taps go to the presenter, and its callbacks use the list type (1 for the recommend
 * grid, 0 for the follow list) to pick which adapter to update. Changes made on the follow list
 * are also posted as FollowChangeEvent on EventBus.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.CancelFollowBottomMenuPickerDialog;
import com.ixrilia.hs.ui.discovery.DiscoveryActivity;
import com.ixrilia.hs.ui.discovery.follow.FollowChangeEvent;
import com.ixrilia.hs.util.CircleLayoutHelper;
import com.ixrilia.hs.widget.CircleLinerLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 关注
 */
public class FollowFragment extends BaseFragment implements UserFollowContract.FollowListView,
        FollowPeopleAdapter.FollowClickListener, SmoothRefreshLayout.OnRefreshListener {

    private GridView mRecommendGrid;
    private ListView mListView;

    private View mEmptyView;
    private View mRecommendLayout;
    private View mRecommendBottomLine;

    private FollowListPresenter mPresenter;
    private FollowPeopleAdapter mFollowAdapter;
    private RecommendAdapter mRecommendAdapter;

    /**
     * Highest page number known to exist; updateLoadMoreState compares mPage against it to show
     * the no-more-data state.
     */
    private int mTotalPage;
    /**
     * Next page to request. It starts at 2 because the list handed to newInstance already fills
     * the first page.
     */
    private int mPage = 2;

    /**
     * Both lists are cast to ArrayList, so a caller must pass ArrayList instances or the cast
     * throws. The follow list is stored under "address" and the recommendations under "data";
     * initView reads the same keys.
     */
    public static FollowFragment newInstance(List<UserFollowPeopleListModel> recommendList, List<UserFollowPeopleListModel>
            followList, int type) {

        Bundle args = new Bundle();
        // Null or empty lists are not put in the bundle at all, so initView gets null back for
        // them.
        if (followList != null && followList.size() > 0) {
            args.putParcelableArrayList("address", (ArrayList
                    <? extends Parcelable>) followList);
        }
        if (recommendList != null && recommendList.size() > 0) {
            args.putParcelableArrayList("data", (ArrayList
                    <? extends Parcelable>) recommendList);
        }
        args.putInt("type", type);
        FollowFragment fragment = new FollowFragment();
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
        mListView = (ListView) view.findViewById(R.id.list_view);
        mListView.setSelector(R.color.transparent);

        mRefreshLayout.setOnRefreshListener(this);

        mEmptyView.setOnClickListener(this);

        initHeaderView();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // A list that was empty or null in newInstance comes back null here, since its key was
            // never stored.
            ArrayList recommendsList = arguments.getParcelableArrayList("data");
            ArrayList followList = arguments.getParcelableArrayList("address");
            int type = arguments.getInt("type");
            // Type 2 forces the empty view whatever the lists hold.
            if (type == 2) {
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }

            setRecommendData(recommendsList);

            // The adapter is built even when followList is null, because onFollowChanged and
            // showFollowList write to it later.
            mFollowAdapter = new FollowPeopleAdapter(getContext(), followList, R.layout.item_follow_people_list,
                    Glide.with(this));
            mFollowAdapter.setFollowClickListener(this);
            mListView.setAdapter(mFollowAdapter);
            // The empty view replaces the list only when both lists are missing; one list alone
            // keeps the list visible.
            if (recommendsList == null && followList == null) {
                mEmptyView.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
            }
        }

        mPresenter = new FollowListPresenter(this);

    }

    @Override
    public void onRefreshData() {
        super.onRefreshData();

        resetRefreshLayout();
        // Recomputes paging from the items already shown. For example, at mPage 2 with 25 items,
        // mTotalPage becomes 3, load more stays enabled, and updateLoadMoreState raises mPage to
        // 3.
        if (mFollowAdapter.getData() != null && mFollowAdapter.getData().size() > 0) {
            // 20 matches the page size requested in onRefreshBegin; a full page means another may
            // exist.
            if (mFollowAdapter.getData().size() >= 20) {
                mTotalPage = mPage + 1;
            } else {
                mTotalPage = mPage;
            }
            updateLoadMoreState();

            // Undoes the increment made by updateLoadMoreState, so a refresh does not skip a page:
            // in the example mPage goes back to 2.
            mPage--;
        }

    }

    /**
     * The recommend grid, its refresh link and its "find more" link sit in a list header, so they
     * scroll with the follow list. Clicks on both links go to onClick.
     */
    private void initHeaderView() {

        View headerView = View.inflate(getActivity(), R.layout.header_user_follow_people_view, null);
        mRecommendLayout = headerView.findViewById(R.id.recommend_layout);
        mRecommendGrid = (GridView) headerView.findViewById(R.id.grid_view);
        mRecommendBottomLine = headerView.findViewById(R.id.recommend_bottom_line);

        headerView.findViewById(R.id.tv_refresh).setOnClickListener(this);
        headerView.findViewById(R.id.tv_found_more_recommend).setOnClickListener(this);

        mListView.addHeaderView(headerView);
    }

    /**
     * With recommendations the grid gets an adapter flagged as recommend, so its taps come back
     * with isRecommend true. Without any, the whole header section and its bottom line are hidden
     * and mRecommendAdapter stays null.
     */
    private void setRecommendData(List<UserFollowPeopleListModel> recommendList) {

        if (recommendList != null && recommendList.size() > 0) {
            mRecommendAdapter = new RecommendAdapter(getActivity(), recommendList,
                    R.layout.item_user_follow_recommend);
            mRecommendAdapter.setFollowClickListener(this);
            mRecommendAdapter.setRecommend(true);
            mRecommendGrid.setAdapter(mRecommendAdapter);
        } else {
            mRecommendLayout.setVisibility(View.GONE);
            mRecommendBottomLine.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFollowList(UserFollowModel result) {
        if (result.getFollowList() != null) {
            mFollowAdapter.addData(result.getFollowList());
        }
        // A full page of 20 means another page may follow. For example, 20 items at mPage 2 set
        // mTotalPage to 3, while 7 items at mPage 3 set it to 3, which ends loading.
        if (result.getFollowList() != null && result.getFollowList().size() >= 20) {
            mTotalPage = mPage + 1;
        } else {
            mTotalPage = mPage;
        }

        updateLoadMoreState();

    }

    /**
     * Runs after every page result. It marks no-more-data when mPage has reached mTotalPage,
     * re-enables load more, stops the refresh animation and then moves mPage on by one. In the two
     * cases above, mPage goes 2→3 with more to load, then 3→4 with loading done.
     */
    public void updateLoadMoreState() {
        if (mPage >= mTotalPage) {
            mRefreshLayout.setEnableLoadMoreNoMoreData(true);
        } else {
            mRefreshLayout.setEnableLoadMoreNoMoreData(false);
        }
        mRefreshLayout.setDisableLoadMore(false);
        finishRefresh();
        mPage++;
    }

    @Override
    public void onRecommendLoaded(List<UserFollowPeopleListModel> list) {
    }

    @Override
    public void onFollowChanged(long authorId, int position, int listType) {

        // A follow from the recommend grid moves that person to the top of the follow list.
        if (listType == 1) {
            UserFollowPeopleListModel model = mRecommendAdapter.getData().get(position);
            mFollowAdapter.getData().add(0, model);
            mFollowAdapter.notifyDataSetChanged();

            // When the last recommendation is followed, the grid is reloaded from the presenter
            // instead of being emptied; appendRecommend then fills it again.
            if (mRecommendAdapter.getCount() == 1) {
                mPresenter.loadRecommendList();
            } else {
                mRecommendAdapter.getData().remove(position);
                mRecommendAdapter.notifyDataSetChanged();
            }
        } else {
            // On the follow list the row stays in place and only its state flips; the event lets
            // other screens update the same author.
            mFollowAdapter.getData().get(position).setIs_follow(1);
            EventBus.getDefault().post(new FollowChangeEvent(authorId, 1));
            mFollowAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onFollowAll(String followIds) {
    }

    @Override
    public void onUnfollow(long authorId, int position, int listType) {

        // Unfollowing from the grid only clears the flag there and posts no event, while the
        // follow-list branch below does post one.
        if (listType == 1) {
            UserFollowPeopleListModel model = mRecommendAdapter.getData().get(position);
            model.setIs_follow(0);

            mRecommendAdapter.notifyDataSetChanged();
        } else {
            mFollowAdapter.getData().get(position).setIs_follow(0);

            EventBus.getDefault().post(new FollowChangeEvent(authorId, 0));
            mFollowAdapter.notifyDataSetChanged();

        }

    }

    /**
     * Fills the grid with the list the presenter returns for loadRecommendList.
     */
    @Override
    public void appendRecommend(List<UserFollowPeopleListModel> list) {
        mRecommendAdapter.updateData(list);
    }

    @Override
    public void onLoadFailed() {
        showLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onRequestError(int actionType, int showType, String error) {
    }

    /**
     * super.onClick runs first so the base class still gets every click. Tapping the empty view
     * opens the full follow list and closes the current activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_refresh:
                mPresenter.loadRecommendList();
                break;
            case R.id.tv_found_more_recommend:
                openActivity(DiscoveryActivity.class);
                break;
            case R.id.empty_view:
                openActivity(UserFollowPeopleListActivity.class);
                getActivity().finish();
                break;
        }

    }

    /**
     * Grid taps toggle through toggleFollow. For list rows, listType 0 means not followed, so the
     * row follows at once and its button is redrawn before the request returns; any other value
     * asks for confirmation first. The value passed on to the presenter is always 0, so the
     * callbacks route to the follow-list branch.
     */
    @Override
    public void onFollowClick(long authorId, int position, int listType, boolean isRecommend, final CircleLinerLayout layout) {

        if (isRecommend) {
            //toggle
            toggleFollow(authorId, position, listType);
        } else {

            if (listType == 0) {
                mPresenter.follow(authorId, position, 0);

                CircleLayoutHelper.setFollowState(layout, 1);
            } else {
                showCancelFollowDialog(authorId, position, 0, layout);
            }
        }

    }

    /**
     * The dialog only calls cancelFollow when the user confirms; dismissing it leaves the follow
     * state unchanged.
     */
    public void showCancelFollowDialog(final long authorId, final int position, final int listType, final CircleLinerLayout layout) {
        CancelFollowBottomMenuPickerDialog dialog = new CancelFollowBottomMenuPickerDialog();
        dialog.setOnCancelFollowListener(() -> cancelFollow(authorId, position, listType, layout));
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * The layout is null when the request comes from the grid, since toggleFollow redraws through
     * the adapter instead.
     */
    private void cancelFollow(long authorId, int position, int listType, CircleLinerLayout layout) {

        mPresenter.unfollow(authorId, position, listType);
        if (layout != null) {
            CircleLayoutHelper.setFollowState(layout, 0);
        }

    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // Refresh and load more both request page mPage with the fixed page size of 20 that the
        // paging checks rely on.
        mPresenter.loadFollowList(mPage, 20, false);
    }

    @Override
    public void onRefreshComplete(boolean isRefresh) {
        // Returns the layout to its content state if it was left in another state when the refresh
        // finished.
        if (mRefreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
            mRefreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
        }
    }

    /**
     * The author comes from the grid model at position, not from the authorId argument. A follow
     * updates the model before the request and passes list type 1, so onFollowChanged handles the
     * grid. An unfollow goes through the confirm dialog with a null layout.
     */
    public void toggleFollow(long authorId, int position, int listType) {

        UserFollowPeopleListModel model = mRecommendAdapter.getData().get(position);
        if (model.getIs_follow() == 0) {
            model.setIs_follow(1);
            mRecommendAdapter.notifyDataSetChanged();

            mPresenter.follow(model.getAuthor(), position, 1);
        } else {
            //show cancel follow dialog
            showCancelFollowDialog(model.getAuthor(), position, 1, null);
        }

    }

    private void startFollowListActivity(int type) {
        Intent intent = new Intent(getContext(), UserFollowPeopleListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

}
