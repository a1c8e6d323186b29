/*
 * Plays one video from a list passed in the launching intent and shows the whole list in a
 * two-column grid under the player. initView reads the "data", "position" and "title" extras,
 * fills the player and grid, and routes start-button touches to onTouch. Tapping a grid item swaps
 * the player's source, title, publish time and cover, then re-expands the app bar. onTouch uses
 * downX and downY, kept between calls, to tell a tap from a drag. onPause and onRestart click the
 * start button in code to pause and resume, and both back and destroy store a progress of 0 for
 * the current source before releasing every player.
 */
package com.ixrilia.hs.ui.books.video;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.android.material.appbar.AppBarLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.books.recommend.features.FeaturesVideoAdapter;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.recyclerview.RecyclerItemTouchListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FeaturesVideoPlayActivity extends BaseActivity {

    private FeaturesVideoAdapter videoAdapter;
    private CustomShowVideoPlayer videoPlayer;
    private AppBarLayout appBarLayout;
    private RecyclerView recyclerView;
    private RequestManager glideManager;
    private TextView videoTitle;
    private TextView videoTime;
    /**
     * Scaled system touch slop in pixels; movement below it on both axes between down and up
     * counts as a tap in onTouch.
     */
    private int touchSlop;

    /**
     * Where the last ACTION_DOWN landed, truncated to int, compared against the ACTION_UP point.
     */
    private int downX;
    private int downY;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_features_video_play;
    }

    @Override
    public void initView() {
        // The list is null when the extra is absent, and the position defaults to 0.
        final List<BuyerOrderShowListModel.ShowListBean.VideoListBean> videoList = getIntent().getParcelableArrayListExtra("data");
        final int position = getIntent().getIntExtra("position", 0);
        setTitle(getIntent().getStringExtra("title"));
        touchSlop = ViewConfiguration.get(FeaturesVideoPlayActivity.this).getScaledTouchSlop();
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        videoPlayer = (CustomShowVideoPlayer) findViewById(R.id.video_player);
        videoTitle = (TextView) findViewById(R.id.tv_video_title);
        videoTime = (TextView) findViewById(R.id.tv_video_time);
        videoPlayer.setGlideRequestManager(Glide.with(FeaturesVideoPlayActivity.this));
        // Start-button touches reach onTouch below, which toggles the player's pause and play
        // state on a tap.
        videoPlayer.startButton.setOnTouchListener(FeaturesVideoPlayActivity.this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // With a null or empty list no adapter is built and the player gets no source.
        if (videoList != null && videoList.size() > 0) {
            glideManager = Glide.with(this);
            videoAdapter = new FeaturesVideoAdapter(this, R.layout.item_features_video, videoList, glideManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(videoAdapter);
            // The position extra indexes the list directly, so a value outside its range throws
            // here.
            final BuyerOrderShowListModel.ShowListBean.VideoListBean videoListBean = videoList.get(position);
            videoTitle.setText(videoListBean.getTitle());
            // An empty video URL leaves only the title shown; source, time and cover are not set.
            if (!TextUtils.isEmpty(videoListBean.getVideo())) {
                JZVideoPlayer.setVideoImageDisplayType(3);
                videoPlayer.setUp(videoListBean.getVideo()
                        , 0, "");
                videoPlayer.thumbImageView.setBackgroundColor(getResources().getColor(R.color.black));
                videoPlayer.fullscreenButton.setVisibility(View.GONE);
                videoTime.setText(getString(R.string.publish_time_format, videoListBean.getCreatedTime()));
                ImageLoader.getInstance().loadWebpImageWithDrawable(glideManager
                        , videoPlayer.thumbImageView, videoListBean.getCover(), new ColorDrawable(AppUtils.getPlaceholderColor()));
            }
        }
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // Positions at or past the adapter's data size are ignored.
                if (position >= videoAdapter.getData().size()) return;
                // The current playback is released before setUp loads the new URL, so the old
                // video does not keep playing.
                videoPlayer.release();
                final BuyerOrderShowListModel.ShowListBean.VideoListBean videoListBean
                        = videoList.get(position);
                videoTitle.setText(videoListBean.getTitle());
                videoTime.setText(getString(R.string.publish_time_format, videoListBean.getCreatedTime()));
                ImageLoader.getInstance().loadWebpImageWithDrawable(glideManager
                        , videoPlayer.thumbImageView, videoListBean.getCover(), new ColorDrawable(AppUtils.getPlaceholderColor()));
                videoPlayer.setUp(videoListBean.getVideo()
                        , 0, "");
                // Re-expands the app bar so the player is visible again after the grid was
                // scrolled.
                appBarLayout.setExpanded(true);
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both back views go back; every click is reported to the tracker once, the back case
        // returning right after its own report.
        switch (v.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                FeaturesVideoPlayActivity.this.onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // super runs first, then progress is stored as 0 for the playing source and all players
        // are released; onDestroy repeats the same steps.
        super.onBackPressed();
        // JZUtils.saveProgress dereferences the data source, which is null while no video has played.
        if (JZMediaManager.getCurrentDataSource() != null) {
            JZUtils.saveProgress(this, JZMediaManager.getCurrentDataSource(), 0);
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // JZUtils.saveProgress dereferences the data source, which is null while no video has played.
        if (JZMediaManager.getCurrentDataSource() != null) {
            JZUtils.saveProgress(this, JZMediaManager.getCurrentDataSource(), 0);
        }
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When this player is the current one, a programmatic click on the start button toggles
        // playback, then the paused state is applied.
        if (null != videoPlayer && videoPlayer.isCurrentPlay()) {
            videoPlayer.startButton.performClick();
            videoPlayer.onStatePause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Mirrors onPause, resuming through the same start-button click and then applying the
        // playing state.
        if (null != videoPlayer && videoPlayer.isCurrentPlay()) {
            videoPlayer.startButton.performClick();
            videoPlayer.onStatePlaying();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a tap (movement within the touch slop) on the start button toggles playback
                if (v.getId() == R.id.start) {
                    int moveDownX = (int) event.getX();
                    int moveDownY = (int) event.getY();
                    // For example with a slop of 24, a down at (100,100) and an up at (110,130)
                    // give dy 30, which is not below 24, so it is not a tap.
                    if (Math.abs(moveDownX - downX) < touchSlop && Math.abs(moveDownY - downY) < touchSlop) {
                        if (null == videoPlayer) break;
                        if (videoPlayer.isCurrentJZVD()) videoPlayer.onStatePause();
                        else videoPlayer.onStatePlaying();
                    }
                }
                break;
            default:
                break;
        }
        // Whether the event is consumed is left to the base class.
        return super.onTouch(v, event);
    }
}
