/*
 * Shows a vertical, swipeable feed of short videos in which one shared player is moved into
 * whichever page is selected and started there. The feed may begin with an item passed in the
 * launch intent, which is shown at once while the presenter fetches pages of PAGE_SIZE items.
 * Later pages are requested when the last page is reached. Player state callbacks drive
 * auto-advance, single retries and replays. Likes, comments, shares, menus and removals go through
 * the presenter, and their results update the adapter's data, the visible page and other screens
 * through EventBus events.
 */
package com.ixrilia.hs.ui.video.tiktok;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.common.ui.manager.LoadingManager;
import com.common.ui.utils.cache.VideoCacheProxy;
import com.hw.ycshareelement.transition.ShareElementInfo;
import com.hw.ycshareelement.transition.IShareElements;
import com.luck.picture.lib.tools.DoubleUtils;
import com.netease.nim.uikit.session.activity.GlideShareElementTransition;
import com.netease.nim.uikit.session.helper.AudioFocusVideoHelper;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.dialog.springbottom.ListDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.complaints.ComplaintsActivity;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.DynamicChangeEvent;
import com.ixrilia.hs.ui.discovery.follow.PositionTimeEntry;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.event.VisibilityEvent;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.seller.personal.news.fragment.PageCursor;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AnimationHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.KeyboardHelper;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.util.video.TikTokView;
import com.ixrilia.hs.util.video.controller.TikTokController;
import com.ixrilia.hs.util.video.render.TikTokRenderViewFactory;
import com.ixrilia.hs.widget.menu.ListMenuPopup;
import com.ixrilia.hs.widget.menu.MenuItemModel;
import com.opensource.svgaplayer.SVGAParser;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * Acts as the presenter's view and as the player state listener. Several flags here decide whether
 * a finished video moves to the next page or replays.
 */
