/*
 * Shows the people the user follows, plus a recommendation grid section, and loads more of the
 * list as the user scrolls. The first rows come from the arguments built by newInstance. Later
 * pages, follows and unfollows go through UserFollowPresenterImpl, which calls back into the
 * UserFollowView methods here. Paging state lives in page and maxPage: each page of 20 or more
 * rows raises maxPage past page, and the scroll listener requests a page only while page <=
 * maxPage. Presenter calls carry a source flag, 1 for the recommendation grid and 0 for the follow
 * list, and the success callbacks use it to pick which list to update.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.dialog.CancelFollowMenuDialog;
import com.ixrilia.hs.ui.discovery.DiscoveryActivity;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*
* 关注人员列表的展示
* */
public class UserFollowListFragment extends BaseFragment2 implements UserFollowPeopleAdapter.FollowClickListener, UserFollowContract.UserFollowView{

    private UserFollowPresenterImpl presenter;

    private RecyclerView recyclerView;
    private FollowPeopleAdapter followAdapter;
    private View emptyView;
    private HeaderRecyclerAdapter headerAdapter;
    /**
     * Number of the next page to request. It starts at 2 because the first page arrives in the
     * arguments, and it is then adjusted by onViewInflated, the layout check in initViews and
     * loadNextPage.
     */
    private int page = 2;
    /**
     * Highest page that may still be requested; once page is greater than this, the footer
     * switches to TheEnd.
     */
    private int maxPage;

    private View recommendLayout;
    /**
     * Assigned only in showRecommend; the recommendation callbacks below index into this adapter
     * by position.
     */
    private FollowSimpleAdapter recommendAdapter;
    private GridView recommendGrid;
    private View recommendBottomLine;


    @Override
    public int getLayoutId() {
        return R.layout.activity_follow_list;
    }


