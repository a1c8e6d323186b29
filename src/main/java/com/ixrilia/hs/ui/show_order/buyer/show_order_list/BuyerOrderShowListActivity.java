/*
 * Shows the paged list of buyer shows for one order and handles likes, comment likes,
 * publish-scope changes and inline video playback for it. initView creates the presenter and asks
 * for the first page with a size argument of 20. showList fills or extends the adapter, then
 * loadNextPage decides whether another page may follow and advances the page counter. Like taps go
 * through bindItemViews, which stores the tapped row's positions and views in fields that
 * onZanUpdated and onCommentZanUpdated later read, so those results act on the most recently
 * tapped row. Comment changes posted elsewhere arrive as PositionTimeRecord events through the
 * EventBus registration that initView opens and onDestroy closes.
 */
package com.ixrilia.hs.ui.show_order.buyer.show_order_list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.common.ui.manager.LoadingManager;
import com.common.ui.utils.ClickUtil;
import com.hw.ycshareelement.YcShareElement;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.IShareElements;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.springbottom.ListDialog;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;
import com.ixrilia.hs.ui.discovery.follow.PositionTimeRecord;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.session.ShareContentInfo;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.seller.personal.news.fragment.NewsPlaceholder;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentActionListener2;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.KeyboardHelper;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.EmptyZeroView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * 买手秀列表
 */
