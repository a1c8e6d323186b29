package com.ixrilia.hs.ui.social.guide;

import com.ixrilia.hs.R;

/**
 * Guide shown once after the first dynamic was published.
 */
public class PublishDynamicSuccessGuideActivity extends GuideActivity {

    @Override
    protected int getTipResId() {
        return R.string.publish_success;
    }
}