public class TikTokVideoPlayActivity extends BaseActivity implements TikTokContract.TikTokContractView,
        TikTokView.ExpandListener, VideoView.OnStateChangeListener, IShareElements {


    // UI
    private TextView emptyView;
    /**
     * The pager's only child is its internal RecyclerView. initViewPager stores it in recyclerView
     * so code can walk the attached item views.
     */
    private ViewPager2 viewPager;
    private RecyclerView recyclerView;
    private TikTokAdapter adapter;
    private KeyboardHelper soundHelper;
    // 视频
    private VideoView videoView;
    /**
     * Adapter index of the page that currently holds the player. It is set to -1 after items are
     * removed, so the next selection is never taken for the page already playing.
     */
    private int playingPosition;
    private AudioFocusVideoHelper audioFocusHelper;

    private AnimationHelper zanAnimator;
    /**
     * Page size sent with every list request. A response shorter than this normally means there
     * are no more pages.
     */
    public static final int PAGE_SIZE = 3;
    public static final int UPDATE_ZAN = 1;
    public static final int UPDATE_COMMENT_COUNT = 2;
    private int listType;
    private int showType;
    private long userId;
    private int showId;

    private TikTokPresenter presenter;

    /**
     * lastPlayState is the state from the previous callback, used to tell a failure during
     * preparation from one during playback. replayCount counts retries and is reset once playback
     * or buffering starts.
     */
    private int lastPlayState, replayCount;
    private DiscoveryFollowModel initialData;
    /**
     * Set when the first page dropped its leading entry as a copy of the launch item. That one
     * page then counts as full, even though it is short.
     */
    private boolean initialItemConsumed;
    private VideoCacheProxy videoCache;
    private TikTokController tikTokController;
    /**
     * Cleared while a comment sheet, share panel or menu is open. While it is false, a finished
     * video replays instead of advancing.
     */
    private boolean isAutoScrollEnabled = true;
    private boolean isActivityPaused = false;

    /**
     * Set while a like gesture's request is pending. It blocks repeat gestures and auto-advance,
     * and it is cleared on success or error.
     */
    private boolean isZanInProgress;

    @Override
    public void initView() {

        soundHelper = new KeyboardHelper(this);
        presenter = new TikTokPresenter(this);

        videoCache = VideoCacheProxy.getInstance(this);

        listType = getIntent().getIntExtra("type", 0);
        userId = getIntent().getLongExtra("user_id", 0L);
        showType = getIntent().getIntExtra("show_type", 0);
        initialData = getIntent().getParcelableExtra("data");
        String url = "";
        if (initialData != null) {
            showId = initialData.getShow_id();
            if (initialData.getVideoList() != null && initialData.getVideoList().size() > 0) {
                BuyerOrderShowListModel.ShowListBean.VideoListBean videoListBean = initialData.getVideoList().get(0);
                url = videoListBean.getVideoMp4Url();
            }
        }

        // Only URLs ending in ".mp4" go through the cache proxy, here and in playVideoAt.
        if (!TextUtils.isEmpty(url) && url.endsWith(".mp4")) {
            videoCache.preloadVideo(url, 0);
        }
        emptyView = findViewById(R.id.tv_empty);

        SVGAParser.Companion.shareParser().init(this);
        initViewPager();
        initVideoView();

        // 先铺一页
        if (initialData != null) {
            List<DiscoveryFollowModel> initList = new ArrayList<>();
            initList.add(initialData);
            setupAdapter(initList, 500);
        }

        com.hw.ycshareelement.YcShareElement.startTransition(this);
        loadMore(true);
    }

    @Override
    protected void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        // Enter transitions must be registered before super.onCreate, which inflates the layout
        // and calls initView.
        com.hw.ycshareelement.YcShareElement.setEnterTransitions(this, this, true, new GlideShareElementTransition());
        super.onCreate(savedInstanceState);
        isActivityPaused = false;
    }

    /**
     * 播放第一个视频
     */
    private void playFirstVideo() {
        playVideoAt(0);
    }

    private void resetAutoScroll() {
        isAutoScrollEnabled = true;
    }

    /**
     * 修改返回键
     */
    @Override
    public void onBackPressed() {
        //先返回正常状态
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
        releaseVideo();
    }

    public void onEventMainThread(VisibilityEvent event) {
        if (isFinishing()) {
            return;
        }
        // Type 3 events shift the comment count shown on the current page by one. Visible adds
        // one, hidden subtracts one, starting from the model's count_reply.
        if (event.type == 3) {
            int pos = viewPager.getCurrentItem();
            DiscoveryFollowModel model = adapter.getData().get(pos);
            int commentCount = model.getCount_reply();
            if (event.visible) {
                commentCount++;
            } else {
                commentCount--;
            }
            updateCurrentCounters(UPDATE_COMMENT_COUNT, 0, 0, commentCount);
        }

    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Every branch reads the model of the current page, so the adapter must already hold data
        // when any click arrives.
        int pos = viewPager.getCurrentItem();
        DiscoveryFollowModel model = adapter.getData().get(pos);
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                // Auto-scroll is disabled before the player is released, so a completion callback
                // fired during teardown replays instead of paging.
                isAutoScrollEnabled = false;
                releaseVideo();
                finish();
                break;
            case R.id.iv_avatar: {
                openUserProfile(model);
                break;
            }
            case R.id.zan_layout:
                if (model.getIs_zan() == 1) {
                    presenter.requestZan(model.getShow_id());
                } else {
                    presenter.requestUnzan(model.getShow_id());
                }
                break;
            case R.id.tv_comment: {
                isAutoScrollEnabled = false;
                BuyerShowCommentFragment buyerShowCommentFragment = BuyerShowCommentFragment.newInstance(model.getShow_id(), -1, 0);
                // Dismissing the comment sheet turns auto-scroll back on.
                buyerShowCommentFragment.setDismissCallback(this::resetAutoScroll);

                // When the current user owns this feed, the sheet gets fixed buyer and follow
                // status of 1. Otherwise it uses the relationship fields from the item.
                if (PreferenceHelper.getUserId() == userId) {
                    buyerShowCommentFragment.setBuyerStatus(1);
                    buyerShowCommentFragment.setFollowStatus(1);
                } else {
                    buyerShowCommentFragment.setBuyerStatus(model.getFollow_you());
                    buyerShowCommentFragment.setFollowStatus(model.getIs_follow());
                }

                buyerShowCommentFragment.show(getSupportFragmentManager(), "");
                break;
            }
            case R.id.iv_share: {
                // Shares the item's show text together with a subtitle made from the author's
                // nickname. The first video's cover is passed when there is one, and an empty
                // string when there is not.
                String shareDescription = getString(R.string.share_dynamic_subtitle, model.getUser_nickname());
                if (model.getVideoList() != null && model.getVideoList().size() > 0) {
                    BuyerOrderShowListModel.ShowListBean.VideoListBean bean = model.getVideoList().get(0);
                    shareShow(model.getShow_id(), model.getShow_text(), shareDescription, bean.getCover());
                } else {
                    shareShow(model.getShow_id(), model.getShow_text(), shareDescription, "");
                }
                break;
            }

            case R.id.iv_more: {
                showMoreMenu(v, pos);
                break;
            }
            case R.id.tv_product_info: {
                // Fast repeat taps are ignored, and items without product info open nothing.
                if (!DoubleUtils.isFastDoubleClick()) {
                    if (model.getProductInfo() != null) {
                        Intent intent = new Intent(this, NewProductDetailActivity.class);
                        intent.putExtra("item_id", (long) model.getProductInfo().getId());
                        startActivityAndMaybeFinish(intent, false);
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        LogUtil.d("TikTokPlay", "onPlayStateChanged playState=" + playState + " isAutoScroll=" + isAutoScrollEnabled + " isActivityPauseState=" + isActivityPaused);
        switch (playState) {

            case VideoView.STATE_PLAYBACK_COMPLETED:
                //播放完成：自动切到下一个或重播
                boolean canScroll = viewPager.isUserInputEnabled();
                int pos = viewPager.getCurrentItem();
                boolean isLast = adapter.getData().size() - 1 == pos;
                //未在点赞、评论、分享或菜单中且不是最后一个时，才切换下一个视频
                if (!isZanInProgress && isAutoScrollEnabled && canScroll && !isLast) {
                    int nextPos = pos + 1;
                    if (adapter.getData() != null && adapter.getData().size() > nextPos) {
                        viewPager.setCurrentItem(nextPos, true);
                    }
                } else {
                    videoView.replay(true);
                }
                break;
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_BUFFERING:
                replayCount = 0;
                // Playback can begin after the activity was paused, for example when preparation
                // finishes in the background. The video is paused again here so it does not play
                // unseen.
                if (isActivityPaused && videoView != null) {
                    videoView.pause();
                }
                break;
            case VideoView.STATE_ERROR:
                //出错：从准备状态出错时先重试一次
                if (lastPlayState == VideoView.STATE_PREPARING) {
                    if (replayCount == 0) {
                        replayCount++;
                        videoView.replay(true);
                    } else {
                        replayCount = 0;
                        Toast.makeText(this, R.string.error_play_failed, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    replayCount = 0;
                    Toast.makeText(this, R.string.error_play_failed, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        lastPlayState = playState;
    }

    @Override
    protected void onDestroy() {
        // Releases the player, sound helper, audio focus and video cache. releaseVideo may have
        // released some of these already.
        super.onDestroy();
        isActivityPaused = false;
        if (videoView != null)
            videoView.release();

        if (soundHelper != null) {
            soundHelper.release();
        }

        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
            audioFocusHelper.release();
        }
        videoCache.release();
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
    public void showErrorMessage(int position, int order, String errorMessage) {
        // A failed request still clears the like guard, so later gestures are accepted.
        isZanInProgress = false;
    }

    @Override
    public void showList(List<DiscoveryFollowModel> dataList) {
        if (isFinishing() || isDestroyed())
            return;

        emptyView.setVisibility(View.GONE);
        if (dataList != null && dataList.size() > 0) {
            // Hides the back layout whenever data arrives. It is shown again together with the
            // empty view when a first page comes back empty.
            backLayout.setVisibility(View.GONE);
            if (pageNum == 1) {

                // 可能重复数据
                if (dataList.size() > 0 && initialData != null) {
                    dataList.remove(0);
                    initialItemConsumed = true;
                    adapter.addData(dataList);
                } else {
                    setupAdapter(dataList, 0);
                }

            } else {
                adapter.addData(dataList);
            }

        } else {
            if (pageNum == 1 || adapter.getData() == null || adapter.getData().size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                backLayout.setVisibility(View.VISIBLE);

            }
        }
        pageNum++;

        // 不足一页且未移除重复条目时认为没有更多
        if ((dataList == null || dataList.size() < PAGE_SIZE) && !initialItemConsumed) {
            pageStatus = pageNum;
        } else {

            pageStatus = pageNum + 1;
            initialItemConsumed = false;
        }
    }

    @Override
    public void onZanChanged(int isZan) {
        // 更新点赞数量
        int pos = viewPager.getCurrentItem();
        DiscoveryFollowModel model = adapter.getData().get(pos);
        model.setIs_zan(isZan);
        int zanCount = 0;
        if (isZan == 1) {
            // count_zan is stored as a string and parsed each time. An unlike at "0" gives -1,
            // which is clamped to 0.
            zanCount = Integer.parseInt(model.getCount_zan()) + 1;
        } else {
            zanCount = Integer.parseInt(model.getCount_zan()) - 1;
            if (zanCount < 0) {
                zanCount = 0;
            }
            AnalyticsUtil.trackEvent(getString(R.string.video_list), getString(R.string.button_zan));
        }
        // 通知列表
        EventBus.getDefault().post(new PositionTimeEntry(0, model.getShow_id(), isZan));

        model.setCount_zan(String.valueOf(zanCount));
        if (soundHelper != null && PreferenceHelper.isZanVoiceSwitch()) {
            soundHelper.playZanSound(model.getIs_zan() == 0);
        }
        updateCurrentCounters(UPDATE_ZAN, isZan, zanCount, 0);
        isZanInProgress = false;

        // The preference is set before the dialog opens, so the sound prompt appears at most once
        // even if showing it fails.
        if (!PreferenceHelper.isZanSoundFirst()) {
            PreferenceHelper.setZanSoundFirst(true);
            showSoundPermissionDialog();
        }
    }

    @Override
    public void onShowRemoved(long userId) {
        if (isFinishing()) {
            return;
        }

        // 通知list
        EventBus.getDefault().post(new DynamicChangeEvent(1, userId, 0));

        releaseCurrentVideo();
        Iterator<DiscoveryFollowModel> iterator = adapter.getData().iterator();
        while (iterator.hasNext()) {
            DiscoveryFollowModel follow = iterator.next();
            if (follow.getUser_id() == userId) {
                iterator.remove();
                EventBus.getDefault().post(new PageCursor(follow.getShow_id(), 1));
            }
        }
        adapter.notifyDataSetChanged();
        playingPosition = -1;
        if (adapter.getData() != null) {
            int count = adapter.getData().size();
            // An empty list with no further pages shows the empty view. Zero or one item left
            // triggers another page load.
            if (pageStatus == pageNum && count == 0) {
                emptyView.setVisibility(View.VISIBLE);

            } else if (count == 0 || count == 1) {
                loadMore(false);
            }
        }
    }

    @Override
    public void onLikeGesture(MotionEvent e) {
        if (DoubleUtils.isFastDoubleClick()) {
            return;
        }

        if (isZanInProgress)
            return;

        int pos = viewPager.getCurrentItem();
        DiscoveryFollowModel model = adapter.getData().get(pos);
        if (model.getIs_zan() == 0) {
            isZanInProgress = true;
            presenter.requestUnzan(model.getShow_id());
        }
    }

    @Override
    public void onShowReported(long showId, int type) {
        if (isFinishing()) {
            return;
        }

        removeCurrentShow();
    }

    @Override
    public void onReportSubmitted(String showId, int type) {
        if (isFinishing()) {
            return;
        }

        removeCurrentShow();
    }


    @Override
    public void onExpandChanged(boolean isExpand) {
        viewPager.setUserInputEnabled(!isExpand);
    }

    @Override
    public ShareElementInfo[] getShareElements() {
        View view = recyclerView.getChildAt(0);
        if (view != null && view.getTag() != null) {
            TikTokAdapter.TikTokViewHolder viewHolder = (TikTokAdapter.TikTokViewHolder) view.getTag();
            if (viewHolder.position == 0) {
                return new ShareElementInfo[]{
                        new ShareElementInfo<>(viewHolder.thumbView, null)
                };
            }
        }
        return new ShareElementInfo[]{};
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_tiktok_video_play;
    }

    /**
     * 分享
     */
    private ShareHelper shareHelper;

    /**
     * 更新条目
     */
    private void updateCurrentCounters(int updateType, int isZan, int zanCount, int commentCount) {
        // updateType picks which counter to refresh, UPDATE_ZAN or UPDATE_COMMENT_COUNT.
        int curPos = viewPager.getCurrentItem();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemVIew = recyclerView.getChildAt(i);
            // Every item view is expected to carry its TikTokViewHolder as its tag. playVideoAt,
            // releaseCurrentVideo and getShareElements rely on the same tag.
            TikTokAdapter.TikTokViewHolder viewHolder = (TikTokAdapter.TikTokViewHolder) itemVIew.getTag();
            if (viewHolder.position == curPos) {
                if (updateType == UPDATE_ZAN) {
                    updateZanView(viewHolder, isZan, zanCount);
                } else if (updateType == UPDATE_COMMENT_COUNT) {
                    viewHolder.commentView.setText(String.valueOf(commentCount));
                }
            }
        }
    }

    private void updateZanView(TikTokAdapter.TikTokViewHolder viewHolder, int isZan, int zanCount) {
        // The animator is created lazily and reused. Unliked items get white text and a shake;
        // liked items get accent text and the SVGA animation before the pressed icon.
        viewHolder.zanTextView.setText(String.valueOf(zanCount));
        if (zanAnimator == null)
            zanAnimator = new AnimationHelper();
        if (isZan == 0) {
            viewHolder.zanTextView.setTextColor(Color.WHITE);
            zanAnimator.shakeImage(viewHolder.zanView, viewHolder.zanSvgView, R.drawable.ic_video_zan_normal);
        } else {
            viewHolder.zanTextView.setTextColor(getResources().getColor(R.color.color_7264F9));
            zanAnimator.playSvgaThenShowImage(viewHolder.zanView, viewHolder.zanSvgView, R.drawable.ic_buyer_zan_pressed);
        }
    }

    /**
     * 释放播放
     */
    private void releaseVideo() {
        // Stops and releases the shared player and removes all of its listeners, then gives up
        // audio focus.
        if (videoView != null) {
            videoView.onBackPressed();
            videoView.pause();
            videoView.clearOnStateChangeListeners();
            videoView.release();
        }

        if (audioFocusHelper != null) {
            audioFocusHelper.abandonFocus();
            audioFocusHelper.release();
        }
    }

    /**
     * 初始化ViewPager，翻页时播放并在到底时加载更多
     */
    private void initViewPager() {
        com.opensource.svgaplayer.utils.log.SVGALogger.INSTANCE.setLogEnabled(true);

        viewPager = findViewById(R.id.view_pager);
        viewPager.setNestedScrollingEnabled(false);
        // 预加载页数
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            private int lastScrollPosition;
            private boolean isScrollingRight;

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // The page index at the start of a drag, used by onPageScrolled to work out
                    // the direction.
                    lastScrollPosition = viewPager.getCurrentItem();
                }

                if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0 || playingPosition < 0) {
                    return;
                }

                List<BuyerOrderShowListModel.ShowListBean.VideoListBean> beans = adapter.getData().get(playingPosition).getVideoList();
                if (beans == null || beans.size() <= 0) {
                    return;
                }

                String mp4Url = beans.get(0).getVideoMp4Url();
                if (TextUtils.isEmpty(mp4Url)) {
                    return;
                }

                LogUtil.d("TikTokPlay", "state=" + state + " mCurPos" + playingPosition + " mp4Url=" + mp4Url);
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    videoCache.onPageSettled(playingPosition, isScrollingRight);
                    if (!videoCache.isCached(mp4Url) && videoCache.isCacheable(mp4Url)) {
                        videoCache.cacheVideo(mp4Url, playingPosition);
                    }
                } else {
                    videoCache.onPageDragging(playingPosition, isScrollingRight);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                if (position == lastScrollPosition) {
                    return;
                }

                // Set to true when the reported page index is lower than the one at drag start.
                isScrollingRight = position < lastScrollPosition;
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                LogUtil.d("TikTokPlay", "onPageSelected position=" + position + " mCurPos=" + playingPosition
                        + " mTotalPage=" + pageStatus + " mCurrentPage=" + pageNum);
                // Re-selecting the page that already holds the player does nothing. Playback is
                // posted to run after this callback instead of inside it.
                if (position == playingPosition) return;
                viewPager.post(() -> scrollToPosition(position));

                // Reaching the last item loads another page, but only while pageStatus is ahead of
                // pageNum.
                if (position == adapter.getData().size() - 1) {
                    if (pageStatus > pageNum) {
                        loadMore(false);
                    }
                }
            }

            private void scrollToPosition(int position) {
                playVideoAt(position);
            }

        });
        recyclerView = (RecyclerView) viewPager.getChildAt(0);
    }

    /**
     * 初始化播放器
     */
    private void initVideoView

    () {
        // A single player is created here and reused for every page. playVideoAt moves it between
        // item containers.
        videoView = new VideoView(this);
        videoView.addOnStateChangeListener(this);
        videoView.setLooping(false);
        //关闭播放器自带的音频焦点管理，由AudioFocusVideoHelper处理
        videoView.setEnableAudioFocus(false);
        //设置渲染View
        videoView.setRenderViewFactory(TikTokRenderViewFactory.create());
        // The controller receives the control component of each page as that page is played.
        tikTokController = new TikTokController(this);
        videoView.setVideoController(tikTokController);
        audioFocusHelper = new AudioFocusVideoHelper(videoView);
    }

    /**
     * 播放指定位置
     */
    @SuppressWarnings("unchecked")
    private void playVideoAt(int pos) {
        //这里需要根据计算出来的结果判断当前拿到的RecyclerView中哪一个item是要播放的
        if (adapter.getData() == null || adapter.getData().size() == 0)
            return;

        //拿到所有的itemView
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            TikTokAdapter.TikTokViewHolder viewHolder = (TikTokAdapter.TikTokViewHolder) itemView.getTag();
            LogUtil.d("TikTokPlay", "viewHolder.mPosition=" + viewHolder.position + " position=" + pos);
            if (viewHolder.position == pos) {
                //找到了要播放的那个
                BuyerOrderShowListModel.ShowListBean.VideoListBean bean = adapter.getData().get(pos).getVideoList().get(0);
                videoView.release();
                //把VideoView从原来的位置上移除
                AppUtils.detachVideoView(videoView);
                // The HD URL is the default. A URL ending in ".mp4" replaces it with the cache
                // proxy's URL.
                String url = bean.getVideo_HD();

                if (!TextUtils.isEmpty(bean.getVideoMp4Url()) && bean.getVideoMp4Url().endsWith(".mp4")) {
                    url = videoCache.getProxyUrl(bean.getVideoMp4Url());
                }

                videoView.setUrl(url);
                viewHolder.tikTokView.setExpandTitleListener(this);
                tikTokController.addControlComponent(viewHolder.tikTokView, true);
                //添加到要播放的位置
                viewHolder.container.addView(videoView, 0);
                LogUtil.d("TikTokPlay", "position: " + pos + "  url: " + url);
                videoView.start();
                // playingPosition and audio focus are updated only after start, and only when a
                // matching view was found.
                playingPosition = pos;
                //请求音频焦点
                audioFocusHelper.requestFocus();
                break;
            }
        }
    }

    /**
     * 初始化适配器
     */
    private void setupAdapter

    (List<DiscoveryFollowModel> dataList, int delay)

    {
        // Real metrics include system bar areas, so each page is sized to the full display.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        adapter = new TikTokAdapter(this, dataList, displayMetrics.widthPixels, displayMetrics.heightPixels);
        adapter.setAudioFocusHelper(audioFocusHelper);
        adapter.setOnClickListener(this);
        viewPager.setAdapter(adapter);

        // 播放第一个
        viewPager.postDelayed(this::playFirstVideo, delay);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting this flag makes onPlayStateChanged pause any playback that starts while the
        // activity is in the background.
        isActivityPaused = true;
        LogUtil.d("TikTokPlay", "TiktokVideo onPause");
        if (videoView != null) {
            videoView.pause();
            audioFocusHelper.abandonFocus();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityPaused = false;
        if (videoView != null) {
            videoView.resume();
            audioFocusHelper.requestFocus();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isActivityPaused = true;
        LogUtil.d("TikTokPlay", "TiktokVideo onStop");

    }

    private void loadMore(boolean isFirstLoad) {
        // listType 1 loads pages by show id, and 2 loads by user and show id. Any other type never
        // requests data.
        if (listType == 1) {
            presenter.loadPagedList(showId, pageNum, PAGE_SIZE, isFirstLoad);
        } else if (listType == 2) {
            presenter.loadShowList(userId, showId, pageNum, PAGE_SIZE, isFirstLoad);
        }
    }

    /**
     * 释放当前播放的视频
     */
    private void releaseCurrentVideo

    () {
        // Detaches the player only if the current page's view is attached, so the page can be
        // removed from the adapter.
        int pos = viewPager.getCurrentItem();
        int count = recyclerView.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = recyclerView.getChildAt(i);
            TikTokAdapter.TikTokViewHolder viewHolder = (TikTokAdapter.TikTokViewHolder) itemView.getTag();
            if (viewHolder.position == pos) {
                videoView.release();
                AppUtils.detachVideoView(videoView);
                break;
            }
        }
    }

    /**
     * 分享到微信或朋友圈
     * {@link SHARE_MEDIA}
     */
    private void shareToWechat

    (int showId, String description, String
    shareUrl,int position)

    {
        // Share-panel index 1 sends the share to WEIXIN and index 2 to WEIXIN_CIRCLE, each after
        // logging an analytics share event. Other indices do nothing.
        if (position == 1) {
            AnalyticsUtil.trackShare(getString(R.string.share_dynamic), String.valueOf(showId), getString(R.string.weixin), description, shareUrl);
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
        } else if (position == 2) {
            AnalyticsUtil.trackShare(getString(R.string.share_dynamic), String.valueOf(showId), getString(R.string.friend_circle), description, shareUrl);
            shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
        }

    }

    public void shareShow

    (final int showId, String
    description, String videoUrl, final String
    shareUrl)

    {
        // An empty description is replaced by a default string. The link is built from the show
        // id, and the last argument is turned into a thumbnail URL.
        if (TextUtils.isEmpty(description)) {
            description = getString(R.string.share_dynamic_description);
        }
        final String finalDescription = description;
        final String shareUrl2 = "https://h5.shop.example/dynamic/" + showId;
        shareHelper = new ShareHelper(this,
                description,
                videoUrl,
                ImageLoader2.getInstance().thumbnailUrl(shareUrl),
                shareUrl2,
                getString(R.string.share_sina_description, description, shareUrl2),
                null);
        SharePanelDialog sharePanelDialog = SharePanelDialog.newInstanceWithName("");
        // The panel's dismiss callback turns auto-scroll back on. It is switched off below only
        // after the panel is shown.
        sharePanelDialog.setDismissCallback(() -> isAutoScrollEnabled = true);
        sharePanelDialog.setOnShareSelectedListener(index -> shareToWechat
                (showId, finalDescription, shareUrl2, index));
        sharePanelDialog.

                show(getSupportFragmentManager(),"")

        ;
        // 显示分享后不滚动，返回恢复滚动
        isAutoScrollEnabled = false;
    }

    @Override
    public void setStatusBarStyle ( int left, int
    statusBarColor, int
            statusBarHeight,int right){
        // Always passes black as the status bar color and 0 as the height, whatever the caller
        // asked for.
        super.setStatusBarStyle(left, R.color.black, 0, right);
    }

    private void deleteShow(int showId, int menuId) {
        presenter.reportShow(showId, menuId);
    }

    private void confirmDeleteShow(final int showId, final int menuId) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setTitle(getString(R.string.confirm_dialog_title));
        dialog.setMessage(getString(R.string.confirm_dialog_delete_buyer_show_msg));
        dialog.setOkListener(() -> deleteShow(showId, menuId));
        dialog.show(getSupportFragmentManager(), "");
    }

    private void handleNotLikeChoice(int showId, List list, int menuId, int index) {
        AnalyticsUtil.trackClick(this, listType, R.string.button_dynamic_no_like);
        // Only the two listed reasons, indexes 0 and 1, submit a type-1 report carrying the chosen
        // reason text.
        if (index == 0) {
            presenter.submitReport(1, showId, (String) list.get(0), menuId);
        } else if (index == 1) {
            presenter.submitReport(1, showId, (String) list.get(1), menuId);
        }
    }

    private void showNotLikeDialog(final int showId, final int menuId) {
        List<String> list = new ArrayList<>(2);
        list.add(getString(R.string.content_no_like));
        list.add(getString(R.string.pic_no_discomfort));
        ListDialog listDialog = ListDialog.newInstance(getString(R.string.not_like), getString(R.string.complaint_subtitle), 0, list);
        listDialog.setOutsideCancelable(false);
        listDialog.setOnSelectListener(index -> handleNotLikeChoice(showId, list, menuId, index));
        listDialog.show(getSupportFragmentManager(), "");
    }

    private void handleMenuAction(long userId, int showId, int menuId, int position) {
        // Menu items are identified by their drawable resource id, which createMenuItem stores as
        // the item key.
        if (menuId == R.drawable.ic_delete_seller_show) {
            confirmDeleteShow(showId, position);
        } else if (menuId == R.drawable.ic_buyer_show_no_like) {
            showNotLikeDialog(showId, position);
        } else if (menuId == R.drawable.ic_report_dynamic) {
            Intent intent = new Intent(this, ComplaintsActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("id", showId);
            startActivity(intent);
        } else if (menuId == R.drawable.ic_not_look_ta) {
            presenter.removeShow(userId);
        }
    }

    private void onMenuItemClick(List<MenuItemModel> list, DiscoveryFollowModel model, int position, int index) {
        // Does nothing unless requireLogin returns true.
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        int menuId = list.get(index).getDrawableResId();
        handleMenuAction(model.getUser_id(), model.getShow_id(), menuId, position);
    }

    private MenuItemModel createMenuItem(int iconRes, String name) {
        MenuItemModel model = new MenuItemModel();
        model.setDrawableResId(iconRes);
        model.setMenuName(name);
        return model;
    }

    private PopupWindow showMoreMenu(View view, int position) {
        DiscoveryFollowModel model = adapter.getData().get(position);
        List<MenuItemModel> list = new ArrayList<>(3);
        // The author's own items get only a delete entry, in a menu 30% of the screen width wide
        // (324 px on a 1080 px screen). Other users' items get report and not-like entries, and a
        // not-look entry unless showType is 1 or 4. Their width is passed as 0.
        int menuWidth = (int) (getResources().getDisplayMetrics().widthPixels * .3f);
        if (PreferenceHelper.getUserId() == model.getUser_id()) {
            list.add(createMenuItem(R.drawable.ic_delete_seller_show, getString(R.string.delete)));
        } else {
            list.add(createMenuItem(R.drawable.ic_report_dynamic, getString(R.string.report)));
            list.add(createMenuItem(R.drawable.ic_buyer_show_no_like, getString(R.string.not_like)));
            if (showType != 4 && showType != 1) {
                list.add(createMenuItem(R.drawable.ic_not_look_ta, getString(R.string.not_look_ta)));
            }
            menuWidth = 0;
        }
        ListMenuPopup popup = new ListMenuPopup(this, list, menuWidth);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isAutoScrollEnabled = true;
            }
        });
        popup.setOnItemClickListener(index -> onMenuItemClick(list, model, position, index));
        int offset = DensityUtil.dp2px(5.0F);
        // The x offset of -menuWidth plus the anchor width lines up the popup's right edge with
        // the anchor's. The popup is also raised by 5 dp.
        popup.showAsDropDown(view, -popup.getMenuWidth() + view.getWidth(), -offset);
        isAutoScrollEnabled = false;
        return popup;
    }

    /**
     * 打开用户主页
     */
    private void openUserProfile(DiscoveryFollowModel model) {
        FriendsModel friendsModel = new FriendsModel();
        // The user id is a long but is narrowed to int here.
        friendsModel.setId((int) model.getUser_id());
        friendsModel.setAvatar(model.getUser_img());
        friendsModel.setUserNickName(model.getUser_nickname());
        friendsModel.setNoteName(LoadingManager.getInstance().getNoteName(this, (int) model.getUser_id()));
        friendsModel.setFollowYou(model.getFollow_you());
        friendsModel.setYouFollow(model.getIs_follow());
        friendsModel.setIsVip(model.getIsVip());
        IntentLauncher.openSellerPersonalByModel(this, friendsModel);
    }

    private void openSoundSettings() {
        IntentLauncher.openAccountManager(this);
    }

    private void showSoundPermissionDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setMessage(getString(R.string.zan_sound_first_msg));
        confirmDialog.setLeftButtonText(getString(R.string.know));
        confirmDialog.setRightButtonText(getString(R.string.to_setting));
        confirmDialog.setOkListener(this::openSoundSettings);

        // Showing the dialog can throw. The error is printed so that the like flow can finish.
        try {
            confirmDialog.show(getSupportFragmentManager(), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除当前show
     */
    @SuppressWarnings("unchecked")
    private void removeCurrentShow

    () {
        // Removes the current item from the list. It posts a DynamicChangeEvent and a PageCursor
        // for the show, detaches the player, and drops the item from the adapter's data.
        int pos = viewPager.getCurrentItem();

        // 更新列表数据
        DiscoveryFollowModel follow = adapter.getData().get(pos);
        EventBus.getDefault().post(new DynamicChangeEvent(2, 0L, follow.getShow_id()));
        EventBus.getDefault().post(new PageCursor(follow.getShow_id(), 1));
        releaseCurrentVideo();

        adapter.getData().remove(pos);
        adapter.notifyDataSetChanged();
        // Reset so the page that now takes this position is not skipped by the guard in
        // onPageSelected.
        playingPosition = -1;
        int count = adapter.getData().size();
        // Another page is loaded when no items are left or when exactly two remain.
        if (adapter.getData() != null && (count == 0 || count - 1 == 1)) {
            loadMore(false);
        }
    }

}