public class BuyerOrderShowListActivity extends BaseActivity implements ShowOrderListContract.View2,
        SmoothRefreshLayout.OnRefreshListener, BuyerShowListCallback, CommentActionListener2, DiscoverItemListener, IShareElements {

    /**
     * Order whose shows are listed, read from the "order_id" intent extra in initView; it is 0
     * when the extra is absent.
     */
    private int orderId;
    /**
     * Page number sent with the next loadShowList call; showList treats 1 as a fresh list, and
     * loadNextPage increments it after each response.
     */
    private int page = 1;
    /**
     * Last page known to exist: showList sets it to page + 1 when a response held 20 or more
     * items, otherwise to page.
     */
    private int totalPage;
    private ShowOrderListContract.Presenter presenter;
    private FollowZanAdapter itemHolder;
    private BuyerShowOrderAdapter adapter;
    /**
     * Adapter index of the row whose like or comment like was last tapped; bindItemViews sets it
     * and the result callbacks read it.
     */
    private int itemPosition;
    /**
     * Index within that row's comment list; onCommentZanUpdated does nothing while it is negative.
     */
    private int commentPosition;

    private int firstVisiblePosition;
    /**
     * Last visible adapter position, refreshed by scrollListener on every scroll and used as the
     * loop bound in checkVideoPlayback.
     */
    private int lastVisiblePosition;
    /**
     * View passed to onIntentClick; getShareElements returns it as the shared element for the
     * screen being opened.
     */
    private View transitionView;
    /**
     * Plays the like sound; onBackPressed and onDestroy release it and set it to null, so every
     * use checks for null first.
     */
    private KeyboardHelper zanSoundPlayer;
    /**
     * This and the next two fields hold the views of the last tapped like control, which are
     * updated in place once the presenter reports the result.
     */
    private TextView zanCountView;
    private ImageView zanImageView;
    private GifImageView zanGifView;
    private EmptyZeroView emptyView;
    private RecyclerView recyclerView;

    /**
     * Scans laid-out children from index 0. The first video row whose player crosses the
     * two-thirds line starts playback and ends the scan, while a video row outside that band
     * releases all videos. Rows whose is_video is not 1 are passed over, and the scan stops at the
     * first missing child. Example: a 300 px player has its line at 200, so a visible rect of
     * 50..300 plays it and 250..300 releases playback.
     */
    private void checkVideoPlayback(RecyclerView recyclerView) {
        if (isDestroyed() || isFinishing()) {
            return;
        }

        List list = adapter.getData();
        if (list == null || list.size() == 0) return;

        for (int i = 0; i <= lastVisiblePosition; i++) {
            if (recyclerView != null && recyclerView.getChildAt(i) != null) {
                final View view = recyclerView.getChildAt(i);
                final int position = recyclerView.getChildAdapterPosition(view);
                // A child not bound to an adapter position stops the whole scan, not just this
                // child.
                if (position < 0) return;
                DiscoveryFollowModel discoveryFollowModel = (DiscoveryFollowModel) list.get(position);
                switch (discoveryFollowModel.getIs_video()) {
                    case 1:
                        final CustomShowVideoPlayer player = (CustomShowVideoPlayer) view.findViewById(R.id.video_player);

                        if (player != null) {
                            // Gives the player a Glide request manager tied to this activity,
                            // which it uses to load its cover.
                            player.setGlideRequestManager(Glide.with(this));

                            Rect rect = new Rect();

                            player.getLocalVisibleRect(rect);
                            int height = player.getHeight();
                            int rectTop = rect.top;

                            // 可见区域跨过播放器三分之二高度处时自动播放
                            if (rectTop <= height * 2 / 3 && rect.bottom >= height * 2 / 3) {
                                // Only these three player states lead to a new start; a player in
                                // any other state is left alone, yet the scan still returns below.
                                if (player.currentState == 0 || player.currentState == 5 || player.currentState == 6) {
                                    if (discoveryFollowModel.getVideoList() != null && discoveryFollowModel.getVideoList().size() > 0) {
                                        BuyerOrderShowListModel.ShowListBean.VideoListBean videoListBean = discoveryFollowModel.getVideoList().get(0);
                                        String videoUrl = videoListBean.getVideo();
                                        String videoCover = videoListBean.getCover();
                                        player.setVideoCover(videoCover);
                                    }

                                    // Playback starts without requesting audio focus.
                                    player.setRequestAudioFocus(false);
                                    player.startVideo();
                                }
                                return;
                            }else{
                                JZVideoPlayer.releaseAllVideos();
                            }
                        } else {
                            JZVideoPlayer.releaseAllVideos();
                        }
                        break;
                }
            } else {
                return;
            }
        }
    }

    /**
     * Maps the dialog index to an is_anonymous value: index 0, the anonymous entry, sends 1, and
     * index 1, the publish entry, sends 0. The request is skipped when the value would not change.
     * Example: with oldType 0, choosing index 0 calls updateItemStatus(showId, 1, itemPosition),
     * and choosing index 1 sends nothing. Any other index is ignored.
     */
    private void updatePublishScope(final int oldType, final int showId, final int itemPosition, int newType) {
        switch (newType) {
            default:
                break;
            case 0:
                if (oldType != 1) {
                    presenter.updateItemStatus(showId, 1, itemPosition);
                }
                break;
            case 1:
                if (oldType != 0) {
                    presenter.updateItemStatus(showId, 0, itemPosition);
                }
                break;
        }
    }

    private void openAppSettings() {
        IntentLauncher.openAccountManager(this);
    }

    /**
     * Lists the anonymous entry first and the publish entry second. Index 0 is preselected when
     * the show is anonymous (oldType 1), otherwise index 1, and the chosen index goes to
     * updatePublishScope.
     */
    private void showPublishScopeDialog(final int showId, final int oldType, final int itemPosition) {
        List<String> list = new ArrayList<>(2);
        list.add(getString(R.string.setting_anonymous));
        list.add(getString(R.string.setting_publish));
        int selectPosition = 0;
        if (oldType == 1) {
            selectPosition = 0;
        } else {
            selectPosition = 1;
        }
        ListDialog listDialog = ListDialog.newInstance(getString(R.string.setting_publish_scope), getString(R.string.setting_publish_scope_description), selectPosition, list);
        listDialog.setOnSelectListener(newType -> updatePublishScope(oldType, showId, itemPosition, newType));
        listDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Explains the like sound in a confirm dialog whose right button runs openAppSettings. An
     * exception while showing it is printed, not rethrown. Callers show it only after adding a
     * like while the tip-shown preference is false.
     */
    private void showPermissionDialog() {
        com.ixrilia.hs.dialog.ConfirmDialog permissionDialog = new com.ixrilia.hs.dialog.ConfirmDialog();
        permissionDialog.setMessage(getString(R.string.zan_sound_first_msg));
        permissionDialog.setLeftButtonText(getString(R.string.know));
        permissionDialog.setRightButtonText(getString(R.string.to_setting));
        permissionDialog.setOkListener(() -> openAppSettings());
        try {
            permissionDialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageChanged(int position) {

    }

    @Override
    public void onTabSelected(int currentPosition) {
        DiscoveryFollowModel discoveryModel = adapter.getData().get(currentPosition);
    }

    /**
     * Opens the profile of the row author, copying id, avatar, nickname, VIP and follow flags into
     * a FriendsModel and taking the note name from LoadingManager; the user id is narrowed to int.
     */
    @Override
    public void onPositionChanged(int position) {
        DiscoveryFollowModel discoveryModel = adapter.getData().get(position);
        FriendsModel friendsModel = new FriendsModel();
        friendsModel.setId((int) discoveryModel.getUser_id());
        friendsModel.setAvatar(discoveryModel.getUser_img());
        friendsModel.setUserNickName(discoveryModel.getUser_nickname());
        friendsModel.setNoteName(LoadingManager.getInstance().getNoteName(this, (int) discoveryModel.getUser_id()));
        friendsModel.setIsVip(discoveryModel.getIsVip());
        friendsModel.setFollowYou(discoveryModel.getFollow_you());
        friendsModel.setYouFollow(discoveryModel.getIs_follow());
        IntentLauncher.openSellerPersonalByModel(this, friendsModel);
    }

    @Override
    public void onIntentClick(Intent intent, View view) {
        // getShareElements reads this field, so it is set before the options bundle is built with
        // this activity as the shared-element source.
        transitionView = view;
        view.setTransitionName(getString(R.string.container_share_element));
        startActivity(intent, YcShareElement.buildOptionsBundle(this, this));
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{
                new ShareContentInfo(transitionView, null)
        };
    }

    @Override
    public void onCommentReplied(long showId, String comment, int rate, int position) {

    }

    @Override
    public void onCommentClick(long showId, String commentId, int position) {
        // Opens the comment sheet for the show with -1 as its second argument and this activity as
        // its comment listener, so the sheet's callbacks return here.
        BuyerShowCommentFragment buyerShowCommentFragment = BuyerShowCommentFragment.newInstance(showId, -1, position);
        buyerShowCommentFragment.setShowType(1);
        buyerShowCommentFragment.setFromType(1);
        buyerShowCommentFragment.setCommentListener(this);
        buyerShowCommentFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onLikeChanged(long showId, int isZan, boolean alreadyLike) {
        // isZan is the state before the tap. It drives the sound, and a value of 1 removes the
        // like while any other value adds one. A NewsPlaceholder event is posted either way.
        if (zanSoundPlayer != null && PreferenceHelper.isZanSoundEnabled()) {
            zanSoundPlayer.playZanSound(isZan == 1);
        }
        EventBus.getDefault().post(new NewsPlaceholder());
        if (isZan == 1) {
            presenter.removeZan(showId, 0);
        } else {
            presenter.addZan(showId, 0);
            if (!PreferenceHelper.isZanSoundTipShown()) {
                showPermissionDialog();
            }
        }
    }

    @Override
    public void onDeleteClick(long showId, int position) {

    }

    @Override
    public void onImageClick(ImageView view, int position) {

    }

    @Override
    public void onAvatarViewClick(View view, CircleLinerLayout layout, ImageView level, int position, int type) {

    }

    @Override
    public void onCommentLikeChanged(long showId, long commentId, String comment, int position) {

    }

    @Override
    public void onViewAction(View view, int position) {

    }

    @Override
    public void onItemViewClick(View view, int position, int viewType) {

    }

    @Override
    public void onChildViewClick(View view, int id) {

    }

    @Override
    public void onRefreshComplete(boolean flag) {
        // Returns the refresh layout to its content state after any load ends, whatever the flag.
        if (refreshLayout.getState()!=SmoothRefreshLayout.STATE_CONTENT){
            refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT,false);
        }
    }

    @Override
    public void showList(List<DiscoveryFollowModel> listModels) {
        // A null or empty first page shows the empty view, and any items hide it.
        if (page == 1 && (listModels == null || listModels.size() == 0)) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (page == 1) {
            adapter.setData(listModels);
        } else {
            adapter.addData(listModels);
        }
        // A full page of 20 or more means another page may exist. Example: 20 items on page 1 give
        // totalPage 2, and 7 items on page 2 keep totalPage at 2.
        if (listModels != null && listModels.size() >= 20) totalPage = page + 1;
        else totalPage = page;
        // Runs after every response, so the page counter advances once a page has arrived, not
        // when it is requested.
        loadNextPage();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showErrorMessage(int code, int type, String errorMessage) {

    }

    @Override
    public void onReportClick(long itemId) {
        List<DiscoveryFollowModel> list = adapter.getData();
        // itemId is used as an index into the adapter list, not looked up as an id, and is passed
        // on as the row position.
        DiscoveryFollowModel findShowModel = list.get((int) itemId);
        final int oldType = findShowModel.getIs_anonymous();
        showPublishScopeDialog(findShowModel.getShow_id(), oldType, (int) itemId);
    }

    @Override
    public void onItemUpdated(int newType, int anonymous) {
        if (isFinishing()) {
            return;
        }
        List<DiscoveryFollowModel> list = adapter.getData();
        // The first argument is used as the row index; only that row gets the new anonymous flag
        // and is redrawn.
        DiscoveryFollowModel discoveryFollowModel = list.get(newType);
        discoveryFollowModel.setIs_anonymous(anonymous);
        adapter.notifyItemChanged(newType);
    }

    @Override
    public void onCommentZanUpdated(String type) {
        if (isFinishing()) {
            return;
        }
        if (commentPosition < 0) {
            return;
        }
        // Uses the row and comment stored by the last bindItemViews call; the type argument is not
        // read.
        CommentModel commentModel = adapter.getData().get(itemPosition).getCommentList().get(commentPosition);

        if (zanSoundPlayer != null && PreferenceHelper.isZanSoundEnabled()) {
            // The sound gets the like state from before the local flip below.
            zanSoundPlayer.playZanSound(commentModel.getIs_zan() == 1);
        }

        // Flips the like locally. Example: liked with count 5 becomes unliked with 4, and unliked
        // with 5 becomes liked with 6.
        if (commentModel.getIs_zan() == 1) {
            commentModel.setIs_zan(0);
            commentModel.setCount_zan(commentModel.getCount_zan() - 1);
        } else {
            commentModel.setIs_zan(1);
            commentModel.setCount_zan(commentModel.getCount_zan() + 1);
        }
        zanCountView.setText(String.valueOf(commentModel.getCount_zan()));
        AnimationHelper animationHelper = new AnimationHelper();
        // After the flip, 0 means the comment was just unliked, so the normal icon shakes;
        // otherwise the like gif plays over the pressed icon.
        if (commentModel.getIs_zan() == 0) {
            animationHelper.shakeImageWithGif(zanImageView, zanGifView, R.drawable.ic_buyer_zan_normal);
        } else {
            animationHelper.playLikeGif(zanImageView, zanGifView, R.drawable.ic_buyer_zan_pressed);
        }
    }

    @Override
    public void onZanUpdated(int position, int alsoLike) {
        // This post runs before the lifecycle check, so listeners hear of the change even
        // when this page is closing.
        EventBus.getDefault().post(new NewsPlaceholder());
        if (isFinishing() || isDestroyed()) return;

        // Neither argument is read; the row comes from itemPosition, and the views come from the
        // fields set by the same bindItemViews call.
        DiscoveryFollowModel commentModel = adapter.getData().get(itemPosition);
        if (zanSoundPlayer != null && PreferenceHelper.isZanSoundEnabled()) {
            // The sound gets the row's like state from before toggleZan runs.
            zanSoundPlayer.playZanSound(commentModel.getIs_zan() == 1);
        }
        adapter.toggleZan(commentModel, zanCountView, zanImageView, zanGifView);
    }

    @Override
    public void bindItemViews(TextView zan_count, ImageView zan_image, GifImageView zan_gif, FollowZanAdapter holder, int pageCount, int position, boolean isComment) {
        // A tap inside the ClickUtil fast-click window is dropped before any field changes, so the
        // stored row and views stay on the previous tap.
        if (ClickUtil.isFastClick()) return;
        this.zanGifView = zan_gif;
        zanCountView = zan_count;
        zanImageView = zan_image;
        zanGifView = zan_gif;
        this.itemHolder = holder;
        // pageCount is the row index and position is the comment index; both are stored so the
        // result callbacks find the same row and comment.
        itemPosition = pageCount;
        commentPosition = position;
        DiscoveryFollowModel model = adapter.getData().get(pageCount);
        //点击评论点赞
        if (isComment) {
            CommentModel commentModel = model.getCommentList().get(position);
            // For a comment already liked, hideShow is called with its comment id; otherwise
            // deleteShow is called, and the sound tip may follow.
            if (commentModel.getIs_zan() == 1) {
                presenter.hideShow(commentModel.getShow_comment_id());
            } else {
                presenter.deleteShow(commentModel.getShow_comment_id());
                if (!PreferenceHelper.isZanSoundTipShown()) {
                    showPermissionDialog();
                }
            }
        } else {
            //点击列表点赞
            if (model.getIs_zan() == 1) {
                presenter.removeZan(model.getShow_id(), 0);
            } else {
                presenter.addZan(model.getShow_id(), 0);
                if (!PreferenceHelper.isZanSoundTipShown()) {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    public void onCommentsChanged(List<CommentModel> commentList, int position) {
        Log.i("buyer_show", "onUpdateComment position=" + position + " commentList size=" + commentList.size());
        // An out-of-range position is ignored; otherwise the row's comment list is replaced and
        // only that row is redrawn.
        if (adapter.getData().size() > position) {
            adapter.getData().get(position).setCommentList(commentList);
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Keeps load more enabled only while page is below totalPage, calls autoRefreshDelayed, then
     * advances page for the next request. Example: after page 1 with totalPage 2, load more stays
     * on and page becomes 2.
     */
    public void loadNextPage() {
        if (page >= totalPage) {
            refreshLayout.setDisableLoadMore(true);
        }else{
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        ++page;
    }

    @Override
    public void onRefreshBegin(boolean isLoadmore) {
        // Requests nothing until initView has created the presenter. Later requests pass false as
        // the last argument, while the first request in initView passes true.
        if (presenter == null) {
            return;
        }
        if (isLoadmore) {
            page = 1;
        }
        presenter.loadShowList(orderId, page, 20, false);
    }

    @Override
    public void initView() {
        // Needed for onEventMainThread; onDestroy removes this registration.
        EventBus.getDefault().register(this);
        setTitle(R.string.my_buyer_show);
        emptyView = (EmptyZeroView) findViewById(R.id.empty_view);
        zanSoundPlayer = new KeyboardHelper(this);
        orderId = getIntent().getIntExtra("order_id", 0);
        // The adapter starts with no data; the first showList call fills it through setData.
        adapter = new BuyerShowOrderAdapter(this, R.layout
                .item_buyer_order_show_first, null, Glide.with(this));
        adapter.setShowListener(this);
        adapter.setMoreListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setAdapter(adapter);
        recyclerView.setBackgroundColor(Color.TRANSPARENT);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_efefef));

        presenter = new ShowOrderListPresenter(this);
        // The first page is requested straight away with page still 1.
        presenter.loadShowList(orderId, page, 20, true);
        emptyView.setEmptyMessage(R.string.no_buyer_show);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_smooth_recycler_title_empty;
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        // With pull-to-refresh off, new pages come only through load more, and onRefresh has
        // nothing to do.
        disablePullRefresh();
        setFooterColor(R.color.color_efefef);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // Tracked on every scroll so checkVideoPlayback knows how far to scan.
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                // Playback is checked only once scrolling comes to rest.
                case RecyclerView.SCROLL_STATE_IDLE:
                    checkVideoPlayback(recyclerView);
                    break;
            }
        }
    };


    /**
     * EventBus calls this on the main thread for each posted PositionTimeRecord. type selects the
     * row, timestamp is matched against show_comment_id, and extra 1 removes that comment. Any
     * other extra sets is_zan to position and moves the count by one, never below 0. Example: a
     * count of 0 with position 0 stays 0.
     */
    public void onEventMainThread(PositionTimeRecord positionTimeRecord) {
        if (isDestroyed() || isFinishing())
            return;

        // A record whose row index is past the end of the list is dropped.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() <= positionTimeRecord.type)
            return;

        List<CommentModel> commentModelList = adapter.getData().get(positionTimeRecord.type).getCommentList();
        if (commentModelList == null || commentModelList.size() <= 0) return;
        for (CommentModel commentModel : commentModelList) {
            if (positionTimeRecord.timestamp == commentModel.getShow_comment_id()) {
                if (positionTimeRecord.extra == 1){
                    //删除这个评论
                    commentModelList.remove(commentModel);
                }else {
                    //更新点赞状态
                    commentModel.setIs_zan(positionTimeRecord.position);
                    if (positionTimeRecord.position == 1) {
                        commentModel.setCount_zan(commentModel.getCount_zan() + 1);
                    } else {
                        commentModel.setCount_zan(commentModel.getCount_zan() <= 0 ? 0 : commentModel.getCount_zan() - 1);
                    }
                }
                // Returning right after the first match keeps the for-each loop from going on over
                // a list it has just changed, and leaves later comments with the same id
                // untouched.
                adapter.notifyItemChanged(positionTimeRecord.type);
                return;
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Pull-to-refresh is switched off again on every resume.
        disablePullRefresh();
        JZVideoPlayer.setVideoImageDisplayType(1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The sound player and all videos are released after the default back handling has run.
        if (zanSoundPlayer != null) {
            zanSoundPlayer.release();
            zanSoundPlayer = null;
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The media system has no player until a video has been prepared.
        if (cn.jzvd.JZMediaManager.getCurrentDataSource() != null) {
            cn.jzvd.JZMediaManager.instance().pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the media paused in onPause, again only when a data source is set.
        if (cn.jzvd.JZMediaManager.getCurrentDataSource() != null) {
            cn.jzvd.JZMediaManager.instance().start();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the two back-button ids are handled, but every click is reported to
        // SensorsDataAutoTrackHelper after the switch.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                JZVideoPlayer.releaseAllVideos();
                finishPage();
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initView, so no further events reach this activity.
        EventBus.getDefault().unregister(this);
        if (zanSoundPlayer != null) {
            zanSoundPlayer.release();
            zanSoundPlayer = null;
        }
        JZVideoPlayer.releaseAllVideos();
    }
}
