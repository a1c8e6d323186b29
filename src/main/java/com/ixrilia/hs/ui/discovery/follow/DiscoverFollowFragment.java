/*
 * Shows a pull-to-refresh vertical feed whose source depends on the "type" argument: a follow feed
 * with recommended users, a cursor-paged list of a user's shows, or a seller's shows. loadData
 * picks the presenter request; the presenter calls back onRecommendLoaded and onDataLoaded, and
 * onLoadFinished then updates the refresh layout and advances page. The fields page, nextPage and
 * lastShowId carry the paging state between these calls. Follow clicks stash the tapped views so a
 * later success callback or EventBus event can animate them. A scroll listener records the visible
 * range and, when scrolling stops, starts the first video whose player is visible enough, while
 * hide, pause and destroy release playback.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.dialog.CommonMenuBottomSheetDialog;
import com.ixrilia.hs.dialog.CommonMenuDialog;
import com.ixrilia.hs.dialog.ConfirmMessageDialog;
import com.ixrilia.hs.ui.discovery.DiscoverFollowActionListener;
import com.ixrilia.hs.ui.discovery.DiscoverItemActionListener;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListListener;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentActionListener;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentBottomSheetDialog;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.ixrilia.hs.ui.show_order.seller.SellerShowChangedEvent;
import com.ixrilia.hs.util.Navigator;
import com.ixrilia.hs.util.ToastHelper;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.menu.MenuItemModel;
import com.ixrilia.hs.widget.menu.MenuPopupWindow;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

/**
 * 发现第一页关注和卖家秀
 */

