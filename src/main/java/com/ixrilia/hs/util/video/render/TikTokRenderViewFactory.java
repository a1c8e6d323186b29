/*
 * Render-view factory for the short-video pager. Each render view wraps a TextureRenderView and
 * forwards most calls to it unchanged. When the player reports the video size, the wrapper sets
 * the scale itself from the frame's shape. It also ignores scale types set from outside, so the
 * player's settings cannot override that choice.
 */
package com.ixrilia.hs.util.video.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import xyz.doikki.videoplayer.player.AbstractPlayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Render views of the short-video pager: portrait videos fill the screen (centre crop),
 * landscape ones keep their whole picture.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    /**
     * Returns a new factory on every call.
     */
    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        // Creates one wrapped TextureRenderView for each call.
        return new TikTokRenderView(new TextureRenderView(context));
    }

    /** Wraps a TextureRenderView and picks the scale type from the video's proportions. */
    static final class TikTokRenderView implements IRenderView {

        private final IRenderView proxy;

        TikTokRenderView(IRenderView proxy) {
            this.proxy = proxy;
        }

        @Override
        public void attachToPlayer(AbstractPlayer player) {
            proxy.attachToPlayer(player);
        }

        @Override
        public void setVideoSize(int videoWidth, int videoHeight) {
            // Sizes that are zero or negative are ignored, so neither the size nor the scale type
            // changes.
            if (videoWidth > 0 && videoHeight > 0) {
                proxy.setVideoSize(videoWidth, videoHeight);
                // Example: 720 x 1280 is taller than wide and gets centre crop; 1280 x 720 and 720
                // x 720 keep the default scale.
                proxy.setScaleType(videoHeight > videoWidth
                        ? VideoView.SCREEN_SCALE_CENTER_CROP : VideoView.SCREEN_SCALE_DEFAULT);
            }
        }

        @Override
        public void setVideoRotation(int degree) {
            proxy.setVideoRotation(degree);
        }

        @Override
        public void setScaleType(int scaleType) {
            // The scale type follows the video size (see setVideoSize).
        }

        @Override
        public View getView() {
            return proxy.getView();
        }

        @Override
        public Bitmap doScreenShot() {
            return proxy.doScreenShot();
        }

        @Override
        public void release() {
            proxy.release();
        }
    }
}
