/*
 * Shows a vertically scrolling list of dynamic posts for one of several list types read from the
 * launching intent, and handles liking, commenting, following, sharing, editing and removing those
 * posts. initView reads the intent extras and wires the adapter and scroll listener, then loadPage
 * picks a FollowPresenter request by showType; the presenter answers through the FollowContract
 * view callbacks, and showShowList fills or extends the adapter and decides whether load-more
 * stays enabled. When scrolling stops, the cached visible positions drive video autoplay and a
 * timed fade of the type icons. Clicks store the affected views and positions in fields that the
 * later success callbacks read. EventBus events from other screens keep the list in step;
 * registration happens in initView and is undone in onDestroy.
 */
package com.ixrilia.hs.ui.discovery.find.children;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;

import com.bumptech.glide.Glide;
import com.common.ui.manager.LoadingManager;
import com.common.ui.toast.ToastUtil;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.IShareElements;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.base.FloatViewManager;
import com.ixrilia.hs.dialog.CancelFollowMenuDialog;
import com.ixrilia.hs.dialog.CommonMenuDialog2;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.DynamicAuditDialog;
import com.ixrilia.hs.dialog.PrivateLetterDialog;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.dialog.springbottom.ListDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.complaints.ComplaintsActivity;
import com.ixrilia.hs.ui.discovery.DiscoverItemListener;
import com.ixrilia.hs.ui.discovery.FollowStateUpdater;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryModel;
import com.ixrilia.hs.ui.discovery.find.model.DiscoverCategoryTagModel;
import com.ixrilia.hs.ui.discovery.follow.DiscoverFollowRecommendModel;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.FollowContract;
import com.ixrilia.hs.ui.discovery.follow.FollowPlaceholder;
import com.ixrilia.hs.ui.discovery.follow.FollowPresenter;
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord;
import com.ixrilia.hs.ui.discovery.follow.FollowTagAdapter;
import com.ixrilia.hs.ui.discovery.follow.FollowZanAdapter;
import com.ixrilia.hs.ui.discovery.follow.PositionTimeEntry;
import com.ixrilia.hs.ui.discovery.follow.PositionTimeRecord;
import com.ixrilia.hs.ui.discovery.follow.ShowRemoveEvent;
import com.ixrilia.hs.ui.discovery.follow.ZuiHotListModel;
import com.ixrilia.hs.ui.discovery.topic.TopicInfoModel;
import com.ixrilia.hs.ui.mine.new_mine.NewMineFragment;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.session.ShareContentInfo;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListCallback;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListLauncher;
import com.ixrilia.hs.ui.seller.personal.news.fragment.NewsPlaceholder;
import com.ixrilia.hs.ui.seller.personal.news.fragment.PageCursor;
import com.ixrilia.hs.ui.seller.personal.news.fragment.RefreshFlag;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentActionListener2;
import com.ixrilia.hs.ui.show_order.buyer.comment.CommentModel;
import com.ixrilia.hs.ui.show_order.music.MusicModel;
import com.ixrilia.hs.ui.show_order.music.MusicPlayerView;
import com.ixrilia.hs.ui.show_order.music.PlayManager;
import com.ixrilia.hs.ui.show_order.seller.DynamicAuditStatusModel;
import com.ixrilia.hs.ui.show_order.seller.PublishSellerShowActivity;
import com.ixrilia.hs.ui.user.blacklist.BlockRequest;
import com.ixrilia.hs.ui.user.note.NoteItem;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.KeyboardHelper;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.StatEventsKt;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.ixrilia.hs.widget.menu.ListMenuPopup;
import com.ixrilia.hs.widget.menu.MenuItemModel;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.dkzwm.widget.srl.SmoothRefreshLayout;

import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as refresh listener, presenter view, and the callback target for the list adapter, the
 * comment fragment and the shared-element transition, so most public methods are entered from
 * those collaborators rather than called here.
 */
