/*
 * Overrides the player's controller setter. The controller is only stored and, when non-null,
 * bound to this player. The base setter is not called and no view is touched.
 */
package com.netease.nim.uikit.session.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class CustomVideoView extends VideoView {
    public CustomVideoView(@NonNull Context context) {
        super(context);
    }
    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public CustomVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置控制器，传null表示移除控制器
     */
    @Override
    public void setVideoController(@Nullable BaseVideoController mediaController) {
        // Null clears the stored controller. The previous controller is dropped without any call
        // on it.
        mVideoController = mediaController;
        if (mVideoController != null) {
            // Binding gives the controller this player to drive.
            mVideoController.setMediaPlayer(this);
        }
    }
}
