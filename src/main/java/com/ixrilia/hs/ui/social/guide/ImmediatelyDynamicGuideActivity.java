package com.ixrilia.hs.ui.social.guide;

import com.ixrilia.hs.R;

/**
 * Guide pointing at publishing a dynamic right away.
 */
public class ImmediatelyDynamicGuideActivity extends GuideActivity {

    @Override
    protected int getTipResId() {
        return R.string.publish_dynamic;
    }
}