public class DiscoveryFollowChildrenActivity extends BaseActivity implements SmoothRefreshLayout.OnRefreshListener,
        FollowContract.FollowView, BuyerShowListCallback, DiscoverItemListener, CommentActionListener2,
        FollowStateUpdater, IShareElements {
    /**
     * Tag the comment fragments are shown under; updateCommentDialogFollow finds the open fragment
     * again by this tag.
     */
    private static final String COMMENT_DIALOG_TAG = "comment_dialog";
    /**
     * Request code for the edit screen; onActivityResult only applies a result that comes back
     * with this code.
     */
    private static final int REQUEST_CODE_EDIT = 1;
    private FrameLayout tagLayout;
    private View foregroundBgView;
    private TextView emptyMsgView;
    private ImageView addButton;
    private RecyclerView recyclerView, tagRecyclerView;
    /**
     * Category id from the intent: showCategories picks the matching category, and loadPage passes
     * it as the tag for showType 9.
     */
    private int tagLabelId;
    /**
     * pageIndex starts at 1 and advances after each delivered page; nextPageIndex is set by
     * showShowList and compared in advancePage; intentId keeps the id the screen was opened with.
     */
    private int showType, intentId, pageIndex = 1, nextPageIndex;
    private long userId;
    private FollowPresenter presenter;
    private ShareHelper shareHelper;
    private KeyboardHelper soundHelper;
    /**
     * Position of the post sent to the edit screen; -1 means none, in which case a successful edit
     * reloads page 1 instead of replacing one entry.
     */
    private int editPosition = -1;
    private DiscoveryFollowAdapter listAdapter;
    private PermissionUtils permissionHelper;
    private String pageName;
    /**
     * Records visible positions on every scroll step and, once scrolling stops, runs video
     * autoplay and the icon fade check against those positions.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                autoPlayFirstVideo(recyclerView);
                updateIconVisibility(recyclerView);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // canScrollVertically(-1) is true while the list can still move up, that is when it is
            // away from its top; then the foreground background is made transparent, and at the
            // top it is fully opaque. Only done while the tag bar is showing.
            if (tagLayout.getVisibility() == View.VISIBLE) {
                boolean isTop = DiscoveryFollowChildrenActivity.this.recyclerView.canScrollVertically(-1);
                foregroundBgView.setAlpha(isTop ? 0f : 1f);
            }
            // The cast holds because initView installs a LinearLayoutManager; the cached positions
            // are read by autoPlayFirstVideo and updateIconVisibility.
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        }
    };
    private View transitionView;
    private CircleLinerLayout circleLayout;
    private ImageView actionIcon;
    private int lastVisiblePosition, firstVisiblePosition, focusShowId;
    private Timer hideTimer;
    private HideIconTask hideTask;
    private int contentType;
    private boolean pendingScrollToShow, isLoadingMore, hasUnlikedUser;
    private CustomShowVideoPlayer currentPlayer;
    private TextView zanCountView;
    private int commentPosition, commentHostPosition;
    private ImageView zanIconView;
    private FollowZanAdapter itemHolder;
    private GifImageView zanGifView;
    private AnimationHelper zanAnimHelper;
    private int fromPage;
    private FollowTagAdapter tagAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_discover_follow_children;
    }

    /**
     * Two passes: when both cached positions are 0, the single first child is started if it is a
     * video in a startable state; then the children are walked from index 0 up to
     * lastVisiblePosition, and the first video whose player covers its own two-thirds line is
     * started and remembered.
     */
    private void autoPlayFirstVideo(RecyclerView recyclerView) {
        if (isFinishing()) {
            return;
        }
        if (firstVisiblePosition == 0 && lastVisiblePosition == 0) {
            if (recyclerView.getChildAt(0) != null) {
                View view = recyclerView.getChildAt(0);
                int position = recyclerView.getChildAdapterPosition(view);
                // Guards against a child whose adapter position is unknown or beyond the data,
                // which can happen while the adapter is rebinding.
                if (position < 0 || position >= listAdapter.getData().size()) {
                    return;
                }
                DiscoveryFollowModel story = listAdapter.getData().get(position);
                if (story.getIs_video() == 1) {
                    CustomShowVideoPlayer player = view == null ? null : (CustomShowVideoPlayer) view.findViewById(R.id.video_player);
                    // Only players in state 0 or 5 are started here; audio focus is not requested
                    // so other audio is not interrupted.
                    if (player != null && (player.currentState == 0 || player
                            .currentState == 5)) {
                        player.setRequestAudioFocus(false);
                        player.startVideo();
                    }
                }
            }
        }
        // The walk stops at the first missing child, so a shorter list than lastVisiblePosition
        // suggests ends the pass early.
        for (int i = 0; i <= lastVisiblePosition; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                break;
            }
            View view = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(view);
            // A negative adapter position ends the whole pass rather than skipping just this
            // child.
            if (position < 0) {
                return;
            }
            DiscoveryFollowModel story = listAdapter.getData().get(position);
            if (story.getIs_video() == 1) {
                // A video post with no video entries ends the pass, so later visible items are not
                // checked.
                if (story.getVideoList() == null || story.getVideoList().size() == 0) {
                    return;
                }
                CustomShowVideoPlayer player = (CustomShowVideoPlayer) view.findViewById(R.id.video_player);
                // An item flagged as video but without a player view releases every player and
                // moves on to the next child.
                if (player == null) {
                    JZVideoPlayer.releaseAllVideos();
                    continue;
                }
                if (isFinishing()) {
                    return;
                }
                player.setGlideRequestManager(Glide.with(this));

                Rect rect = new Rect();
                player.getLocalVisibleRect(rect);
                int height = player.getHeight();

                // Example with height 300: the line is 300 * 2 / 3 = 200; a visible rect of top
                // 50, bottom 300 keeps playing, while top 250 or bottom 150 releases all players
                // and tries the next child. Integer division rounds down, so 301 also gives 200.
                if (rect.top > height * 2 / 3 || rect.bottom < height * 2 / 3) {
                    JZVideoPlayer.releaseAllVideos();
                    continue;
                }

                // States 0, 5 and 6 are restarted; the player is kept in currentPlayer so onPause
                // can pause it.
                if (player.currentState == 0 || player.currentState == 5 || player.currentState == 6) {
                    player.setRequestAudioFocus(false);
                    player.startVideo();
                    this.currentPlayer = player;
                }
                // Leaving after the first video that passed the visibility check means at most one
                // video is started per pass, even if its state was not startable.
                break;
            }
        }
    }

    /**
     * Decides, for each visible child, whether its type icon is shown at full alpha or faded after
     * a delay; image posts are checked against their ViewPager and skipped when it holds one page
     * or fewer.
     */
    private void updateIconVisibility(RecyclerView recyclerView) {
        if (isFinishing()) {
            return;
        }
        // 移除定时
        cancelHideTimer();
        for (int i = 0; i <= lastVisiblePosition; i++) {
            if (recyclerView == null || recyclerView.getChildAt(i) == null) {
                return;
            }
            View view = recyclerView.getChildAt(i);
            int position = recyclerView.getChildAdapterPosition(view);
            if (position < 0) {
                return;
            }
            DiscoveryFollowModel story = listAdapter.getData().get(position);
            View iconView = view.findViewById(R.id.iv_type_icon);
            if (story.getIs_video() == 1) {
                CustomShowVideoPlayer player = (CustomShowVideoPlayer) view.findViewById(R.id.video_player);
                if (player != null) {
                    player.setGlideRequestManager(Glide.with(this));
                    Rect rect = new Rect();
                    player.getLocalVisibleRect(rect);
                    int height = player.getHeight();

                    // The icon is shown when both rect edges are negative or the bottom passes the
                    // view height; otherwise, with the top unclipped, at least half visible and
                    // the icon not yet hidden, a fade is scheduled and the pass ends. Example:
                    // height 400, rect 0..250, alpha 1 gives 250 >= 200, so a fade is scheduled.
                    if ((rect.top < 0 && rect.bottom < 0) || (rect.top >= 0 && rect.bottom > height)) {
                        showIcon(iconView);
                    } else if (rect.top >= 0 && rect.bottom >= height / 2 && iconView.getAlpha() != 0) {
                        scheduleIconHide(iconView);
                        return;
                    }
                } else {
                    showIcon(iconView);
                }
            } else {
                ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
                if (pager == null) {
                    showIcon(iconView);
                } else {
                    // A pager with one page or none leaves its icon as it is and moves to the next
                    // child.
                    if (pager.getChildCount() <= 1) {
                        continue;
                    }
                    Rect rect = new Rect();
                    pager.getLocalVisibleRect(rect);
                    int height = pager.getHeight();

                    // Same show-or-fade rule as for the video player, applied to the pager's
                    // visible rect and height.
                    if ((rect.top < 0 && rect.bottom < 0) || (rect.top >= 0 && rect.bottom > height)) {
                        showIcon(iconView);
                    } else if (rect.top >= 0 && rect.bottom >= height / 2 && iconView.getAlpha() != 0) {
                        scheduleIconHide(iconView);
                        return;
                    }

                }
            }
        }
    }

    /**
     * Both fields are nulled because a cancelled java.util.Timer cannot schedule again;
     * scheduleIconHide always builds a fresh Timer and task.
     */
    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer.purge();
            hideTimer = null;
        }
        if (hideTask != null) {
            hideTask.cancel();
            hideTask = null;
        }
    }

    /**
     * Animates alpha from 1 to 0 over 300 ms; it must run on the UI thread, which HideIconTask
     * ensures.
     */
    private void fadeOut(View view) {
        ObjectAnimator alphaHide = ObjectAnimator.ofFloat(view, View.ALPHA, new float[]{1, 0});
        alphaHide.setDuration(300).start();
    }

    /**
     * After 3000 ms the Timer's own thread runs HideIconTask, which posts the fade back to the UI
     * thread.
     */
    private void scheduleIconHide(View view) {
        cancelHideTimer();
        hideTimer = new Timer();
        hideTask = new HideIconTask(view);
        hideTimer.schedule(hideTask, 3000);
    }

    /**
     * Cancelling first stops a fade already scheduled for this icon from hiding it right after it
     * was shown.
     */
    private void showIcon(View view) {
        cancelHideTimer();
        view.setAlpha(1);
    }

    /**
     * The model is read before removal so its show id can go out in the PageCursor event; the
     * empty message appears when the last post is removed.
     */
    @Override
    public void onNotLikeSuccess(String msg, int position) {
        if (isFinishing()) {
            return;
        }
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        EventBus.getDefault().post(new PageCursor(model.getShow_id(), 0));
        listAdapter.getData().remove(position);
        listAdapter.notifyDataSetChanged();
        if (listAdapter.getData() != null && listAdapter.getData().size() == 0) {
            emptyMsgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTopicInfo(TopicInfoModel model) {

    }

    /**
     * Opens the comment sheet focused on one comment; for the viewer's own post both buyer and
     * follow status are forced to 1, otherwise they come from the post's follow fields.
     */
    @Override
    public void onCommentLikeChanged(long showId, long cid, String nickname, int position) {
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        BuyerShowCommentFragment fragment = BuyerShowCommentFragment.newInstanceWithComment(showId, cid,
                1, position);
        fragment.setCommentListener(this);
        if (PreferenceHelper.getUserId() == model.getUser_id()) {
            fragment.setBuyerStatus(1);
            fragment.setFollowStatus(1);
        } else {
            fragment.setBuyerStatus(model.getFollow_you());
            fragment.setFollowStatus(model.getIs_follow());
        }
        fragment.show(getSupportFragmentManager(), DiscoveryFollowChildrenActivity.COMMENT_DIALOG_TAG);
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        return new ShareElementInfo[]{
                new ShareContentInfo(transitionView, null)
        };
    }

    @Override
    public void onIntentClick(Intent intent, View transitionView) {
        // Stored so getShareElements can hand the same view to the transition the options bundle
        // sets up.
        this.transitionView = transitionView;
        transitionView.setTransitionName(getString(R.string.container_share_element));
        startActivity(intent, com.hw.ycshareelement.YcShareElement.buildOptionsBundle(this, this));
    }

    @Override
    public void onTabSelected(int position) {
        // Cover image: for a video post the first video's cover, otherwise the first image, and
        // null when the matching list is null or empty; the post text and a subtitle built from
        // the nickname go to shareDynamic.
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        String coverImage = model.getIs_video() == 1 ? (model.getVideoList() != null && model.getVideoList().size() != 0
                ? model.getVideoList().get(0).getCover() : null) :
                model.getImageList() != null && model.getImageList().size() != 0 ? model.getImageList().get(0) : null;
        String description = getString(R.string.share_dynamic_subtitle, model.getUser_nickname());
        shareDynamic(model.getShow_id(), model.getShow_text(), description, coverImage);
    }

    /**
     * Timer task that fades one icon; it runs off the UI thread, checks that the activity is still
     * alive, and posts the fade to the UI thread.
     */
    private class HideIconTask extends TimerTask {
        private View iconView;

        public HideIconTask(View iconView) {
            this.iconView = iconView;
        }

        private void fadeOutIcon() {
            if (!isFinishing() && !isDestroyed()) {
                fadeOut(iconView);
            }
        }

        @Override
        public void run() {
            // Dropping the view reference when the activity is finishing avoids holding it after
            // the screen is gone.
            if (isFinishing()) {
                iconView = null;
                return;
            }

            // isDestroyed exists only from API 17, hence the version check before calling it here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
                iconView = null;
                return;
            }

            runOnUiThread(HideIconTask.this::fadeOutIcon);
        }
    }

    /**
     * Example: pageIndex 1 and a full page of 20 gives nextPageIndex 2, so 1 >= 2 is false and
     * load-more stays enabled; a short page gives nextPageIndex 1 and disables it. The index is
     * advanced after the check, so it names the page the next load-more asks for.
     */
    public void advancePage() {
        if (pageIndex >= nextPageIndex) {
            refreshLayout.setDisableLoadMore(true);
        } else {
            refreshLayout.setDisableLoadMore(false);
        }
        autoRefreshDelayed();
        pageIndex++;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh is ignored while isLoadingMore is set; otherwise the audit status is
        // requested first, and showAuditStatus clears the flag.
        if (isLoadingMore) {
            return;
        }
        presenter.loadAuditStatus();
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        setFooterColor(R.color.color_f0f0f0);
    }

    @Override
    public void onRefreshComplete(boolean end) {
    }

    /**
     * The result is handled on the UI thread since the presenter may call back from elsewhere.
     */
    @Override
    public void showErrorMessage(int requestCode, int errorCode, String msg) {
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> onPublishResult(errorCode));
    }

    @Override
    public void showZuiHotList(ZuiHotListModel model) {
    }

    /**
     * When isFollowed is true the stored follow icon shrinks from scale 1 to 0; otherwise a
     * FollowStateRecord with type 1 goes out to other screens. An analytics follow event is
     * recorded either way.
     */
    @Override
    public void updateFollowState(long userId, boolean isFollowed) {
        ToastUtil.show(R.string.follow_success);
        if (isFollowed) {
            animateFollowIcon(false);
        } else {
            EventBus.getDefault().post(new FollowStateRecord(userId, 1));
        }
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_dynamic_list), getString(R.string.event_operation_follow_type), String.valueOf(userId), null);
    }

    /**
     * When isFollowed is true the stored icon grows from 0 to 1; otherwise a FollowStateRecord
     * with type 0 is posted, which this activity also receives and uses to drop that user's posts
     * from the list.
     */
    @Override
    public void updateLikeState(long userId, boolean isFollowed) {
        ToastUtil.show(R.string.cancel_follow);
        if (isFollowed) {
            animateFollowIcon(true);
        } else {
            EventBus.getDefault().post(new FollowStateRecord(userId, 0));
        }
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_dynamic_list), getString(R.string.event_operation_cancel_type), String.valueOf(userId), null);
    }

    /**
     * 关注列表滚动到指定位置
     */
    private void scheduleScrollToShow(List<DiscoveryFollowModel> list) {
        // Posting to the RecyclerView delays the scroll until the freshly set data has been laid
        // out.
        if (pendingScrollToShow && list != null && list.size() != 0) {
            recyclerView.post(() -> scrollToShow(list));
        }
    }

    private void scrollToShow(List<DiscoveryFollowModel> list) {
        // Cleared first so only the first delivered page scrolls to the focused post.
        pendingScrollToShow = false;
        int index = 0;
        Iterator<DiscoveryFollowModel> iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getShow_id() == focusShowId) {
                break;
            }
            index++;
        }
        // Index 0 means the focused post is already first and no scroll is needed. Example: ids
        // 11, 12, 13 with focusShowId 13 give index 2, and item 2 is placed at the top with no
        // offset.
        if (index > 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    private void postVisibilityCheck() {
        // Deferred to after layout so the icon check sees the rows of the new data.
        recyclerView.post(this::checkVisibleItems);
    }

    private void onPublishResult(int errorCode) {
        // Only error code 1110 resets to page 1 and requests the first 20 posts again; in every
        // case the delayed refresh runs and both loading flags are cleared.
        if (1110 == (errorCode)) {
            pageIndex = 1;
            presenter.loadShowList(focusShowId, 1, 20, false);
        }
        autoRefreshDelayed();
        isLoadingMore = false;
        hasUnlikedUser = false;
    }

    @Override
    public void showMessage(String message) {
        ToastUtil.showSuccess(R.string.report_success);
    }

    /**
     * Wrapper used by postVisibilityCheck so the check is skipped once the activity is finishing.
     */
    private void checkVisibleItems() {
        if (isFinishing()) {
            return;
        }
        updateIconVisibility(recyclerView);
    }

    @Override
    public void showFollowList(List<DiscoveryFollowModel> list) {

    }

    @Override
    public void showRecommendList(List<DiscoverFollowRecommendModel> list) {
        // Pads each recommendation's show list to six entries with empty ShowInfoModel objects.
        // Example: 4 entries get 2 more, a null list becomes a new list of 6, and 7 entries stay
        // as they are because the count 6 - 7 is negative. The show list for the current page is
        // requested afterwards.
        if (list != null && list.size() > 0) {
            for (DiscoverFollowRecommendModel model : list) {
                int len = (model.getShowInfoList() == null ? 0 : model.getShowInfoList().size());
                final int k = 6 - len;
                for (int i = 0; i < k; i++) {
                    if (model.getShowInfoList() == null) {
                        model.setShowInfoList(new ArrayList<>(6));
                    }
                    model.getShowInfoList().add(new DiscoverFollowRecommendModel.ShowInfoModel());
                }
            }
        }
        presenter.loadShowList(focusShowId, pageIndex, 20, false);
    }

    @Override
    public void showAuditStatus(DynamicAuditStatusModel model) {
        // The audit dialog appears only for a model with a type above 0.
        if (model != null && model.getType() > 0) {
            DynamicAuditDialog dialog = new DynamicAuditDialog();
            dialog.setAuditStatus(model);
            dialog.show(getSupportFragmentManager(), "");
        }
        isLoadingMore = false;
    }

    @Override
    public void showShowList(List<DiscoveryFollowModel> list) {
        if (isFinishing()) {
            return;
        }
        if (list != null) {
            emptyMsgView.setVisibility(View.GONE);
            if (pageIndex == 1) {
                if (list.size() > 0) {
                    updateTitle(list.get(0).getUser_nickname());
                    DiscoveryFollowModel model = list.get(0);
                    // The deleted-post toast shows when a specific post was requested, the first
                    // item is a different post, the list is not showType 5 and the first post is
                    // not by the profile user.
                    if (model.getShow_id() != focusShowId && focusShowId > 0 &&
                            5 != showType && userId != model.getUser_id()) {
                        ToastUtil.show(R.string.is_delete_dynamic);
                    }
                } else {
                    emptyMsgView.setVisibility(View.VISIBLE);
                }
                // The visibility check and the scroll to the focused post are queued only for page
                // 1, right after its data is set.
                listAdapter.setData(list);
                postVisibilityCheck();
                scheduleScrollToShow(list);
            } else {
                listAdapter.addData(list);
            }
            // For showType 5 the last item's zan id becomes the cursor, and onRefreshBegin sends
            // focusShowId with the next load-more.
            if (showType != 0 && list.size() > 0) {
                DiscoveryFollowModel followModel = list.get(list.size() - 1);
                if (showType == 5) {
                    focusShowId = followModel.getZan_id();
                }
            }
        } else if (hasUnlikedUser || pageIndex == 1) {
            // A null list shows the empty message on page 1, or after a "not look" action set
            // hasUnlikedUser; that flag is cleared once used.
            emptyMsgView.setVisibility(View.VISIBLE);
            hasUnlikedUser = false;
        }
        if (showType == 1 || showType == 4) {
            // The add button is shown for list types 1 and 4, whatever the result.
            addButton.setVisibility(View.VISIBLE);
        }
        // A full page of 20 or more means another page may exist. Example: 20 items on page 3 give
        // nextPageIndex 4, while 12 items give 3 and advancePage disables load-more.
        if (list != null && list.size() >= 20) {
            nextPageIndex = pageIndex + 1;
        } else {
            nextPageIndex = pageIndex;
        }
        advancePage();
    }

    /**
     * Changes the title only for types 1, 4 and 5: a non-empty nickname is formatted into the
     * title, otherwise the viewer's own name is used for their own list and a generic title for
     * anyone else.
     */
    private void updateTitle(String name) {
        if (showType == 1 || showType == 4 || showType ==
                5) {
            if (!TextUtils.isEmpty(name)) {
                setTitle(getString(R.string.dynamic_nick_name_format, name));
            } else {
                if (userId == PreferenceHelper.getUserId()) {
                    setTitle(PreferenceHelper.getUserName());
                } else {
                    setTitle(getString(R.string.dynamic));
                }
            }
        }
    }

    /**
     * Relies on the views and host position recorded by onZanClick, so that call must come
     * first. The sound gets the like state before the adapter toggles it.
     */
    @Override
    public void onZanSuccess(String message) {
        if (isFinishing()) {
            return;
        }
        // The list item is the one stored by onZanClick, so a list change between click and answer
        // can point this at another post.
        EventBus.getDefault().post(new NewsPlaceholder());
        DiscoveryFollowModel model = listAdapter.getData().get(commentHostPosition);
        if (soundHelper != null && PreferenceHelper.isZanVoiceSwitch()) {
            soundHelper.playSound(model.getIs_zan() == 1);
        }
        listAdapter.toggleZan(listAdapter.getData().get(commentHostPosition), zanCountView, zanIconView, zanGifView);
        // The flag is saved before the tip is shown, so the tip appears once even if showing it
        // throws.
        if (!PreferenceHelper.isZanSoundFirst()) {
            PreferenceHelper.setZanSoundFirst(true);
            showZanSoundTip();
        }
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
    public void showCategories(List<DiscoverCategoryModel> list) {
        // The title defaults to the discovery text and is replaced by the category name only when
        // tagLabelId is not 0 and a category matches it.
        if (isFinishing()) {
            return;
        }
        setTitle(R.string.discovery);
        for (DiscoverCategoryModel categoryModel : list) {
            if (categoryModel.getId() != tagLabelId) {
                continue;
            }
            if (tagLabelId != 0) {
                setTitle(categoryModel.getName());
            }
            tagAdapter.setData(categoryModel.getTagList());
            // With tags present, the refresh header and the list are both pushed down by 50 dp so
            // the overlaid tag bar does not cover the first row; the loop stops at the first
            // matching category, and with no match the tag adapter keeps its data.
            if (categoryModel.getTagList() != null && categoryModel.getTagList().size() > 0) {
                Log.i("follow_debug", " >>>>>>>>>> 0");
                setRefreshHeaderTopPadding(DensityUtil.dp2px(50f));
                recyclerView.setPadding(0, DensityUtil.dp2px(50f), 0, 0);
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                Log.i("follow_debug", " >>>>>>>>>> 1");
                tagLayout.setVisibility(View.GONE);
            }
            break;
        }
    }

    private void handleScopeChoice(int showId, int position, int key) {
        // Index 0 of the scope dialog is "only self", mapped to scope 1; index 1 is "all users",
        // mapped to 0. Any other index does nothing.
        switch (key) {
            case 0:
                presenter.setShowScope(showId, 1, position, false);
                break;
            case 1:
                presenter.setShowScope(showId, 0, position, false);
                break;
        }
    }

    private void followUser(long userId, boolean isAdd) {
        // Both follow and unfollow confirmations go through cancelFollow, with isAdd passed on
        // unchanged.
        presenter.cancelFollow(userId, isAdd);
    }

    private void deleteShow(int showId, int position) {
        presenter.deleteShow(showId, position);
    }

    @Override
    public void onShowScopeChanged(int isPrivate, int position) {
        listAdapter.getData().get(position).setIs_private(isPrivate);
        listAdapter.notifyDataSetChanged();
    }

    private void initEmptyView() {
        // The cast assumes the empty message sits in a RelativeLayout, whose CENTER_IN_PARENT rule
        // centres it.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emptyMsgView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        emptyMsgView.setLayoutParams(layoutParams);
        emptyMsgView.setText(R.string.no_data);
        emptyMsgView.setCompoundDrawablePadding(DensityUtil.dp2px(10f));
        emptyMsgView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_zero, 0, 0);
    }

    public void shareDynamic(int showId, String des, String subTitle, String imgUrl) {
        // Empty post text is replaced by a default description; the share link is built from the
        // show id and also embedded in the long description.
        if (TextUtils.isEmpty(des)) {
            des = getString(R.string.share_dynamic_description);
        }
        String shareUrl = "https://h5.app.example/dynamic/" + showId;
        String description = getString(R.string.share_sina_description, des, shareUrl);
        // Kept in a field so shareToWechat can use it after the panel closes and onDestroy can
        // release it.
        shareHelper = new ShareHelper(this, des, subTitle,
                ImageLoader2.getInstance().thumbnailUrl(imgUrl),
                shareUrl, description, null);
        final String finalDescription = des;
        SharePanelDialog dialog = SharePanelDialog.newInstanceWithName("");
        dialog.setOnShareClickListener(platform -> shareToWechat(showId, finalDescription, shareUrl, platform));
        dialog.show(getSupportFragmentManager(), "");
    }

    private void shareToWechat(int showId, String description, String shareUrl, int dialog) {
        // Platform code 1 shares to WeChat chat and 2 to WeChat Moments, each recorded in
        // analytics first; other codes do nothing.
        if (dialog == 1) {
            AnalyticsUtil.trackShare(getString(R.string.share_dynamic), String.valueOf(showId), getString(R.string.wechat_type), description, shareUrl);
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
        } else if (dialog == 2) {
            AnalyticsUtil.trackShare(getString(R.string.share_dynamic), String.valueOf(showId), getString(R.string.wechat_friends_circle_type), description, shareUrl);
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        }
    }

    public void showFollowDialog(long userId, boolean isFollowed) {
        // The confirming dialog calls followUser with the same isFollowed flag it was opened with.
        CancelFollowMenuDialog dialog = new CancelFollowMenuDialog();
        dialog.setListener(() -> followUser(userId, isFollowed));
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onAvatarViewClick(View itemView, final CircleLinerLayout layout, ImageView icon, int showId, int position) {
        // Without a login nothing is stored or shown; otherwise the layout and icon are kept for a
        // later animateFollowIcon.
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        circleLayout = layout;
        actionIcon = icon;
        showMoreMenu(itemView, showId, position);
    }

    private void showReportDialog(long userId) {
        // Choosing Report opens the reason list; choosing Cancel only dismisses the loading
        // dialog.
        ArrayList<Integer> itemArrays = new ArrayList<>();
        itemArrays.add(R.string.report);
        itemArrays.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(itemArrays);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemClickListener(value -> handleReportChoice(userId, value));
        menuDialog.show(getSupportFragmentManager(), "");
    }

    private void handleReportChoice(long userId, int value) {
        if (value == R.string.report) {
            showReportReasonDialog(userId);
        }
        dismissLoadingDialog();
    }

    private void showReportReasonDialog(final long showId2) {
        // The chosen reason's resource text is sent with report type 2 and the given id; Cancel
        // sends nothing.
        ArrayList<Integer> itemArrays = new ArrayList<>();
        itemArrays.add(R.string.eroticism_info);
        itemArrays.add(R.string.contraband_info);
        itemArrays.add(R.string.politics_info);
        itemArrays.add(R.string.cancel);
        CommonMenuDialog2 menuDialog = CommonMenuDialog2.newInstance(itemArrays);
        menuDialog.setGravity(Gravity.CENTER);
        menuDialog.setOnItemClickListener(value -> handleBlockChoice(showId2, value));
        menuDialog.show(getSupportFragmentManager(), "");
    }

    private void handleBlockChoice(long showId2, int value) {
        if (value != R.string.cancel) {
            presenter.report(2, showId2, getResources().getString(value));
        }
        dismissLoadingDialog();
    }

    @Override
    public void onItemViewClick(View itemView, int showId, int position) {
        // Popup built from the privacy menu resource; each item click is routed through
        // onScopeMenuClick with this post's id and position.
        PopupMenu popupMenu = new PopupMenu(this, itemView);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.menu_private, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(item -> onScopeMenuClick(showId, position, item));
        popupMenu.show();
    }

    @SensorsDataInstrumented
    private boolean onScopeMenuClick(int showId, int position, MenuItem item) {
        // "All users visible" maps to scope 0 and "only self visible" to 1; the click is tracked
        // and false is returned.
        int itemId = item.getItemId();
        if (itemId == R.id.menu_all_user_visible) {
            presenter.setShowScope(showId, 0, position, false);
        } else if (itemId == R.id.menu_only_self_visible) {
            presenter.setShowScope(showId, 1, position, false);
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return false;
    }

    @Override
    public void onBlockUser(long userId) {
        // The block is announced through EventBus rather than sent from here.
        EventBus.getDefault().post(new BlockRequest(userId, 2, true));
    }

    @Override
    public void onCommentClick(long showId, String userName, int position) {
        // Same status rule as onCommentLikeChanged, but the sheet opens without a target comment.
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        BuyerShowCommentFragment fragment = BuyerShowCommentFragment.newInstance(showId, 1,
                position);
        fragment.setCommentListener(this);
        if (PreferenceHelper.getUserId() == model.getUser_id()) {
            fragment.setBuyerStatus(1);
            fragment.setFollowStatus(1);
        } else {
            fragment.setBuyerStatus(model.getFollow_you());
            fragment.setFollowStatus(model.getIs_follow());
        }
        fragment.show(getSupportFragmentManager(), COMMENT_DIALOG_TAG);
    }

    @Override
    public void onReplyClick(long showId, String userName, int position, int commentPos) {
        BuyerShowListLauncher.launch(this, showId, userName, position, commentPos);
    }

    @Override
    public void onPositionChanged(int position) {
        // Copies the poster's id, avatar, nickname, stored note name, VIP flag and both follow
        // directions into a FriendsModel and opens that user's personal page with it.
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        FriendsModel friendsModel = new FriendsModel();
        friendsModel.setId((int) model.getUser_id());
        friendsModel.setAvatar(model.getUser_img());
        friendsModel.setUserNickName(model.getUser_nickname());
        friendsModel.setNoteName(LoadingManager.getInstance().getNoteName(this, (int) model.getUser_id()));
        friendsModel.setIsVip(model.getIsVip());
        friendsModel.setFollowYou(model.getFollow_you());
        friendsModel.setYouFollow(model.getIs_follow());
        IntentLauncher.openSellerPersonalByModel(this, friendsModel);
    }

    @Override
    public void onItemViewClick(View itemView, int position) {
        if (isFinishing()) {
            return;
        }
        // Posts without music info do nothing; otherwise the music model is tagged with this
        // post's show and user ids.
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        if (model.getMusicInfo() == null) {
            return;
        }
        MusicModel musicModel = model.getMusicInfo();
        musicModel.setShow_id(model.getShow_id());
        musicModel.setUid(model.getUser_id());
        View floatView = com.lzf.easyfloat.EasyFloat.getFloatView(this, getClass().getName());
        // With no floating player yet, one is created sized to the visible window height and
        // offset by the item's screen top minus the window bottom. Example: item top 800 and
        // window bottom 1920 give -1120.
        if (floatView == null) {
            int[] location = new int[2];
            itemView.getLocationOnScreen(location);
            Rect rect = new Rect();
            itemView.getWindowVisibleDisplayFrame(rect);
            FloatViewManager.setViewHeight(rect.bottom - rect.top);
            FloatViewManager.createFloatView(DiscoveryFollowChildrenActivity.this, getClass().getName(), 0, location[1] - rect.bottom, musicModel);
        } else {
            MusicPlayerView musicView = floatView.findViewById(R.id.music_play);
            if (musicView != null) {
                // An existing player only asks for audio focus when nothing is playing, and it
                // switches track only when the music id differs, clearing the play list and
                // preparing the new id.
                boolean isPlaying = PlayManager.getInstance().getAudioPlayer().isPlaying();
                if (!isPlaying) {
                    PlayManager.getInstance().requestAudioFocus();
                }
                if (musicModel.getMusicID() != musicView.getMusicId()) {
                    musicView.setMusic(musicModel);
                    PlayManager.getInstance().clearPlayList();
                    PlayManager.getInstance().requestMusic(musicModel.getMusicID(), PlayManager.TYPE_PREPARE);
                }
            }
            Log.i("follow_debug", " fragment class Name=" + getClass().getName());
        }
    }

    @Override
    public void onDeleteShowSuccess(long showId, int position) {
        if (isFinishing()) {
            return;
        }
        // Unlike onNotLikeSuccess, this removes by position and posts the current showType with
        // the show id.
        listAdapter.getData().remove(position);
        listAdapter.notifyDataSetChanged();
        ToastUtil.show(R.string.deleted_dynamic);
        EventBus.getDefault().post(new PageCursor(showId, showType));
        // Shows the empty message once the last post is gone.
        if (listAdapter.getData() != null && listAdapter.getData().size() == 0) {
            emptyMsgView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDynamicRemoved(long userId) {
    }

    @Override
    public void onPageChanged(int position) {
        // Opens a private letter about this post, with the same cover image choice as sharing:
        // first video cover, first image, or null.
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        String imageUrl = model.getIs_video() == 1 ? (model.getVideoList() != null && model.getVideoList().size() != 0
                ? model.getVideoList().get(0).getCover() : null)
                : model.getImageList() != null && model.getImageList().size() != 0 ? model.getImageList().get(0) : null;
        PrivateLetterDialog.newInstance(model.getUser_id(), model.getShow_id(),
                imageUrl, model.getIs_video() == 1)
                .show(getSupportFragmentManager(), "");
        AnalyticsUtil.trackDynamicAction(this, showType, false, true, false, false, false);
    }

    @Override
    public void onImageClick(ImageView imageView, int showId) {
    }

    @Override
    public void onDeleteClick(long showId, int state) {
        // State 1 removes the mark and any other state adds it.
        if (state == 1) {
            presenter.cancelMark(showId);
        } else {
            presenter.mark(showId);
        }
    }

    private void confirmDeleteShow(final int showId, final int position) {
        // Only the left button deletes; the right button just closes the dialog.
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.confirm_dialog_title));
        dialog.setMessage(getString(R.string.confirm_dialog_delete_buyer_show_msg));
        dialog.setLeftButtonText(getString(R.string.immediately_delete));
        dialog.setRightButtonText(getString(R.string.i_think));
        dialog.setOnLeftButtonClickListener(() -> deleteShow(showId, position));
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onViewAction(View itemView, int id) {

    }

    /**
     * A fast double tap is dropped. The views and positions are stored for onZanSuccess and
     * onCommentZanSuccess, which apply the result once the presenter answers.
     */
    @Override
    public void onZanClick(final TextView zanCountView, final ImageView zanIconView, GifImageView zanGifView,
                              FollowZanAdapter itemHolder, int hostPosition, int commentPosition, boolean isComment) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }
        this.zanGifView = zanGifView;
        this.zanCountView = zanCountView;
        this.zanIconView = zanIconView;
        this.itemHolder = itemHolder;
        this.commentHostPosition = hostPosition;
        this.commentPosition = commentPosition;
        DiscoveryFollowModel model = listAdapter.getData().get(hostPosition);
        // The comment branch indexes the post's comment list by commentPosition; in both branches
        // the current like state decides between cancel and add, and analytics are recorded only
        // when adding.
        if (isComment) {
            CommentModel commentModel = model.getCommentList().get(commentPosition);
            if (commentModel.getIs_zan() == 1) {
                presenter.cancelZanComment(commentModel.getShow_comment_id());
            } else {
                presenter.zanComment(commentModel.getShow_comment_id());
                AnalyticsUtil.trackButtonClick(this, showType, R.string.button_dynamic_comment_zan);
            }
        } else {
            if (model.getIs_zan() == 1) {
                presenter.cancelZan(model.getShow_id());
            } else {
                AnalyticsUtil.trackDynamicAction(this, showType, true, false, false, false, false);
                presenter.zan(model.getShow_id());
                StatEventsKt.logLikeEvent(this);
                AnalyticsUtil.trackButtonClick(this, showType, R.string.button_dynamic_zan);
            }
        }
    }

    @Override
    public void onCommentZanSuccess(String message) {
        if (isFinishing()) {
            return;
        }
        // A negative comment position means the last click was not on a comment, so nothing is
        // updated.
        if (commentPosition < 0) {
            return;
        }

        DiscoveryFollowModel model = listAdapter.getData().get(commentHostPosition);
        CommentModel commentModel = model.getCommentList().get(commentPosition);

        // The sound gets the comment's state before it is flipped below.
        if (soundHelper != null && PreferenceHelper.isZanVoiceSwitch()) {
            soundHelper.playSound(commentModel.getIs_zan() == 1);
        }

        // The local model is flipped and its count moved by one. Example: liked with 5 becomes
        // unliked with 4; unliked with 5 becomes liked with 6.
        if (commentModel.getIs_zan() == 1) {
            commentModel.setIs_zan(0);
            commentModel.setCount_zan(commentModel.getCount_zan() - 1);
        } else {
            commentModel.setIs_zan(1);
            commentModel.setCount_zan(commentModel.getCount_zan() + 1);
        }
        zanCountView.setText(String.valueOf(commentModel.getCount_zan()));

        if (zanAnimHelper == null) {
            zanAnimHelper = new AnimationHelper();
        }
        // Unliking shakes the normal icon; liking plays the pressed animation through the stored
        // GIF view.
        if (commentModel.getIs_zan() == 0) {
            zanAnimHelper.shakeImageWithGif(zanIconView, zanGifView, R.drawable.ic_buyer_zan_normal);
        } else {
            zanAnimHelper.playLikeGif(zanIconView, zanGifView, R.drawable.ic_buyer_zan_pressed);
        }
    }

    @Override
    public void onCommentsChanged(List<CommentModel> commentList, int position) {
        // A position at or past the end is ignored, so a stale position from the comment sheet
        // cannot throw.
        if (listAdapter.getData().size() > position) {
            listAdapter.getData().get(position).setCommentList(commentList);
            listAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onLikeChanged(long showId, int likeState, boolean isComment) {
        // Called by the comment sheet with the current like state; the sound plays before the
        // request is sent, and state 1 cancels while any other state adds.
        if (soundHelper != null && PreferenceHelper.isZanVoiceSwitch()) {
            soundHelper.playSound(likeState == 1);
        }
        if (isComment) {
            if (likeState == 1) {
                presenter.cancelZanComment(showId);
            } else {
                presenter.zanComment(showId);
                AnalyticsUtil.trackButtonClick(this, 0, R.string.button_dynamic_comment_zan);
            }
        } else {
            if (likeState == 1) {
                presenter.cancelZan(showId);
            } else {
                presenter.zan(showId);
                StatEventsKt.logLikeEvent(this);
                AnalyticsUtil.trackButtonClick(this, 0, R.string.button_dynamic_zan);
            }
        }
    }

    private void showZanSoundTip() {
        // The right button leads to the account settings where the like sound can be turned off.
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setMessage(getString(R.string.zan_sound_first_msg));
        dialog.setLeftButtonText(getString(R.string.know));
        dialog.setRightButtonText(getString(R.string.to_setting));
        dialog.setOnRightButtonClickListener(this::openPermissionSettings);
        // Any exception from showing the dialog is printed and swallowed so the like flow that
        // called it continues.
        try {
            dialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPermissionSettings() {
        IntentLauncher.openAccountManager(this);
    }

    @Override
    public void onStickyTopChanged(int state, int position) {
        DiscoveryFollowModel model = listAdapter.getData().get(position);

        // State 1 pins the post and anything else unpins it; both post a RefreshFlag, which this
        // activity also receives and answers by reloading page 1 except in list types 1 and 4.
        if (state == 1) {
            model.setUser_zhiding(1);
            ToastUtil.show(R.string.sticky_topic_success);
            EventBus.getDefault().post(new RefreshFlag(false));
        } else {
            model.setUser_zhiding(0);
            ToastUtil.show(R.string.cancel_sticky_topic_success);
            EventBus.getDefault().post(new RefreshFlag(false));
        }
        listAdapter.notifyItemChanged(position);
        // Static flag read elsewhere so the mine page reloads its dynamics.
        NewMineFragment.refreshDynamic = true;
    }

    @Override
    public void updateFollowState(CircleLinerLayout layout, ImageView iconView, int isFollow, long userId, boolean isFollowed) {
        circleLayout = layout;
        actionIcon = iconView;
        // An existing follow (1) asks for confirmation before unfollowing; otherwise the user's
        // account state is checked first and follow is sent straight away.
        if (isFollow == 1) {
            showFollowDialog(userId, isFollowed);
        } else {
            if (!AppUtils.checkUserState(DiscoveryFollowChildrenActivity.this, getSupportFragmentManager())) {
                return;
            }
            presenter.follow(userId, isFollowed);
        }
    }

    /**
     * 关注状态改变后，关注图标做一个缩放动画
     */
    private void animateFollowIcon(boolean isFollowed) {
        // Both the layout and icon stored by a click are needed; after the animation ends they are
        // cleared, so each stored pair animates once.
        if (actionIcon == null || circleLayout == null) {
            return;
        }

        final int borderWidth = DensityUtil.dp2px(1.5f);
        final float startWidth = isFollowed ? 0 : 1;

        // 200 ms scale of the stored icon. Example: true scales it from 0 up to 1, false from 1
        // down to 0.
        ValueAnimator animator = ValueAnimator.ofFloat(startWidth, isFollowed ? 1 : 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                circleLayout = null;
                actionIcon = null;
            }
        });
        animator.addUpdateListener(animation -> {
            float value = (Float) animation.getAnimatedValue();
            actionIcon.setScaleX(value);
            actionIcon.setScaleY(value);
        });
        animator.setDuration(200).start();
    }

    private void updateCommentDialogFollow(long userId, int isFollow) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(COMMENT_DIALOG_TAG);
        // Only an open comment sheet is updated, and never for the viewer's own id.
        if (fragment != null && fragment instanceof BuyerShowCommentFragment && PreferenceHelper.getUserId() != userId) {
            BuyerShowCommentFragment commentFragment = (BuyerShowCommentFragment) fragment;
            commentFragment.setFollowStatus(isFollow);
            commentFragment.refreshFollowView();
        }
    }

    private void onFollowStateChanged(int isFollow, long userId) {
        if (isFinishing()) {
            return;
        }
        // Every post by that user gets the new follow value and is redrawn at its own position,
        // then the stored follow icon animates.
        EventBus.getDefault().post(new FollowStateRecord(userId, isFollow));
        int position = 0;
        for (DiscoveryFollowModel model : listAdapter.getData()) {
            if (model.getUser_id() == userId) {
                model.setIs_follow(isFollow);
                listAdapter.notifyItemChanged(position);
            }
            position++;
        }
        animateFollowIcon(isFollow == 1);
    }

    private void showNotLikeDialog(int showId, int position) {
        // The chosen reason text goes to the presenter with type 1 and the post's position;
        // onNotLikeSuccess removes the post when it answers.
        List<String> itemArrays = new ArrayList<>(2);
        itemArrays.add(getString(R.string.content_no_like));
        itemArrays.add(getString(R.string.pic_no_discomfort));
        ListDialog menuDialog = ListDialog.newInstance(getString(R.string.not_like), getString(R.string.complaint_subtitle), 0,
                itemArrays);
        menuDialog.setShowCheck(false);
        menuDialog.setOnItemSelectedListener(index -> handleNotLikeReason(showId, itemArrays, position, index));
        menuDialog.show(getSupportFragmentManager(), "");
    }

    private void handleNotLikeReason(int showId, List<String> itemArrays, int position, int index) {
        // Only indexes 0 and 1 send a report; any other index is ignored.
        switch (index) {
            case 0:
                presenter.reportNotLike(1, showId, itemArrays.get(0), position);
                break;
            case 1:
                presenter.reportNotLike(1, showId, itemArrays.get(1), position);
                break;
        }
    }

    private void showScopeDialog(int isPrivate, int showId, int position) {
        List<String> itemArrays = new ArrayList<>(2);
        itemArrays.add(getString(R.string.only_self_visible));
        itemArrays.add(getString(R.string.all_user_visible));
        // The current scope is preselected: private (1) selects index 0, "only self", and anything
        // else selects index 1.
        int defaultIndex = isPrivate == 1 ? 0 : 1;
        ListDialog menuDialog = ListDialog.newInstance(getString(R.string.show_scope),
                getString(R.string.show_scope_description), defaultIndex, itemArrays);
        menuDialog.setOnItemSelectedListener(index -> handleScopeChoice(showId, position, index));
        menuDialog.show(getSupportFragmentManager(), "");
    }

    private void handleSellerMenuAction(int showId, int key, int position, String description, String subTitle, String imgUrl) {
        // Key 0 opens the edit screen prefilled from the post, 1 asks to delete and 2 shares;
        // other keys do nothing.
        if (key == 0) {
            // Remembered so onActivityResult can replace exactly this entry with the edited post.
            editPosition = position;
            DiscoveryFollowModel story = listAdapter.getData().get(position);
            Intent intent = new Intent(DiscoveryFollowChildrenActivity.this, PublishSellerShowActivity.class);
            // Each list extra is added only when non-empty; the casts rely on the model returning
            // ArrayList instances of Parcelable or String/Integer items.
            if (story.getGoods_id() > 0) {
                intent.putExtra("mode;", story.getProductInfo());
            }

            if (story.getImageList() != null && story.getImageList().size() > 0) {
                intent.putStringArrayListExtra("data", (ArrayList<String>) story.getImageList());
            }
            if (story.getTags_list() != null && story.getTags_list().size() > 0) {
                intent.putIntegerArrayListExtra("tag", (ArrayList<Integer>) story.getTags_list());
            }
            if (story.getKidTagIdList() != null && story.getKidTagIdList().size() > 0) {
                intent.putParcelableArrayListExtra("children_tag", (ArrayList<? extends Parcelable>)
                        story.getKidTagIdList());
            }
            if (story.getVideoList() != null && story.getVideoList().size() > 0) {
                intent.putParcelableArrayListExtra("videoUrl", (ArrayList<? extends Parcelable>) story.getVideoList());
            }
            intent.putExtra("type", 2);
            intent.putExtra("title", story.getShow_text());
            intent.putExtra("id", story.getShow_id());
            intent.putExtra("item_id", story.getGoods_id());
            intent.putExtra("ration", story.getRatio());
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } else if (key == 1) {
            confirmDeleteShow(showId, position);
        } else if (key == 2) {
            shareDynamic(showId, description, subTitle, imgUrl);
        }
    }

    private void showMoreMenu(View itemView, int showId, int position) {
        // Own posts get delete (type 1) or scope (type 2 and not anonymous), plus pin or unpin in
        // list types 1 and 4; other users' posts get report and not-like, plus "not look" outside
        // those types.
        DiscoveryFollowModel model = listAdapter.getData().get(position);
        List<MenuItemModel> itemModelList = new ArrayList<>(2);
        String coverImage = (model.getIs_video() == 1) ? (model.getVideoList() != null && model.getVideoList().size() != 0
                ? model.getVideoList().get(0).getCover() : null) : (model
                .getImageList() != null && model.getImageList().size() != 0) ? model.getImageList().get(0)
                : null;
        String subTitle = getString(R.string.share_dynamic_subtitle, model.getUser_nickname());

        if (PreferenceHelper.getUserId() == model.getUser_id()) {
            // 自己
            if (model.getType() == 1) {
                // 删除
                itemModelList.add(buildMenuItem(R.drawable.ic_delete_seller_show, getString(R.string.delete)));
            } else if (model.getType() == 2 && model.getIs_anonymous() != 1) {
                // 晒图 & 非匿名模式
                itemModelList.add(buildMenuItem(R.drawable.ic_show_scope, getString(R.string.show_scope_label)));
            }
            if (showType == 4 || showType == 1) {
                // 个人主页置顶
                if (model.getUser_zhiding() == 1) {
                    itemModelList.add(buildMenuItem(R.drawable.ic_sticky_topic_cancel, getString(R.string.cancel_placed_at_the_top)));
                } else {
                    itemModelList.add(buildMenuItem(R.drawable.ic_sticky_topic, getString(R.string.placed_at_the_top)));
                }
            }
        } else {
            // 他人
            itemModelList.add(buildMenuItem(R.drawable.ic_report_dynamic, getString(R.string.report)));
            itemModelList.add(buildMenuItem(R.drawable.ic_buyer_show_no_like, getString(R.string.not_like)));
            if (showType != 4 && showType != 1) {
                itemModelList.add(buildMenuItem(R.drawable.ic_not_look_ta, getString(R.string.not_look_ta)));
            }
        }
        // An empty menu skips the popup and opens the scope dialog directly. Example: the viewer's
        // own anonymous type 2 post in showType 0 adds no items.
        if (itemModelList.size() > 0) {
            ListMenuPopup popup = new ListMenuPopup(this, itemModelList);
            popup.setOnItemClickListener(index -> handleMenuItem(itemModelList, showId, position, model, subTitle, coverImage, index));
            // The x offset of width minus menu width lines the popup's right edge up with the
            // anchor's right edge.
            popup.showAsDropDown(itemView, itemView.getWidth() - popup.getMenuWidth(), 0);
        } else {
            showScopeDialog(model.getIs_private(), showId, position);
        }
    }

    /**
     * 菜单点击事件处理
     *
     * @param itemModelList 菜单数据
     * @param showId        id
     * @param position      位置
     * @param model         模型
     * @param subTitle      分享副标题
     * @param coverImage    分享图片
     * @param index         点击位置
     */
    private void handleMenuItem(List<MenuItemModel> itemModelList, int showId, int position, DiscoveryFollowModel model, String subTitle, String coverImage, int index) {
        // The drawable id of the picked item is the action key for handleMenuAction, so two menu
        // items must not share a drawable.
        handleMenuAction(showId, itemModelList.get(index).getDrawableResId(), position, model.getShow_text(), subTitle, coverImage);
    }

    private MenuItemModel buildMenuItem(int drawableResId, String menuName) {
        MenuItemModel itemModel = new MenuItemModel();
        itemModel.setDrawableResId(drawableResId);
        itemModel.setMenuName(menuName);
        return itemModel;
    }

    private void initTagList() {
        // A tag click opens the topic page for that tag unless it is a fast double tap; the
        // adapter starts with no data and is filled by showCategories.
        tagRecyclerView = findViewById(R.id.tag_recycler_view);
        tagRecyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.HORIZONTAL));
        tagRecyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(tagRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                DiscoverCategoryTagModel tagModel = tagAdapter.getData().get(position);
                IntentLauncher.openTopicMain(DiscoveryFollowChildrenActivity.this, tagModel.getTagName(), tagModel.getId(), 1);
            }
        });
        tagAdapter = new FollowTagAdapter(this, R.layout.item_discover_tag_item, null, 7, 10);
        tagRecyclerView.setAdapter(tagAdapter);
    }

    @Override
    public void initView() {
        // Clears saved video progress, then the presenter is created before anything below can
        // call it.
        cn.jzvd.JZUtils.clearSavedProgress(this, "");
        presenter = new FollowPresenter(this);
        setTitleVisibility(View.VISIBLE);
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        EventBus.getDefault().register(this);
        showType = getIntent().getIntExtra("show_type", 0);
        userId = getIntent().getLongExtra("user_id", 0L);
        contentType = getIntent().getIntExtra("type", 0);
        fromPage = getIntent().getIntExtra("from_page", 0);
        // intentId keeps the opening id for refreshes while focusShowId can move as a paging
        // cursor.
        intentId = focusShowId = getIntent().getIntExtra("id", 0);
        tagLabelId = getIntent().getIntExtra("tag_label_id", 0);
        pageName = getIntent().getStringExtra("name");
        pendingScrollToShow = getIntent().getBooleanExtra("is_location", false);
        // Sets the title per list type; type 9 instead loads the categories, and showCategories
        // sets its title.
        if (showType == 5) {
            setTitle(R.string.praise);
        } else if (showType == 4 || showType == 1) {
            setTitle(R.string.dynamic);
        } else if (showType == 9) {
            presenter.loadCategories();
        } else {
            setTitle(R.string.discovery);
        }

        listAdapter = new DiscoveryFollowAdapter(this, R.layout
                .item_discover_children_list, null, Glide.with(this));
        listAdapter.setShowListener(this);
        listAdapter.setDiscoveryListener(this);
        // The show type is set twice; the later call with the intent's showType is the one that
        // stays.
        listAdapter.setShowType(2);
        listAdapter.setFollowCallback(this);
        listAdapter.setAutoPlayPending(contentType);
        listAdapter.setShowType(showType);

        emptyMsgView = findViewById(R.id.tv_empty_msg);
        initEmptyView();

        tagLayout = findViewById(R.id.tag_layout);
        foregroundBgView = findViewById(R.id.foreground_bg_view);

        addButton = findViewById(R.id.iv_add);
        addButton.setOnClickListener(this);

        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        recyclerView.setAdapter(listAdapter);

        // The refresh layout comes from the base activity; this activity handles both
        // pull-to-refresh and load-more.
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f0f0f0));
        soundHelper = new KeyboardHelper(this);

        initTagList();
        // Loads at once only when a post id was given or for list types 1 and 4; otherwise no list
        // request starts here.
        if (focusShowId > 0 || 1 == showType || 4 == showType) {
            loadPage(focusShowId, false);
        }
    }

    private void loadPage(int showId, boolean isRefresh) {
        // All requests use a page size of 20, the same size showShowList uses to decide whether
        // more pages exist; type 9 always sends intentId rather than the given id.
        if (showType == 4) {
            presenter.loadUserShowList(userId, showId, fromPage, pageIndex, 20, isRefresh);
        } else if (showType == 5) {
            presenter.loadZanShowList(userId, showId, pageIndex, 20, isRefresh);
        } else if (showType == 1) {
            presenter.loadDynamicList(userId, showId, pageIndex, 20, isRefresh);
        } else if (showType == 9) {
            presenter.loadTagShowList(tagLabelId, intentId, pageIndex, 20, isRefresh);
        } else {
            // In the default branch page 1 goes through loadFirstPage, whose answer arrives via
            // showRecommendList, which then loads the show list; later pages call loadShowList
            // directly.
            if (pageIndex == 1) {
                presenter.loadFirstPage(showId, isRefresh);
            } else {
                presenter.loadShowList(showId, pageIndex, 20, isRefresh);
            }
        }
    }

    @Override
    public void onRefreshBegin(boolean isRefresh) {
        // A refresh restarts at page 1 with the opening id; a load-more keeps the already advanced
        // pageIndex and sends focusShowId as the cursor.
        int id = intentId;
        if (!isRefresh) {
            id = focusShowId;
        } else {
            pageIndex = 1;
        }
        loadPage(id, false);
    }

    /**
     * 处理菜单项点击
     *
     * @param showId     动态id
     * @param drawableId 菜单图标
     * @param position   列表位置
     * @param txt        描述
     * @param subTxt     副描述
     * @param imgUrl     图片url
     */
    private void handleMenuAction(int showId, int drawableId, int position, String txt
            , String subTxt, String imgUrl) {
        // Branches are chosen by the icon of the picked menu item, matching the ones buildMenuItem
        // set in showMoreMenu.
        if (drawableId == R.drawable.ic_delete_seller_show) {
            // 删除
            confirmDeleteShow(showId, position);
        } else if (drawableId == R.drawable.ic_edit_seller_show) {
            // 编辑
            editPosition = position;
            DiscoveryFollowModel story = listAdapter.getData().get(position);
            Intent intent = new Intent(DiscoveryFollowChildrenActivity.this, PublishSellerShowActivity.class);
            if (story.getGoods_id() > 0) {
                intent.putExtra("mode;", story.getProductInfo());
            }
            if (story.getImageList() != null && story.getImageList().size() > 0) {
                intent.putStringArrayListExtra("data", (ArrayList<String>) story.getImageList());
            }
            if (story.getTags_list() != null && story.getTags_list().size() > 0) {
                intent.putIntegerArrayListExtra("tag", (ArrayList<Integer>) story.getTags_list());
            }
            if (story.getKidTagIdList() != null && story.getKidTagIdList().size() > 0) {
                intent.putParcelableArrayListExtra("children_tag", (ArrayList<? extends Parcelable>)
                        story.getKidTagIdList());
            }
            if (story.getVideoList() != null && story.getVideoList().size() > 0) {
                intent.putParcelableArrayListExtra("videoUrl", (ArrayList<? extends Parcelable>) story.getVideoList());
            }
            intent.putExtra("type", 2);
            intent.putExtra("title", story.getShow_text());
            intent.putExtra("id", story.getShow_id());
            intent.putExtra("item_id", story.getGoods_id());
            intent.putExtra("ration", story.getRatio());
            startActivityForResult(intent, REQUEST_CODE_EDIT);
        } else if (drawableId == R.drawable.ic_dynamic_share) {
            shareDynamic(showId, txt, subTxt, imgUrl);
        } else if (drawableId == R.drawable.ic_show_scope) {
            // Rereads the post so the dialog preselects its current scope.
            DiscoveryFollowModel model = listAdapter.getData().get(position);
            showScopeDialog(model.getIs_private(), showId, position);
        } else if (drawableId == R.drawable.ic_buyer_show_no_like) {
            showNotLikeDialog(showId, position);
            AnalyticsUtil.trackDynamicAction(this, showType, false, false, true, false, false);
        } else if (drawableId == R.drawable.ic_buyer_show_cancel_followed) {
            DiscoveryFollowModel model = listAdapter.getData().get(position);
            presenter.cancelFollow(model.getUser_id(), false);
        } else if (drawableId == R.drawable.ic_report_dynamic) {
            DiscoveryFollowModel model = listAdapter.getData().get(position);
            Intent intent = new Intent(this, ComplaintsActivity.class);
            intent.putExtra("user_id", model.getUser_id());
            intent.putExtra("id", showId);
            startActivity(intent);
            AnalyticsUtil.trackDynamicAction(this, showType, false, false, false, true, false);
        } else if (drawableId == R.drawable.ic_sticky_topic) {
            DiscoveryFollowModel model = listAdapter.getData().get(position);
            presenter.stickShow(model.getShow_id(), position);
        } else if (drawableId == R.drawable.ic_sticky_topic_cancel) {
            DiscoveryFollowModel model = listAdapter.getData().get(position);
            presenter.cancelStickShow(model.getShow_id(), position);
        } else if (drawableId == R.drawable.ic_not_look_ta) {
            DiscoveryFollowModel model = listAdapter.getData().get(position);
            // hasUnlikedUser lets showShowList show the empty message if the next load returns no
            // list.
            presenter.notLookUser(model.getUser_id());
            hasUnlikedUser = true;
            AnalyticsUtil.trackDynamicAction(this, showType, false, false, false, false, true);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Leaving releases every video player before finishing the page.
        if (id == R.id.iv_back || id == R.id.back_layout) {
            JZVideoPlayer.releaseAllVideos();
            finishPage();
        } else if (id == R.id.iv_add) {
            // Kept in a field because onRequestPermissionsResult uses the same helper for its
            // denial dialog; when the permissions are already held, recording opens right away.
            permissionHelper = new PermissionUtils();
            if (permissionHelper.checkAndRequestPermissionsForActivity(this, 1)) {
                IntentLauncher.openRecordVideo(this, null,
                        9);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded to the share library so its share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // A successful edit either replaces the edited entry or, with no stored position, reloads
        // page 1 with the opening id.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_EDIT && data != null) {
            DiscoveryFollowModel model = data.getParcelableExtra("data");
            if (model != null) {
                // 编辑成功
                if (editPosition != -1) {
                    listAdapter.getData().set(editPosition, model);
                    listAdapter.notifyDataSetChanged();
                } else {
                    // 重新加载数据
                    pageIndex = 1;
                    loadPage(intentId, false);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        JZVideoPlayer.setVideoImageDisplayType(3);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelHideTimer();
        if (shareHelper != null) {
            shareHelper.release();
        }
        if (soundHelper != null) {
            soundHelper.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The media system has no player until a video has been prepared.
        if (cn.jzvd.JZMediaManager.getCurrentDataSource() != null) {
            cn.jzvd.JZMediaManager.instance().pause();
        }
        // currentPlayer is the player last started by autoPlayFirstVideo.
        if (currentPlayer != null) {
            currentPlayer.onStatePause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes shared media playback only when a data source exists, mirroring onPause.
        if (cn.jzvd.JZMediaManager.getCurrentDataSource() != null) {
            cn.jzvd.JZMediaManager.instance().start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the check made in onClick; with the permissions at indexes 0 to 2
        // granted recording opens, otherwise a dialog lists which of audio, camera and storage are
        // still denied.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] ==
                    PackageManager.PERMISSION_GRANTED) {
                IntentLauncher.openRecordVideo(DiscoveryFollowChildrenActivity.this, null,
                        1);
            } else {
                permissionHelper.showPermissionDialogForActivity(DiscoveryFollowChildrenActivity
                        .this, permissionHelper.getDeniedPermissionNames(this,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }
    }

    /**
     * Redraws all rows so follow-related changes made elsewhere appear.
     */
    public void onEventMainThread(FollowPlaceholder event) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (listAdapter != null && listAdapter.getData() != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Redraws all rows when a note changes, so displayed names are rebound.
     */
    public void onEventMainThread(NoteItem model) {
        if (isFinishing()) {
            return;
        }
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 更新当前点赞列表
     */
    public void onEventMainThread(PositionTimeRecord model) {
        // Field use here: type is the list position, timestamp the comment id, extra 1 removes the
        // comment, otherwise position is the new like state. Counts never drop below 0.
        if (isFinishing()) {
            return;
        }
        if (listAdapter == null || listAdapter.getData() == null || listAdapter.getData().size() <=
                model.type) {
            return;
        }
        List<CommentModel> commentList = listAdapter.getData().get(model.type)
                .getCommentList();
        if (commentList == null || commentList.size() <= 0) {
            return;
        }
        for (CommentModel show : commentList) {
            if (model.timestamp != (show.getShow_comment_id())) {
                continue;
            }
            if (model.extra == 1) {
                commentList.remove(show);
            } else {
                show.setIs_zan(model.position);
                if (model.position == 1) {
                    show.setCount_zan(show.getCount_zan() + 1);
                } else {
                    show.setCount_zan(show.getCount_zan() <= 0 ? 0 :
                            show.getCount_zan() - 1);
                }
            }
            listAdapter.notifyItemChanged(model.type);
            // Leaving right after a possible remove keeps the for-each iterator from advancing
            // over the changed list, which would throw.
            break;
        }
    }

    /**
     * 删除用户的分享===取消关注刷新
     */
    public void onEventMainThread(FollowStateRecord record) {
        if (isFinishing()) {
            return;
        }
        if (listAdapter != null && listAdapter.getData() != null) {
            // Only type 0 removes that user's posts; other types are ignored here.
            if (record.type == 0) {
                removeUserPosts(record.id, false);
            }
        }
    }

    private void removeUserPosts(long userId, boolean isFollowRefresh) {
        // All posts by the user are dropped through the iterator; if the list empties, the current
        // page is requested again with focusShowId.
        if (listAdapter.getData() == null || listAdapter.getData().size() == 0) {
            return;
        }
        Iterator<DiscoveryFollowModel> iterator = listAdapter.getData().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getUser_id() == userId) {
                iterator.remove();
            }
        }
        listAdapter.notifyDataSetChanged();
        if (listAdapter.getData().size() == 0) {
            loadPage(focusShowId, isFollowRefresh);
        }
    }

    private void removeShowById(int showId) {
        // Removes only the first post with this id and shows the empty message if none are left.
        if (listAdapter.getData() == null || listAdapter.getData().size() == 0) {
            return;
        }
        Iterator<DiscoveryFollowModel> iterator = listAdapter.getData().iterator();
        while (iterator.hasNext()) {
            DiscoveryFollowModel model = iterator.next();
            if (model.getShow_id() == showId) {
                iterator.remove();
                break;
            }
        }
        listAdapter.notifyDataSetChanged();
        if (listAdapter.getData() != null) {
            if (listAdapter.getData().size() == 0) {
                emptyMsgView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onEventMainThread(ShowRemoveEvent model) {
        int type = model.getType();
        // Type 1 drops a user's posts and type 2 one post; other types are ignored.
        switch (type) {
            case 1:
                removeUserPosts(model.getUserId(), false);
                break;
            case 2:
                removeShowById(model.getShowId());
                break;
        }
    }

    public void onEventMainThread(BlockRequest model) {
        // Only block status 2 removes that user's posts from the list.
        if (model.getBlockStatus() == 2) {
            removeUserPosts(model.getUserId(), false);
        }
    }

    /**
     * 用户点赞的刷新
     */
    public void onEventMainThread(PositionTimeEntry model) {
        // Field use here: timestamp is the show id and position the new like state; the like count
        // is stored as a string and parsed with Integer.parseInt, so it has to hold a decimal
        // integer. All rows are redrawn even when no post matched.
        if (isFinishing()) {
            return;
        }
        if (listAdapter == null || listAdapter.getData() == null) {
            return;
        }
        for (DiscoveryFollowModel show : listAdapter.getData()) {
            if (model.timestamp != show.getShow_id()) {
                continue;
            }
            show.setIs_zan(model.position);
            int zan = Integer.parseInt(show.getCount_zan());
            if (model.position == 1) {
                zan += 1;
            } else {
                zan -= 1;
            }
            show.setCount_zan(String.valueOf(zan));
            break;
        }
        listAdapter.notifyDataSetChanged();
    }

    public void onEventMainThread(RefreshFlag refreshFlag) {
        // The personal lists (types 4 and 1) ignore this; every other list restarts at page 1 with
        // id 0.
        if (showType != 4 && showType != 1) {
            pageIndex = 1;
            loadPage(0, false);
        }
    }

    @Override
    public void setStatusBarStyle(int type, int tintColor, int alpha, int statusBarColor) {
        // Keeps the status bar tint matched to the page's light grey background, whatever tint
        // color is passed in.
        super.setStatusBarStyle(type, R.color.color_f0f0f0, alpha, statusBarColor);
    }
}
