/*
 * Plays a single video and shows its title, its channel, its favorite state and share options.
 * initView reads the video id from the intent and asks the presenter for the detail, and for the
 * favorite status when the user is logged in. showVideoDetail fills the views, starts playback and
 * downloads a cover thumbnail in the background for sharing. Favorite toggles go through the
 * presenter and return as onFavorited or onUnfavorited, which keep the favorited flag, the title
 * bar icon and the player's icon in step. Lifecycle callbacks pause and release the player.
 */
package com.ixrilia.hs.ui.video.detail;

import android.annotation.TargetApi;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;
import cn.jzvd.JZUserAction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.video.category.VideoCategoryListActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.StatusBarUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.stickyheaders.StickyListHeadersListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 功能：视频详情页<br/>
 */
public class VideoDetailActivity extends BaseActivity implements VideoDetailContract.VideoDetailView, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnHeaderChangeListener, VideoDetailPlayer.VideoShowTitleListener, AdapterView.OnItemClickListener {

    /**
     * 视频播放控件
     */
    private VideoDetailPlayer videoPlayer;
    private View placeholderView;
    private TextView titleView;
    private TextView categoryNameView;
    private ImageView categoryCoverView;
    private TextView categoryDescView;
    /**
     * Stays -1 until a detail with a category arrives; while it is -1, tapping the channel row
     * does nothing.
     */
    private int categoryId = -1;
    private LinearLayout videoInfoLayout;
    /**
     * -1 when the intent has no item_id; then nothing is loaded and share returns at once.
     */
    private int videoId = -1;
    /**
     * Built lazily by the first share and reused afterwards.
     */
    private ShareHelper shareManager;
    /**
     * Written by the background download thread; null until that download finishes.
     */
    private File coverFile;
    /**
     * null until the detail arrives; clickView ignores every tap until then.
     */
    private VideoDetailModel videoDetail;
    /**
     * Changed only by onFavoriteStatusLoaded, onFavorited and onUnfavorited.
     */
    private boolean favorited = false;
    private VideoDetailContract.VideoDetailActions mPresenter;
    private View videoInfoDivider;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void setStatusBarStyle(int color, int shadowColor, int statusBarResId, int style) {
        // As on the channel list, fixed values replace the passed color and style.
        super.setStatusBarStyle(2, shadowColor, statusBarResId, 3);
    }

    @Override
    public void showErrorMessage(int errorType, int errorCode, String errorResult) {
        // Only errorType 1 with code 404 closes the screen. Every other error leaves it open with
        // no message, including errors from the favorite requests.
        if (errorType == 1) {
            if (errorCode == 404) {
                finish();
            }
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }


    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (videoDetail == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.video_info_layout: // 打开视频分类列表
                if (categoryId == -1) {
                    return;
                }
                Intent intent = new Intent(this, VideoCategoryListActivity.class);
                intent.putExtra("item_id", categoryId);
                startActivityAndMaybeFinish(intent, false);
                break;
            case R.id.iv_follow:
                // Favoriting needs a logged-in user; otherwise the login screen opens and nothing
                // is sent.
                if (!IntentLauncher.isLoggedIn()) {
                    IntentLauncher.openLogin(this);
                    return;
                }
                // Sends the opposite of the current state, using type 2, the same type initView
                // passes to checkFavorite.
                if (favorited) {
                    mPresenter.unfavorite(videoId, 2);
                } else {
                    mPresenter.favorite(videoId, 2);
                }
                break;
            case R.id.iv_share:
                if (!IntentLauncher.isLoggedIn()) {
                    IntentLauncher.openLogin(this);
                    return;
                }
                // Shows the share panel; the media argument is not used when the panel is shown.
                share(null, true);
                break;
        }
    }


