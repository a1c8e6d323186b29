package com.ixrilia.hs.ui.video.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * Player of the video detail screen: the standard JiaoZi player with a favourite button and
 * share buttons (Sina, WeChat, WeChat Moments) in its top bar. It tells its listener when the
 * controls (and with them the title bar) show or hide, when playback completes, and when one of
 * its buttons is tapped.
 */
public class VideoDetailPlayer extends JZVideoPlayerStandard {

    /**
     * Callbacks of the player to its screen.
     */
    public interface VideoShowTitleListener {
        /**
         * visibility (View.VISIBLE / View.GONE) the screen's title bar should take, following the
         * player's controls.
         */
        void onTitleVisibilityChanged(int visibility);

        void onPlayCompleted();

        void onFavoriteClick(ImageView favoriteIcon);

        void shareToSinaAction(View view);

        void shareToWeiXinAction(View view);

        void shareToWeiXinCircleAction(View view);
    }

    private VideoShowTitleListener videoShowTitleListener;
    private ImageView favoriteIcon;

    public VideoDetailPlayer(Context context) {
        super(context);
    }

    public VideoDetailPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        if (topContainer == null) {
            return;
        }
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);
        favoriteIcon = addButton(buttons, R.drawable.ic_favorites_white);
        favoriteIcon.setOnClickListener(v -> {
            if (videoShowTitleListener != null) {
                videoShowTitleListener.onFavoriteClick(favoriteIcon);
            }
        });
        addButton(buttons, android.R.drawable.ic_menu_share).setOnClickListener(v -> {
            if (videoShowTitleListener != null) {
                videoShowTitleListener.shareToWeiXinAction(v);
            }
        });
        addButton(buttons, android.R.drawable.ic_menu_send).setOnClickListener(v -> {
            if (videoShowTitleListener != null) {
                videoShowTitleListener.shareToWeiXinCircleAction(v);
            }
        });
        addButton(buttons, android.R.drawable.ic_menu_upload).setOnClickListener(v -> {
            if (videoShowTitleListener != null) {
                videoShowTitleListener.shareToSinaAction(v);
            }
        });
        topContainer.addView(buttons, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    private ImageView addButton(LinearLayout parent, int iconRes) {
        ImageView button = new ImageView(getContext());
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        button.setPadding(pad, pad, pad, pad);
        button.setImageResource(iconRes);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        parent.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    public void setVideoShowTitleListener(VideoShowTitleListener listener) {
        this.videoShowTitleListener = listener;
    }

    /**
     * Shows the favourite button filled when the video is a favourite.
     */
    public void setFollowed(boolean followed) {
        if (favoriteIcon != null) {
            favoriteIcon.setImageResource(followed ? R.drawable.ic_favorites_full_white : R.drawable.ic_favorites_white);
        }
    }

    /**
     * Whether this player is playing right now.
     */
    public boolean isPlaying() {
        return isCurrentPlay() && currentState == CURRENT_STATE_PLAYING;
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro,
                                        int thumbImg, int coverImg, int bottomPro) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, coverImg, bottomPro);
        if (videoShowTitleListener != null) {
            videoShowTitleListener.onTitleVisibilityChanged(topCon);
        }
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        if (videoShowTitleListener != null) {
            post(() -> videoShowTitleListener.onTitleVisibilityChanged(View.INVISIBLE));
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        if (videoShowTitleListener != null) {
            videoShowTitleListener.onPlayCompleted();
        }
    }
}
