package com.ixrilia.hs.ui.discovery;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.social.guide.GuideActivity;

/**
 * Guide shown once over the discovery feed pointing at publishing a dynamic.
 */
public class PublishDynamicGuideActivity extends GuideActivity {

    @Override
    protected int getTipResId() {
        return R.string.publish_dynamic;
    }
}
