package com.ixrilia.hs.util.video.controller;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * Controller of the short-video pager: it has no layout of its own; the page view (TikTokView)
 * is added as a control component and shows play state and progress. No mobile-network warning:
 * the videos are short and may be preloaded.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean showNetWarning() {
        return false;
    }
}