public class DiscoverFollowFragment extends BaseFragment implements DiscoverItemActionListener,
        DiscoverFollowActionListener, DiscoverFollowContract.DiscoverFollowView, BuyerShowListListener,
        CommentActionListener, SmoothRefreshLayout.OnRefreshListener {

    /**
     * Feed kinds read from the "type" argument; they select the load path, the empty text and the
     * item menu.
     */
    public static final int TYPE_SELLER = 1;
    public static final int TYPE_FOLLOW = 2;
    public static final int TYPE_USER_SHOWS = 3;
    public static final int TYPE_FOURTH = 4;
    public static final int TYPE_FIFTH = 5;

    private View mEmptyLayout;

    private RecyclerView mRecyclerView;

    private TextView emptyMessageView;
    private ImageView emptyImageView;

    private DiscoverFollowAdapter adapter;

    /**
     * One of the TYPE_ constants, read once in initViews; 0 when no arguments were given.
     */
    private int mType;

    private DiscoverFollowPresenter presenter;

    /**
     * Page number for the next request. onLoadFinished increments it after every load, and a user
     * refresh resets it to 1.
     */
    private int page = 1;
    /**
     * Page the feed may load next. It equals page + 1 only when the last response held at least 20
     * items, so page >= nextPage means the last page was reached.
     */
    private int nextPage;

    /**
     * Kept so onDestroy can dismiss a menu that is still showing.
     */
    private PopupWindow itemMenuPopup;

    //动画相关
    private ImageView likeAnimTarget;
    /**
     * Views from the last follow or menu click, consumed by playFollowAnimation and cleared when
     * that animation ends.
     */
    private CircleLinerLayout likeAnimLayout;

    //推荐用户数据
    private List<DiscoverFollowRecommendModel> recommendUsers;

    //控制视频资源释放资源
    private int firstVisiblePosition;
    /**
     * Adapter positions from the last onScrolled call; playVisibleVideo uses them to decide which
     * children to inspect.
     */
    private int lastVisiblePosition;

    /**
     * The type and user id go into the arguments, so they survive the fragment being recreated by
     * the system.
     */
    public static DiscoverFollowFragment newInstance(int type, long userId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("user_id", userId);
        DiscoverFollowFragment fragment = new DiscoverFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also stores showId under "id", which initViews reads into lastShowId, so a user-shows list
     * starts its cursor after that show.
     */
    public static DiscoverFollowFragment newInstanceWithId(int type, int showId, long sellerId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("id", showId);
        args.putLong("user_id", sellerId);
        DiscoverFollowFragment fragment = new DiscoverFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_discovery_follow;
    }

    @Override
    public void initViews(View contentView) {
        // Paired with unregister in onDestroy; it must come before any event can be posted to the
        // onEventMainThread handlers.
        EventBus.getDefault().register(this);
        // The adapter starts with no data, and several checks later treat getData() == null as
        // "nothing loaded yet".
        adapter = new DiscoverFollowAdapter(getContext(),
                R.layout.item_discover_list_first, null, Glide.with(this));
        adapter.setBuyerShowListListener((BuyerShowListListener) this);
        adapter.setFollowActionListener((DiscoverFollowActionListener) this);

        mEmptyLayout = contentView.findViewById(R.id.empty_layout);
        emptyImageView = (ImageView) contentView.findViewById(R.id.iv_empty);
        emptyMessageView = (TextView) contentView.findViewById(R.id.tv_discover_msg);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        mRecyclerView.setAdapter(adapter);

        mEmptyLayout.setOnClickListener(this);
        // refreshLayout comes from BaseFragment; pulls and load-more requests come back to
        // onRefreshBegin.
        refreshLayout.setOnRefreshListener(this);

        presenter = new DiscoverFollowPresenter(this);

        Bundle args = getArguments();
        if (args != null) {
            mType = args.getInt("type");
            // A missing "id" reads as 0, which loadData sends as the user-shows cursor for the
            // first page.
            lastShowId = args.getInt("id");
            adapter.setType(mType);
            adapter.setItemActionListener((DiscoverItemActionListener) this);

            // These types load as soon as the views exist, with a dialog only when the fragment is
            // visible. The follow type waits for onResume, which knows the login state.
            if (mType == TYPE_SELLER || TYPE_USER_SHOWS == mType) {
                loadData(getUserVisibleHint());
            }

        }
    }

    //首次加载
    @Override
    public void onLazyLoad() {
        // For the seller type, autoRefresh starts a refresh through the layout, which reports back
        // to onRefreshBegin.
        super.onLazyLoad();
        if (mType == TYPE_SELLER) {
            autoRefresh();//自动下拉刷新
        }

        setRefreshBackground(R.color.transparent);
    }

    protected void autoRefresh() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private void setRefreshBackground(int colorRes) {
        if (refreshLayout != null) {
            refreshLayout.setBackgroundResource(colorRes);
        }
    }

    private void refreshComplete() {
        finishRefresh();
    }

    /**
     * isRefresh is true for a pull and false for load-more. Only a pull resets the page and the
     * show-id cursor, so load-more continues from where the last response ended.
     */
    @Override
    public void onRefreshBegin(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            lastShowId = 0;
        }
        loadData(false);


    }

    /**
     * Page 1 replaces the adapter data, and later pages append to it. Example with 20 follow items
     * and recommended users present: the recommend row goes in at index 1, below the first real
     * item, and nextPage becomes page + 1.
     */
    @Override
    public void onDataLoaded(List<DiscoveryFollowModel> models) {
        if (models != null) {
            int count = models.size();
            if (page == 1) {
                if (count > 0) {
                    mEmptyLayout.setVisibility(View.GONE);
                    // The synthetic model holds only the recommended-user list.
                    // onEventMainThread(FollowChangeEvent) later finds it through
                    // getRecommendUserList.
                    if (this.mType == TYPE_FOLLOW && recommendUsers != null && recommendUsers.size() > 0) {
                        DiscoveryFollowModel discoveryFollowModel = new DiscoveryFollowModel();
                        discoveryFollowModel.setRecommendUserList(recommendUsers);
                        discoveryFollowModel.setUpdate(true);
                        models.add(1, discoveryFollowModel);//添加到第二个元素中
                    }
                } else {
                    showEmptyView();
                }
                adapter.setData(models);
            } else {
                mEmptyLayout.setVisibility(View.GONE);
                adapter.addData(models);
            }

            if (count > 0) {
                // Cursor for the next user-shows request, taken from the last item in the list.
                lastShowId = models.get(count - 1).getShow_id();
            }

        } else {
            // A null response on page 1 clears the list. On later pages it shows the empty view
            // only if nothing was ever loaded.
            if (page == 1) {
                adapter.setData(null);
                showEmptyView();
            } else {
                if (adapter.getData() == null) {
                    showEmptyView();
                }

            }
        }
        // A full page of 20 means more may follow. Example: with page 2 and 20 items, nextPage is
        // 3. With 12 items, nextPage stays 2 and onLoadFinished marks no more data.
        if (models != null && models.size() >= 20) {
            nextPage = page + 1;
        } else {
            nextPage = page;
        }

        onLoadFinished();
    }

    /**
     * The image is always the same, and the text depends on whether this is the seller feed.
     */
    private void showEmptyView() {
        emptyImageView.setImageResource(R.drawable.ic_no_buyer_show);
        emptyMessageView.setText(mType == TYPE_SELLER ? R.string.seller_no_publish_seller_buyer : R.string.follow_seller_empty_msg);
        mEmptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // For the follow feed, resumes the shared player and reloads only when logged in with
        // nothing shown. Logged-out users get the login prompt, and tapping it is handled in
        // clickView.
        if (mType == TYPE_FOLLOW) {
            cn.jzvd.JZMediaManager.instance().start();
            if (Navigator.isLogin()) {
                //登陆获取关注列表
                if (adapter.getData() == null) {
                    page = 1;
                    loadData(getUserVisibleHint());
                }

            } else {
                //没有登陆 请求登陆
                adapter.setData(null);
                mEmptyLayout.setVisibility(View.VISIBLE);
                emptyImageView.setImageResource(R.drawable.ic_login_empty);
            }
        }
    }

    @Override
    public void onReportSuccess(String showId) {
        ToastHelper.getInstance().showSuccess(R.string.report_success);

    }

    /**
     * A follow started from a sheet only animates. Otherwise the FollowChangeEvent updates every
     * list row for that user and then plays the animation in onEventMainThread.
     */
    @Override
    public void onFollowSuccess(long userId, boolean isFromSheet) {
        ToastHelper.getInstance().show(R.string.follow_success);
        if (isFromSheet) {
            playFollowAnimation(true);
        } else {
            // Status 1 means followed and 0 means unfollowed, the values onEventMainThread copies
            // into the models.
            EventBus.getDefault().post(new FollowChangeEvent(userId, 1));
        }
    }

    @Override
    public void onUnfollowSuccess(long userId, boolean isFromSheet) {
        ToastHelper.getInstance().show(R.string.cancel_follow);
        if (isFromSheet) {
            playFollowAnimation(false);
        } else {
            EventBus.getDefault().post(new FollowChangeEvent(userId, 0));
        }
    }

    /**
     * Sets is_follow on every row owned by userId and rebinds the whole list; it does nothing when
     * no data has been loaded.
     */
    private void updateFollowState(int status, long userId) {
        if (adapter.getData() == null) {
            return;
        }
        for (DiscoveryFollowModel m : adapter.getData()) {
            if (m.getUser_id() == userId) {
                m.setIs_follow(status);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing unless a click stored both views. The values run 1 to 0 when following and 0 to
     * 1 when unfollowing, over 300 ms.
     */
    private void playFollowAnimation(boolean isFollowed) {
        if (likeAnimTarget == null || likeAnimLayout == null) {
            return;
        }
        final int distance = ScreenUtil.dip2px(1.5f);
        // Local copies keep the update listener tied to these views even after onAnimationEnd or a
        // new click replaces the fields.
        final ImageView target = likeAnimTarget;
        final CircleLinerLayout layout = likeAnimLayout;
        int startValue = isFollowed ? 1 : 0;
        int endValue = !isFollowed ? 1 : 0;
        final ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Clearing the fields stops a later event that no click set up from animating
                // views that may have been recycled.
                likeAnimLayout = null;
                likeAnimTarget = null;
            }
        });
        animator.addUpdateListener(animation -> onFollowAnimationUpdate(target, layout, distance, animation));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Scales the icon by the animated value and grows the ring inversely. Example: with distance 3
     * px at value 0.5, the icon is at half size and the stroke is (int)(3 * 0.5) = 1 px. At 0 the
     * icon vanishes and the stroke is the full 3 px.
     */
    private void onFollowAnimationUpdate(ImageView target, CircleLinerLayout layout, int distance,
                                         ValueAnimator animation) {
        float animatedValue = (float) animation.getAnimatedValue();
        target.setScaleX(animatedValue);
        target.setScaleY(animatedValue);
        layout.setStrokeWidth((int) (distance * (1 - animatedValue)));
    }

    @Override
    public void onItemRemoved(int id, int from) {
        adapter.getData().remove(from);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteSuccess(String msg, int position) {
        // The presenter reply may arrive after the screen is gone, so the adapter is left alone
        // then.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();
        // Deleting the last row switches to the empty view instead of an empty list.
        if (adapter.getData() != null && adapter.getData().size() == 0) {
            showEmptyView();
        }
    }

    /**
     * Pads each user's show list to six entries with blank ShowInfoModel placeholders. Example: 2
     * shows get 4 blanks, a null list becomes a new list of 6 blanks, and 7 or more shows get none
     * because appendCount is negative. It then requests the first follow page, so the
     * recommendations are ready when onDataLoaded inserts them.
     */
    @Override
    public void onRecommendLoaded(List<DiscoverFollowRecommendModel> models) {
        //补充商品数目
        if (models != null && models.size() > 0) {
            for (DiscoverFollowRecommendModel m : models) {
                int count = m.getShowInfoList() == null ? 0 : m.getShowInfoList().size();
                int appendCount = 6 - count;
                for (int i = 0; i < appendCount; i++) {
                    if (m.getShowInfoList() == null) {
                        m.setShowInfoList(new ArrayList<>(6));
                    }
                    m.getShowInfoList().add(new DiscoverFollowRecommendModel.ShowInfoModel());
                }
            }
        }
        recommendUsers = models;
        presenter.loadFollowList(page, 20, false);
    }

    /**
     * Positions are recorded on every scroll, but playback is only evaluated when the list settles
     * to idle.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE://闲置状态
                    playVisibleVideo(recyclerView);
                    break;

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager mLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();

        }
    };

    /**
     * Does nothing once the activity is gone or finishing, since it starts players and loads
     * images.
     */
    private void playVisibleVideo(RecyclerView recyclerView) {

        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // Case where only the row at position 0 is visible: that row's video starts if its player
        // state is 0 or 5.
        if (firstVisiblePosition == 0 && lastVisiblePosition == 0 && recyclerView.getChildAt(0) != null) {
            View childView = recyclerView.getChildAt(0);
            int position = recyclerView.getChildAdapterPosition(childView);
            DiscoveryFollowModel discoveryFollowModel = adapter.getData().get(position);
            if (discoveryFollowModel.getIs_video() == 1) {
                CustomShowVideoPlayer videoPlayer = null;
                if (childView != null) {
                    videoPlayer = (CustomShowVideoPlayer) childView.findViewById
                            (R.id.video_player);
                }
                if (videoPlayer != null) {
                    videoPlayer.setGlideRequestManager(Glide.with(this));

                    //播放
                    if (videoPlayer.currentState == 0 || videoPlayer.currentState == 5) {
                        //获取视频路径
                        int videoIndex = 0;
                        if (discoveryFollowModel.getVideoList() != null && discoveryFollowModel.getVideoList().size() > 0) {
                            BuyerOrderShowListModel.ShowListBean.VideoListBean videoListBean = discoveryFollowModel.getVideoList().get(videoIndex);
                            // Drops any progress the player library saved for the first video's
                            // URL, so playback does not resume from a saved position.
                            cn.jzvd.JZUtils.clearSavedProgress(getContext(), videoListBean.getVideo());
                        }
                        videoPlayer.startVideo();
                    }
                }
            }
        }

        // i indexes attached child views, not adapter positions. The loop ends at the first
        // missing child or at a child with no adapter position (-1), for example one being
        // removed.
        for (int i = 0; i <= lastVisiblePosition; i++) {
            if (recyclerView == null) {
                return;
            }
            if (recyclerView.getChildAt(i) == null) {
                return;
            }
            View childView = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(childView);
            if (position < 0) {
                return;
            }

            DiscoveryFollowModel discoveryFollowModel = adapter.getData().get(position);
            if (discoveryFollowModel.getIs_video() == 1) {
                CustomShowVideoPlayer videoPlayer = (CustomShowVideoPlayer) childView.findViewById(R.id.video_player);


                if (videoPlayer != null) {
                    videoPlayer.setGlideRequestManager(Glide.with(this));
                    //播放器2/3高度处不在可见区域内时停止
                    Rect bounds = new Rect();
                    videoPlayer.getLocalVisibleRect(bounds);
                    int optVideoHeight = videoPlayer.getHeight();
                    if (bounds.top > optVideoHeight * 2 / 3 || bounds.bottom < optVideoHeight * 2 /3) {
                        cn.jzvd.JZVideoPlayerStandard.releaseAllVideos();
                        continue;
                    }

                    //播放
                    if (videoPlayer.currentState == 0 || videoPlayer.currentState == 5 || videoPlayer.currentState == 6) {
                        //获取视频路径
                        int videoIndex = 0;
                        if (discoveryFollowModel.getVideoList() != null && discoveryFollowModel.getVideoList().size() > 0) {
                            BuyerOrderShowListModel.ShowListBean.VideoListBean videoListBean = discoveryFollowModel.getVideoList().get(videoIndex);
                            cn.jzvd.JZUtils.clearSavedProgress(getContext(), videoListBean.getVideo());
                        }
                        videoPlayer.startVideo();
                    }
                    // Returning after the first sufficiently visible player means at most one
                    // video is started per pass.
                    return;

                } else {
                    cn.jzvd.JZVideoPlayerStandard.releaseAllVideos();
                }

            }
        }
    }

    /**
     * Chooses how the load-more footer behaves from the page just loaded, then ends the refresh
     * and advances page. Example: page 1 with 20 items gives nextPage 2, so load-more stays
     * enabled and page becomes 2. Page 1 with a single adapter item disables load-more entirely.
     */
    public void onLoadFinished() {
        if (page >= nextPage) {//当前页已是最后一页
            if (page == 1 && adapter.getItemCount() == 1) {
                refreshLayout.setDisableLoadMore(true);
            } else {
                refreshLayout.setDisableLoadMore(false);
                refreshLayout.setEnableLoadMoreNoMoreData(true);
            }
        } else {
            refreshLayout.setEnableLoadMoreNoMoreData(false);
            refreshLayout.setDisableLoadMore(false);
        }
        refreshComplete();
        ++page;
    }

    @Override
    public void onLoadMore() {
        showLoading();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    /**
     * Every error ends the refresh. Error type 1110 also requests the follow list again from page
     * 1 without a dialog.
     */
    @Override
    public void onRequestError(int requestType, int errorType, String msg) {
        refreshComplete();
        if (1110 == errorType) {
            page = 1;
            presenter.loadFollowList(page, 20, false);
        }
    }

    @Override
    public void onReportClick(int showId) {
        onReportChosenMenu(showId);
    }

    /**
     * showType 1 marks a seller show. isAdd picks like or unlike, so there are four presenter
     * calls in all.
     */
    @Override
    public void onLikeClick(int showId, int showType, boolean isAdd) {
        if (isAdd) {//添加点赞数量
            if (showType == 1) {//是否是卖家秀
                presenter.likeSellerShow(showId);
            } else {
                presenter.likeBuyerShow(showId);
            }
        } else {
            if (showType == 1) {
                presenter.unlikeSellerShow(showId);
            } else {
                presenter.unlikeBuyerShow(showId);
            }

        }
    }

    @Override
    public void onReportFailed(String showId) {

    }


    /**
     * The sheet always gets show type 1. Its comment changes come back to onCommentListChanged
     * with the same position.
     */
    @Override
    public void onCommentClick(int showId, String showType, int position) {
        CommentBottomSheetDialog sheetDialog = CommentBottomSheetDialog
                .newInstance(showId, 1, position);
        sheetDialog.setListener(this);
        sheetDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onItemRemoveFailed(int position, int showId) {

    }

    @Override
    public void onReplyClick(int showId, int showType, String content, int position) {
        CommentBottomSheetDialog sheetDialog = CommentBottomSheetDialog.newInstance(showId,
                showType, position);
        sheetDialog.setListener(this);
        sheetDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onShareClick(int showId, int showType) {
        if (showType == 1) {//是否是卖家秀
            presenter.shareSellerShow(showId);
        } else {
            presenter.shareBuyerShow(showId);
        }
    }

    @Override
    public void onMoreViewClick(View moreView, int showId, int showType) {

    }

    /**
     * A tap on the empty view only leads to login in the follow feed, where that view is the login
     * prompt.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.empty_layout:
                if (mType == TYPE_FOLLOW) {
                    Navigator.toLogin(getContext());
                }
                break;
        }
    }

    /**
     * The menu items are string resource ids, and onReportChosen compares the value the dialog
     * reports with those ids.
     */
    private void onReportChosenMenu(int showId) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.string.report);
        list.add(R.string.cancel);
        CommonMenuDialog menuDialog = CommonMenuDialog.newInstance(list);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemClickListener(position -> onReportChosen(showId, position));
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Only the report entry opens the reason menu. Both entries then call dismiss().
     */
    private void onReportChosen(int showId, int position) {
        switch (position) {
            case R.string.report:
                showReportReasonMenu(showId);
                break;
        }
        dismiss();
    }

    private void showReportReasonMenu(int showId) {
        ArrayList<Integer> list = new ArrayList<>();
        list.add(R.string.eroticism_info);
        list.add(R.string.contraband_info);
        list.add(R.string.politics_info);
        list.add(R.string.cancel);
        CommonMenuDialog menuDialog = CommonMenuDialog.newInstance(list);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemClickListener(position -> onReportReasonChosen(showId, position));
        menuDialog.show(getChildFragmentManager(), "");
    }

    /**
     * Any entry except cancel is sent as a report reason: the id is resolved to its text and
     * passed with report type 2.
     */
    private void onReportReasonChosen(int showId, int position) {
        switch (position) {
            case R.string.cancel:
                break;
            default:
                presenter.reportShow(2, showId, getResources().getString(position));
                break;
        }
        dismiss();
    }

    /**
     * Show-id cursor for the user-shows list. It is reset to 0 on refresh and set by onDataLoaded
     * to the last loaded show.
     */
    private int lastShowId;

    /**
     * For the follow feed while logged out, it shows the login prompt and ends the refresh. The
     * follow feed's page 1 goes through the recommended-user request, which chains to
     * loadFollowList in onRecommendLoaded. Later pages request the follow list directly. User
     * shows are fetched 20 at a time after lastShowId.
     */
    public void loadData(boolean showDialog) {
        if (!Navigator.isLogin() && mType == TYPE_FOLLOW) {
            emptyImageView.setImageResource(R.drawable.ic_login_empty);
            emptyMessageView.setText(R.string.go_login);
            mEmptyLayout.setVisibility(View.VISIBLE);
            refreshComplete();
        } else {
            if (mType == TYPE_FOLLOW) {
                if (page == 1) {
                    presenter.loadRecommendUsers(showDialog);
                } else {
                    presenter.loadFollowList(page, 20, showDialog);
                }
            } else if (mType == TYPE_USER_SHOWS) {
                presenter.loadUserShows(lastShowId, 20, showDialog);
            }
        }
    }

    /**
     * Stores the tapped views for the animation that the follow result triggers. targetType 1
     * follows a user and any other value follows an author; like selects follow or unfollow.
     */
    @Override
    public void onFollowClick(CircleLinerLayout animLayout, ImageView animTarget, int targetType, long userId,
                  boolean like) {
        likeAnimLayout = animLayout;
        likeAnimTarget = animTarget;
        if (targetType == 1) {//对用户关注
            presenter.followUser(userId, like);
        } else {
            presenter.followAuthor(userId, like);
        }

    }


    /**
     * Stores the item's animation views too, because unfollowing from this menu also ends in
     * playFollowAnimation.
     */
    @Override
    public void onShowMoreMenu(View moreView, CircleLinerLayout animLayout, ImageView animTarget,
                  final int showId, int position) {
        likeAnimTarget = animTarget;
        likeAnimLayout = animLayout;
        itemMenuPopup = showItemMenu(moreView, showId, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a still-open menu from outliving the fragment's views.
        if (itemMenuPopup != null && itemMenuPopup.isShowing()) {
            itemMenuPopup.dismiss();
        }
        EventBus.getDefault().unregister(this);

        cn.jzvd.JZVideoPlayerStandard.releaseAllVideos();
    }

    /**
     * Hiding the fragment or leaving its pager page stops all players, since the media manager is
     * shared across screens.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            JZVideoPlayer.releaseAllVideos();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            JZVideoPlayer.releaseAllVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pauses on every type, while onResume restarts playback only for the follow feed.
        cn.jzvd.JZMediaManager.instance().pause();
    }

    /**
     * Walks every row with a running index. In a recommend row, it updates the first recommended
     * user whose author matches. In a normal row, it updates rows owned by the user. It then plays
     * the animation, which returns early when no views are stored.
     */
    public void onEventMainThread(FollowChangeEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (adapter != null && adapter.getData() != null) {
            int position = 0;
            for (DiscoveryFollowModel m : adapter.getData()) {
                //更新推荐关注动画
                if (m.getRecommendUserList() != null && m.getRecommendUserList().size() > 0) {
                    boolean isFind = false;
                    for (DiscoverFollowRecommendModel discoverFollowRecommendModel : m.getRecommendUserList()) {
                        if (discoverFollowRecommendModel.getAuthor() == event.userId) {
                            isFind = true;
                            discoverFollowRecommendModel.setIs_collect(event.status);
                            break;
                        }
                    }
                    if (isFind) {
                        adapter.notifyItemChanged(position);
                    }
                }




                if (event.userId == m.getUser_id()) {
                    m.setIs_follow(event.status);
                    if (likeAnimTarget != null && likeAnimLayout != null) {
                        // The payload 1 is sent only when animation views are pending; otherwise
                        // the whole item is rebound.
                        adapter.notifyItemChanged(position, 1);
                    } else {
                        adapter.notifyItemChanged(position);
                    }
                }
                position++;
            }
        }
        playFollowAnimation(event.status == 1);
    }

    /**
     * Ignores positions outside the list and rows without comments. Only the first comment whose
     * id matches is updated.
     */
    public void onEventMainThread(CommentLikeEvent event) {
        if (getActivity() == null) {
            return;
        }
        if (adapter == null || adapter.getData() == null) {
            return;
        }
        if (adapter.getData().size() <= event.position) {
            return;
        }
        List<CommentModel> models = adapter.getData().get(event.position).getCommentList();
        if (models == null || models.size() <= 0) {
            return;
        }
        for (CommentModel newModel : models) {
            if (event.commentId != newModel.getShow_comment_id()) {
                continue;
            }
            newModel.setIs_zan(event.likeState);
            if (event.likeState == 1) {
                newModel.setCount_zan(newModel.getCount_zan() + 1);
            } else {
                // An unlike never takes the count below zero. Example: 3 becomes 2, and 0 stays 0.
                newModel.setCount_zan(newModel.getCount_zan() <= 0 ? 0 : newModel.getCount_zan()
                        - 1);
            }
            adapter.notifyItemChanged(event.position);
            break;
        }
    }

    /**
     * Another screen changed a show, so the user-shows list reloads from the first cursor.
     */
    public void onEventMainThread(SellerShowChangedEvent event) {
        if (mType == TYPE_USER_SHOWS) {
            page = 1;
            lastShowId = 0;
            loadData(false);
        }
    }

    /**
     * The menu index drives onItemMenuClicked. For the seller feed, 0 is modify and 1 is delete.
     * For the follow and user-shows feeds, 0 is not-like and 1 is unfollow, which is listed only
     * while the row is followed. Other types get an empty menu.
     */
    private PopupWindow showItemMenu(View moreView, final int showId, final int position) {
        List<MenuItemModel> list = new ArrayList<>(2);
        if (mType == TYPE_SELLER) {
            list.add(buildMenuItem(R.drawable.ic_edit_seller_show, getString(R.string.modify)));
            list.add(buildMenuItem(R.drawable.ic_delete_seller_show, getString(R.string.delete)));
        } else if (mType == TYPE_FOLLOW || mType == TYPE_USER_SHOWS) {
            list.add(buildMenuItem(R.drawable.ic_buyer_show_complaints, getString(R.string.not_like)));
            // The position can outlast a refresh that shrank the list, so the unfollow entry is
            // skipped then.
            if (adapter.getData().size() <= position) {
                //防止在刷新过程中 出现角标越界的问题
            } else {
                DiscoveryFollowModel discoveryFollowModel = adapter.getData().get(position);
                if (discoveryFollowModel.getIs_follow() == 1) {//已经是关注
                    list.add(buildMenuItem(R.drawable.ic_buyer_show_cancel_followed, getString(R.string
                            .cancel_follow)));
                }

            }

        }
        MenuPopupWindow popup = new MenuPopupWindow(getContext(), list);
        popup.setOnMenuItemClickListener(integer -> onItemMenuClicked(showId, position, integer));
        // Aligns the popup's right edge 5 dp left of the button's right edge. Example: with a 40
        // px button, 5 dp = 15 px and a 300 px popup, the x offset is -300 + 25 = -275.
        int x = moreView.getWidth() - ScreenUtil.dip2px(5);
        popup.showAsDropDown(moreView, -popup.getContentWidth() + x, 0);
        return popup;
    }

    private void onItemMenuClicked(int showId, int position, int menuId) {
        if (mType == TYPE_SELLER) {
            onSellerItemMenuClicked(showId, menuId, position);
        } else {
            onFollowItemMenuClicked(showId, menuId, position);
        }

    }

    /**
     * Index 1 reaches here only when the unfollow entry was added; it unfollows the row's user.
     */
    private void onFollowItemMenuClicked(int showId, int menuId, int position) {
        switch (menuId) {
            case 0://我不喜欢
                showNotLikeDialog(showId, position);
                break;
            case 1://取消关注
                DiscoveryFollowModel discoveryFollowModel = adapter.getData().get(position);
                presenter.followUser(discoveryFollowModel.getUser_id(), false);
                break;
        }
    }

    /**
     * Menu 0 opens the editor with the show's fields under the keys it reads; menu 1 asks for
     * delete confirmation. The casts require the model's lists to be ArrayList instances,
     * otherwise a ClassCastException is thrown.
     */
    private void onSellerItemMenuClicked(int showId, int menuId, int position) {
        if (menuId == 0) {//编辑
            DiscoveryFollowModel discoveryFollowModel = adapter.getData().get(position);
            Intent intent = new Intent(getContext(), PublishSellerShowActivity.class);
            intent.putIntegerArrayListExtra("tag", (ArrayList<Integer>) discoveryFollowModel.getTags_list());
            intent.putStringArrayListExtra("data", (ArrayList<String>) discoveryFollowModel
                    .getImageList());
            if (discoveryFollowModel.getGoods_id() > 0) {//有商品id
                intent.putExtra("mode;", discoveryFollowModel.getProductInfo());
            }

            // The children tags are only put into the intent when present.
            if (discoveryFollowModel.getKid_tag_id() != null && discoveryFollowModel.getKid_tag_id()
                    .size() > 0) {
                intent.putIntegerArrayListExtra("children_tag", (ArrayList<Integer>)
                        discoveryFollowModel.getKid_tag_id());
            }

            //视频资源
            if (discoveryFollowModel.getVideoList() != null && discoveryFollowModel.getVideoList()
                    .size() > 0) {
                intent.putParcelableArrayListExtra("videoUrl", (ArrayList<BuyerOrderShowListModel.ShowListBean
                        .VideoListBean>)
                        discoveryFollowModel.getVideoList());
            }


            intent.putExtra("title", discoveryFollowModel.getShow_text());
            intent.putExtra("id", discoveryFollowModel.getShow_id());
            intent.putExtra("item_id", discoveryFollowModel.getGoods_id());
            intent.putExtra("ration", discoveryFollowModel.getRatio());
            startActivityForResult(intent, 1);
        } else if (menuId == 1) {//删除
            showDeleteConfirm(showId, position);
        }

    }

    /**
     * The chosen reason text, not its index, is what onNotLikeChosen sends to the presenter.
     */
    private void showNotLikeDialog(final int showId, final int position) {
        List<String> messageList = new ArrayList<>(2);
        messageList.add(getString(R.string.content_no_like));
        messageList.add(getString(R.string.pic_no_discomfort));
        CommonMenuBottomSheetDialog dailog = CommonMenuBottomSheetDialog.newInstance(getString(R
                .string.not_like), getString(R.string.complaint_subtitle), 0, messageList);
        dailog.setCheckVisible(false);
        dailog.setListener(index -> onNotLikeChosen(showId, messageList, position, index));
        dailog.show(getChildFragmentManager(), "");
    }

    /**
     * Reports with type 1 and the row position. Any index other than 0 or 1 sends nothing.
     */
    private void onNotLikeChosen(int showId, List<String> messageList, int position, int index) {
        switch (index) {
            case 0:
                presenter.notLikeShow(1, showId, messageList.get(0), position);
                break;
            case 1:
                presenter.notLikeShow(1, showId, messageList.get(1), position);
                break;
        }
    }

    private MenuItemModel buildMenuItem(int resId, String name) {
        MenuItemModel model = new MenuItemModel();
        model.setDrawableResId(resId);
        model.setMenuName(name);
        return model;
    }

    /**
     * Deletion runs only after OK. The presenter then calls onDeleteSuccess with the same
     * position.
     */
    private void showDeleteConfirm(int showId, int position) {
        final ConfirmMessageDialog dialog = new ConfirmMessageDialog();
        dialog.setTitle(getString(R.string.confirm_dialog_title));
        dialog.setMessage(getString(R.string.confirm_dialog_delete_buyer_show_msg));
        dialog.setOnOkListener((ConfirmMessageDialog.OnOkListener) () -> deleteShow(showId, position));
        dialog.show(getChildFragmentManager(), "");
    }

    private void deleteShow(int showId, int position) {
        presenter.deleteShow(showId, position);
    }

    /**
     * The position came from the comment sheet and can be stale after a refresh, so it is checked
     * against the current list size.
     */
    @Override
    public void onCommentListChanged(List<CommentModel> list, int position) {
        if (adapter.getData().size() > position) {
            adapter.getData().get(position).setCommentList(list);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRefreshComplete(boolean isSuccessful) {

    }
}
