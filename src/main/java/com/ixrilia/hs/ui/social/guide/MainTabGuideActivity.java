package com.ixrilia.hs.ui.social.guide;

import com.ixrilia.hs.R;

/**
 * Guide shown once over the main tabs.
 */
public class MainTabGuideActivity extends GuideActivity {

    @Override
    protected int getTipResId() {
        return R.string.comment_guide_toast_msg;
    }
}