    @Override
    public void initView() {
        mPresenter = new VideoDetailPresenter(this);

        videoPlayer = (VideoDetailPlayer) findViewById(R.id.video_player);
        titleView = (TextView) findViewById(R.id.tv_title);
        videoInfoLayout = (LinearLayout) findViewById(R.id.video_info_layout);
        videoInfoLayout.setOnClickListener(this);
        categoryCoverView = (ImageView) findViewById(R.id.iv_category_cover);
        categoryNameView = (TextView) findViewById(R.id.tv_category_name);
        categoryDescView = (TextView) findViewById(R.id.tv_category_desc);
        videoInfoDivider = findViewById(R.id.video_info_divider);
        videoPlayer.setVideoShowTitleListener(this);
        FrameLayout.LayoutParams videoParams = (FrameLayout.LayoutParams) videoPlayer.getLayoutParams();
        // Player height is the status bar height plus 200dp converted to pixels.
        videoParams.height = StatusBarUtils.getStatusBarHeight(this) + DensityUtil.dp2px(200.0F);
        videoPlayer.setLayoutParams(videoParams);
        videoId = getIntent().getIntExtra("item_id", -1);
        if (videoId != -1) {
            mPresenter.loadDetail(videoId);
            if (IntentLauncher.isLoggedIn()) {
                // The favorite check takes the id as a string. Because it runs only for logged-in
                // users, logged-out users start with favorited false.
                mPresenter.checkFavorite(2, String.valueOf(videoId));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so that a share started here can receive its
        // result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // If the player handles the press itself, such as by leaving fullscreen, the activity
        // stays open.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareManager != null) {
            shareManager.release();
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses by clicking the player's start button, which toggles playback. The click happens
        // only while playing, so a stopped video is not started.
        if (videoPlayer.isPlaying()) {
            videoPlayer.startButton.performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases every player once the screen is no longer visible; onDestroy releases them
        // again.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public void showVideoDetail(VideoDetailModel videoDetail) {
        this.videoDetail = videoDetail;
        // 获取通用推荐信息
        if (videoDetail.getRelated_objects() != null && videoDetail.getRelated_objects().size() > 0) {
            VideoDetailModel.HandpicksBean handpicksBean = new VideoDetailModel.HandpicksBean();
            handpicksBean.setType(-1);
            handpicksBean.setRelated_objects(videoDetail.getRelated_objects());
            videoDetail.getHandpicks().add(0, handpicksBean);
        }
        if (videoDetail.getCategory() != null) {
            ImageLoader.getInstance().loadCircleImage(Glide.with(this), categoryCoverView, videoDetail.getCategory().getCover());
            categoryDescView.setText(videoDetail.getCategory().getDesc());
            categoryNameView.setText(videoDetail.getCategory().getName());
            categoryId = videoDetail.getCategory().getId();
            // The channel row and its divider are shown or hidden together, depending on whether
            // the detail has a category.
            videoInfoLayout.setVisibility(View.VISIBLE);
            videoInfoDivider.setVisibility(View.VISIBLE);
        } else {
            videoInfoDivider.setVisibility(View.GONE);
            videoInfoLayout.setVisibility(View.GONE);
        }

        videoPlayer.setUp(videoDetail.getUrl(), 2, videoDetail.getTitle());
        // Clicking the start button right after setUp starts playback without user action.
        videoPlayer.startButton.performClick();
        // Runs after videoDetail is stored, because the download thread reads its cover.
        downloadCover();
        titleView.setText(videoDetail.getTitle());
    }

    public void downloadCover() {
        if (isFinishing()) {
            return;
        }
        // Uses a separate thread because future.get blocks until Glide finishes the 320x320
        // download-only request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Future future = Glide.with(VideoDetailActivity.this).load(ImageLoader2
                        .getInstance().thumbnailUrl(videoDetail.getCover()))
                        .downloadOnly(320, 320);
                try {
                    // An interrupted or failed download is only logged and leaves coverFile null.
                    coverFile = (File) future.get();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onTitleVisibilityChanged(int scrollY) {
        // Forwards the player's scroll position so the title bar follows it.
        setTitleBarVisibility(scrollY);
    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onFavoriteClick(ImageView favoriteIcon) {
        if (!IntentLauncher.isLoggedIn()) {
            IntentLauncher.openLogin(this);
            return;
        }
        // Swaps the player's icon at once, before the server replies; favorited itself changes
        // only when onFavorited or onUnfavorited runs.
        if (favorited) {
            favoriteIcon.setImageResource(R.drawable.ic_favorites_white);
            mPresenter.unfavorite(videoId, 2);
        } else {
            favoriteIcon.setImageResource(R.drawable.ic_favorites_full_white);
            mPresenter.favorite(videoId, 2);
        }
    }

    @Override
    public void onFavoriteStatusLoaded(String result) {
        // An empty result leaves favorited and both icons unchanged.
        if (!TextUtils.isEmpty(result)) {
            JSONObject jsonObject = JSON.parseObject(result);
            // Reads the is_favorited field of the JSON reply and pushes it to both the player and
            // the title bar icon.
            favorited = jsonObject.getBoolean("is_favorited");
            videoPlayer.setFollowed(favorited);
            if (favorited) {
                setFollowIconResource(R.drawable.ic_favorites_full_white);
            } else {
                setFollowIconResource(R.drawable.ic_favorites_white);
            }
        }
    }

    @Override
    public void onFavorited() {
        // Each successful toggle updates the flag, the title bar icon and the player's icon, and
        // shows a toast.
        favorited = true;
        setFollowIconResource(R.drawable.ic_favorites_full_white);
        ToastUtil.show(R.string.has_favorite);
        videoPlayer.setFollowed(true);
    }

    @Override
    public void onUnfavorited() {
        favorited = false;
        setFollowIconResource(R.drawable.ic_favorites_white);
        ToastUtil.show(R.string.has_no_favorite);
        videoPlayer.setFollowed(false);
    }

    @Override
    public void shareToSinaAction(View view) {
        share(SHARE_MEDIA.SINA, false);
    }

    @Override
    public void shareToWeiXinAction(View view) {
        share(SHARE_MEDIA.WEIXIN, false);
    }


    @Override
    public void shareToWeiXinCircleAction(View view) {
        share(SHARE_MEDIA.WEIXIN_CIRCLE, false);
    }


    public void share(SHARE_MEDIA mediaType, boolean isShow) {
        if (videoId == -1) {
            return;
        }
        final String shareUrl = "https://api.shop.example/appv2_1/video/share?video_id=" + videoId;
        final String title = titleView.getText().toString();
        // Created once. Later shares reuse the title, texts and cover file captured on the first
        // call, so a cover downloaded after that call is not picked up.
        if (shareManager == null) {
            shareManager = new ShareHelper(VideoDetailActivity.this, title, getString(R.string.share_description),
                    ImageLoader2.getInstance().thumbnailUrl(videoDetail.getCover()), shareUrl, getString(R.string.share_sina_description, titleView.getText().toString(), shareUrl), coverFile);
        }
        if (isShow) {
            // The panel is labeled with the channel name currently shown on screen.
            SharePanelDialog dialog = SharePanelDialog.newInstanceWithName(categoryNameView.getText().toString());
            dialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
                @Override
                public void onOptionSelected(int option) {
                    // Option 1 shares to WEIXIN and option 2 to WEIXIN_CIRCLE, each also recording
                    // an analytics share event; any other option does nothing here.
                    if (option == 1) {
                        shareManager.shareTo(SHARE_MEDIA.WEIXIN);
                        AnalyticsUtil.trackShare(getString(R.string.share_type_other), null, getString(R.string.wechat_type), title, shareUrl);
                    } else if (option == 2) {
                        shareManager.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                        AnalyticsUtil.trackShare(getString(R.string.share_type_other), null, getString(R.string.wechat_friends_circle_type), title, shareUrl);
                    }
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        } else {
            // Without the panel, shares straight to the given media type.
            shareManager.shareTo(mediaType);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    @TargetApi(11)
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // setAlpha needs API 11, hence the TargetApi annotation; restores full opacity on the
        // clicked header.
        header.setAlpha(1f);
    }

    @Override
    @TargetApi(11)
    public void onStickyHeaderHidden(StickyListHeadersListView l, View header, int itemPosition) {
    }
}