    @Override
    public void initViews(View contentView) {
        emptyView = contentView.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(scrollListener);
        emptyView.setOnClickListener(this);
        List<UserFollowPeopleListModel> data = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // data holds recommendations and address holds the followed people. newInstance leaves
            // out either key when its list is empty, so an empty list reads back here as null.
            data = bundle.getParcelableArrayList("data");
            List<UserFollowPeopleListModel> addressList = bundle.getParcelableArrayList("address");
            int type = bundle.getInt("type");
            // Type 2 shows the empty view even when rows were passed in.
            if (type == 2){
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            followAdapter = new FollowPeopleAdapter(getContext(), addressList, R.layout.item_follow_people_list, Glide.with(this));
            followAdapter.setListener(this);
            headerAdapter = new HeaderRecyclerAdapter(followAdapter);
            recyclerView.setAdapter(headerAdapter);

            //关注列表有数据时添加加载更多的footer
            if (addressList != null && addressList.size() > 0) {
                LoadingFooter loadingFooter = new LoadingFooter(getContext());
                HeaderFooterUtils.addFooter(recyclerView, loadingFooter);
            }

            //如果没有关注任何人
            if (data == null && addressList == null) {
                emptyView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }

            //如果关注人员列表不足一页
            final List<UserFollowPeopleListModel> finalAddressList = addressList;
            // Runs once, after the first layout pass, because the listener removes itself. A first
            // page shorter than 20 rows means nothing more can follow, so page is set to 1 and
            // maxPage to 0. That makes page <= maxPage false for every later scroll, and the
            // footer shows TheEnd.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (finalAddressList != null && finalAddressList.size() < 20) {
                        page = 1;
                        maxPage = 0;
                        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                }
            });
        }

        presenter = new UserFollowPresenterImpl(this);

    }

    @Override
    protected void initRefreshLayout() {
        super.initRefreshLayout();
        setFooterColor(R.color.color_f0f0f0);
    }

    /**
     * With 20 or more initial rows, maxPage becomes page + 1 = 3. loadNextPage raises page to 3
     * and the decrement brings it back to 2, so the first scroll requests page 2. With fewer rows,
     * maxPage is 2 and page also ends at 2; the layout check in initViews is what stops paging in
     * that case.
     */
    @Override
    public void onViewInflated() {
        super.onViewInflated();
        enableHeaderAutoHide();
        if (followAdapter.getData() != null && followAdapter.getData().size() > 0) {
            if (followAdapter.getData().size() >= 20) {
                maxPage = page + 1;
            } else {
                maxPage = page;
            }
            loadNextPage();
            page--;
        }
    }

    /*
    * 关注列表分页数据加载完成
    * */
    @Override
    public void onFollowListLoaded(UserFollowModel model) {
        // A full page of 20 means another page may follow. Example: page 2 returns 20 rows, so
        // maxPage becomes 3 and loadNextPage moves page to 3. If page 2 returns 5 rows, maxPage
        // stays 2 and page becomes 3, so the next scroll shows TheEnd. A null list counts as a
        // short page.
        if (model.getFollowList() != null) {
            followAdapter.addData(model.getFollowList());
        }
        if (model.getFollowList() != null && model.getFollowList().size() >= 20) {
            maxPage = page + 1;
        } else {
            maxPage = page;
        }
        loadNextPage();
    }

    /*
     * 关注成功后更新推荐列表或关注列表
     * */
    @Override
    public void onFollowSuccess(long authorId, int position, int followState) {
        // followState here is the source flag given to followAuthor. When it is 1, position
        // indexes the recommendation grid; otherwise it indexes the follow list.
        if (followState == 1) {
            //关注成功后，把之前移除，并重新存到另一个列表中
            UserFollowPeopleListModel userFollowModel = recommendAdapter.getItems().get(position);
            userFollowModel.setIs_follow(1);
            followAdapter.getData().add(0, userFollowModel);
            followAdapter.notifyDataSetChanged();
            //再次获取推荐数据
            if (recommendAdapter.getCount() == 1) {
                presenter.loadRecommend(true);
            } else {
                recommendAdapter.getItems().remove(position);
                recommendAdapter.notifyDataSetChanged();
            }
        } else {
            //更改关注显示
            followAdapter.getData().get(position).setIs_follow(1);
            // Other screens learn of the change through this EventBus record; changes made from
            // the grid are not posted here.
            EventBus.getDefault().post(new FollowStateRecord(authorId, 1));
            followAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onUserListLoaded(List<UserFollowPeopleListModel> data) {

    }


    @Override
    public void onUnfollowSuccess(long authorId, int position, int followState) {
        if (followState == 1) {
            recommendAdapter.getItems().get(position).setIs_follow(0);
            recommendAdapter.notifyDataSetChanged();
        } else {
            followAdapter.getData().get(position).setIs_follow(0);
            EventBus.getDefault().post(new FollowStateRecord(authorId, 0));
            followAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFollowClick(long authorId, int position, int followState, boolean followYou, CircleLinerLayout layout) {
        // Nothing happens unless the user is logged in; AppUtils.checkLogin is given the child
        // fragment manager.
        if (!AppUtils.checkLogin(getContext(), getChildFragmentManager())) {
            return;
        }
        // followYou is the adapter-wide flag set with setFollowYou. When it is true, the tap is
        // handled as one on the recommendation grid.
        if (followYou) {
            onFollowClicked(authorId, position, followState);
        } else {
            // followState is the row's is_follow value. A value of 0 follows at once; any other
            // value asks for confirmation before unfollowing.
            if (followState == 0) {
                presenter.followAuthor(authorId, position, 0);
            } else {
                showUnfollowDialog(authorId, position, 0);
            }
        }
    }


    /*
        推荐列表被关注
     */
    public void onFollowClicked(long authorId, int position, int followState) {
        // Reads the follow state from the grid item at position and ignores the followState
        // argument. It follows with source 1 and asks to unfollow with source 0.
        UserFollowPeopleListModel userFollowModel = recommendAdapter.getItems().get(position);
        if (userFollowModel.getIs_follow() == 0) {
            presenter.followAuthor(userFollowModel.getAuthor(), position, 1);
        } else {
            showUnfollowDialog(userFollowModel.getAuthor(), position, 0);
        }
    }


    @Override
    public void onRecommendListLoaded(List<UserFollowPeopleListModel> data) {
        recommendAdapter.setItems(data);
    }


    @Override
    public void onBatchFollowSuccess(String result) {
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.empty_view:
                // The empty view opens the full people list and closes the host activity.
                navigateTo(UserFollowPeopleListActivity.class);
                getActivity().finish();
                break;
            case R.id.tv_found_more_recommend:
                navigateTo(DiscoveryActivity.class);
                break;
            case R.id.tv_refresh:
                // Reloads the recommendations with the loading dialog shown.
                presenter.loadRecommend(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Called once each page has arrived. It ends the refresh indicator, moves page on to the next
     * number to request, and resets the footer to Normal so that scrolling can trigger the next
     * load.
     */
    public void loadNextPage() {
        finishRefresh();
        page++;
        LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Normal);
    }

    /*
        展开关注列表
     */
    private EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // A footer already in Loading means a request is in flight, so further scroll events
            // are ignored until the footer state changes.
            LoadingFooter.State state = LoadingFooterUtils.getFooterState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (page <= maxPage) {
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.Loading);
                //获取关注人员列表数据
                presenter.loadFollowPage(page, 20, false);
            } else {
                LoadingFooterUtils.setFooterState(recyclerView, LoadingFooter.State.TheEnd);
            }
        }
    };


    /*
        创建Fragment
     */
    public static UserFollowListFragment newInstance(List<UserFollowPeopleListModel> data, List<UserFollowPeopleListModel> addressList,int type) {
        // Each list is stored only when it is non-empty, and each must be an ArrayList for the
        // cast to succeed. type is always stored.
        Bundle args = new Bundle();
        if (addressList != null && addressList.size() > 0) {
            args.putParcelableArrayList("address",(ArrayList<? extends Parcelable>)addressList);
        }
        if (data != null && data.size() > 0) {
            args.putParcelableArrayList("data",(ArrayList<? extends Parcelable>)data);
        }
        args.putInt("type", type);
        UserFollowListFragment fragment = new UserFollowListFragment();
        fragment.setArguments(args);
        return fragment;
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

    /**
     * Builds the recommendation header and sends taps on refresh and on "find more" to onClick.
     */
    private View createHeaderView() {
        View headerView = View.inflate(getActivity(), R.layout.header_user_follow_people_view, null);
        recommendLayout = headerView.findViewById(R.id.recommend_layout);
        recommendGrid = (GridView) headerView.findViewById(R.id.grid_view);
        recommendBottomLine = headerView.findViewById(R.id.recommend_bottom_line);
        headerView.findViewById(R.id.tv_refresh).setOnClickListener(this);
        headerView.findViewById(R.id.tv_found_more_recommend).setOnClickListener(this);
        return headerView;
    }

    private void openFollowList(int type) {
        Intent intent = new Intent(getContext(), UserFollowPeopleListActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    private void onUnfollowConfirmed(long authorId, int pos, int recommend) {
        presenter.unfollowAuthor(authorId, pos, recommend);
    }

    /**
     * An empty or null list hides the whole recommendation section and its bottom divider.
     */
    private void showRecommend(List<UserFollowPeopleListModel> data) {
        if (data != null && data.size() > 0) {
            recommendAdapter = new FollowSimpleAdapter(getActivity(), data, R.layout.item_user_follow_recommend);
            recommendAdapter.setListener(this);
            recommendAdapter.setFansMode(true);
            recommendGrid.setAdapter(recommendAdapter);
        } else {
            recommendLayout.setVisibility(View.GONE);
            recommendBottomLine.setVisibility(View.GONE);
        }
    }

     /**
      * The unfollow request goes out only when the dialog's confirm callback fires. followState is
      * passed on as the presenter's source flag.
      */
     public void showUnfollowDialog(final long authorId, final int position, final int followState) {
        CancelFollowMenuDialog dialog = new CancelFollowMenuDialog();
        dialog.setListener(new CancelFollowMenuDialog.UnfollowDialogListener() {
            @Override
            public void confirmUnfollow() {
                onUnfollowConfirmed(authorId, position, followState);
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    /*
    * 处理关注状态变化事件
    * */
    public void onFollowStateEvent(FollowEvent event) {
        boolean isOK = false;
        //是否从推荐中获取到的数据
        if (recommendAdapter != null && recommendAdapter.getItems() != null && recommendAdapter.getItems().size() > 0) {
            int i = 0;
            UserFollowPeopleListModel model = null;
            for (UserFollowPeopleListModel f : recommendAdapter.getItems()) {
                if (f.getAuthor() == event.authorId) {
                    model = f;
                    isOK = true;
                    break;
                }
                // i counts the index of the matching item so that it can be removed after the
                // loop.
                i++;
            }

            if (model != null) {
                model.setIs_follow(1);
                followAdapter.getData().add(0, model);
                followAdapter.notifyDataSetChanged();
                if (recommendAdapter.getCount() == 1) {
                    //再次获取数据
                    presenter.loadRecommend(false);
                } else {
                    recommendAdapter.getItems().remove(i);
                    recommendAdapter.notifyDataSetChanged();
                }
            }
        }

        //是否从关注list中拿的数据
        if (followAdapter.getData() != null && followAdapter.getData().size() > 0 && !isOK) {
            followAdapter.getData().get(event.position).setIs_follow(event.followState);
            followAdapter.notifyDataSetChanged();
        }
    }

}
