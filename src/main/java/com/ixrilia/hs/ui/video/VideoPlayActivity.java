/*
 * Reads the video and cover links from the launching intent, builds a JiaoZi standard player in
 * code, adds it centred and full width on the layout's black container, and starts playback at
 * once. When neither extra gives a link, the screen closes right after the player is added. Back
 * press, pause, resume and teardown are handed to the player library's static calls. A playing
 * video therefore follows the screen's pause and resume, and the players are released before the
 * activity is destroyed.
 */
package com.ixrilia.hs.ui.video;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

/**
 * Plays one video full width and starts it at once. Extras: "url" is the video and "videoUrl"
 * its cover image; when only "videoUrl" is given it is the video itself.
 */
public class VideoPlayActivity extends BaseActivity {

    private JZVideoPlayerStandard videoPlayer;

    @Override
    public int getLayoutResId() {
        return R.layout.common_title_add_fragment;
    }

    @Override
    public void initView() {
        // When "url" is empty, "videoUrl" is the video and no cover is loaded. Otherwise
        // "videoUrl" is only the cover. Example: url empty and videoUrl set means that link plays
        // with no thumbnail.
        String url = getIntent().getStringExtra("url");
        String cover = null;
        if (TextUtils.isEmpty(url)) {
            url = getIntent().getStringExtra("videoUrl");
        } else {
            cover = getIntent().getStringExtra("videoUrl");
        }
        FrameLayout container = findViewById(R.id.container);
        container.setBackgroundColor(Color.BLACK);
        videoPlayer = new JZVideoPlayerStandard(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        container.addView(videoPlayer, params);
        // The player is already added here; finish() plus return keeps setUp and startVideo from
        // running without a link.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        videoPlayer.setUp(url, JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
        if (!TextUtils.isEmpty(cover)) {
            // FIT_CENTER shows the whole cover inside the thumbnail area rather than cropping it.
            videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(cover).into(videoPlayer.thumbImageView);
        }
        videoPlayer.startVideo();
    }

    @Override
    public void onBackPressed() {
        // backPress() returns true when the player used the press itself, for example to leave
        // full screen; only otherwise does the activity handle it.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        JZVideoPlayer.goOnPlayOnResume();
    }

    @Override
    protected void onDestroy() {
        // Players are released before super.onDestroy, while the activity is still alive.
        JZVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }
}
